package com.qualeto.android.adapter;

import android.view.View;
import android.widget.ImageView;

import com.qualeto.android.R;
import com.qualeto.android.activity.domain.ImageDisplayPolicy;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.model.domain.mobile.MobileItemInfo;

/**
 * Row holder for an item with three or more big images: it shows the first three in place of the
 * thumbnail.
 */
public class ArticleImagesItem extends ArticleItem {

	private ImageView[] images;

	public ArticleImagesItem(View contentView) {
		super(contentView);
		images = new ImageView[] {
				(ImageView) contentView.findViewById(R.id.image_1),
				(ImageView) contentView.findViewById(R.id.image_2),
				(ImageView) contentView.findViewById(R.id.image_3) };
	}

	@Override
	protected void displayImage(ImageLoader imageLoader, MobileItemInfo itemInfo, ImageDisplayPolicy imageDisplayPolicy) {
		for (int i = 0; i < images.length; i++) {
			imageDisplayPolicy.updateImage(imageLoader, images[i], ImageDisplayPolicy.bigImageUrl(itemInfo, i));
		}
	}

}
