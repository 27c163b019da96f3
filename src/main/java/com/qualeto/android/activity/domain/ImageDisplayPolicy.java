/*
 * Decides whether and how a list item's image view is shown: one constant hides it, one shows it
 * at once and one shows it only after its image has loaded. The MobileItemInfo overload picks the
 * URL. The shared setVisibility shows or hides the view's parent instead of the view when the view
 * carries big_image_tag.
 */
package com.qualeto.android.activity.domain;

import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.qualeto.android.R;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.model.domain.mobile.MobileItemInfo;

public enum ImageDisplayPolicy {
	HIDDEN {
		@Override
		public void updateImage(ImageLoader imageLoader, ImageView imageView, String imageUrl) {
			setVisibility(imageView, View.GONE);
		}
	},
	SHOW_ON_LOADED {
		@Override
		public void updateImage(ImageLoader imageLoader, ImageView imageView, String imageUrl) {
			// The view is hidden up front and shown once its image has loaded.
			setVisibility(imageView, View.GONE);
			if (imageUrl != null) {
				imageLoader.displayImage(imageUrl, imageView, new Runnable() {
					@Override
					public void run() {
						setVisibility(imageView, View.VISIBLE);
					}
				}, 0);
			}
		}
	},
	SHOW {
		@Override
		public void updateImage(ImageLoader imageLoader, ImageView imageView, String imageUrl) {
			if (imageUrl == null) {
				setVisibility(imageView, View.GONE);
			} else {
				setVisibility(imageView, View.VISIBLE);
				imageLoader.displayItemImage(imageUrl, imageView);
			}
		}
	};
	
	public abstract void updateImage(ImageLoader imageLoader, ImageView imageView, String imageUrl);
	
	/**
	 * Untagged views use the thumbnail URL. Tagged views use big image 0, or null when the item
	 * has no big image ids, and every constant then leaves the view hidden.
	 */
	public void updateImage(ImageLoader imageLoader, ImageView imageView, MobileItemInfo mobileItemInfo) {
		String imageUri = null;
		if(imageView.getTag(R.id.big_image_tag) == null){
			imageUri = mobileItemInfo.getItem().getThumbnailUrl();
		}else{
			// Views tagged with big_image_tag show the first big image instead of the thumbnail
			if(!mobileItemInfo.getBigImageIds().isEmpty()){
				imageUri = bigImageUrl(mobileItemInfo, 0);
			}
		}
		updateImage(imageLoader, imageView, imageUri);
	}
	
	/**
	 * The URL of the item's big image at the given index in its big image ids.
	 */
	public static String bigImageUrl(MobileItemInfo mobileItemInfo, int index) {
		return "http://images.example/app/mobile/image/"+mobileItemInfo.getBigImageIds().get(index)+".tc_466,290?i="+mobileItemInfo.getItem().getId();
	}
	
	/**
	 * For tagged views the whole container around the big image appears or disappears with it; the
	 * cast expects the view's parent to be a View.
	 */
	private static void setVisibility(ImageView imageView, int visibility) {
		if (imageView.getTag(R.id.big_image_tag) == null) {
			imageView.setVisibility(visibility);
		} else {
			View parent = (View)imageView.getParent();
			parent.setVisibility(visibility);
		}
	}
}
