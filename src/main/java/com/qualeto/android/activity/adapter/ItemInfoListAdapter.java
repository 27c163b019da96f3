/*
 * Makes every row in the base item list use the plain article layout and show the item's first big
 * image instead of its thumbnail.
 */
package com.qualeto.android.activity.adapter;

import android.content.Context;

import com.qualeto.android.R;
import com.qualeto.android.activity.domain.ImageDisplayPolicy;
import com.qualeto.android.adapter.ArticleItem;
import com.qualeto.android.adapter.ItemInfoListBaseAdapter;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.model.domain.mobile.MobileItemInfo;

public class ItemInfoListAdapter extends ItemInfoListBaseAdapter {

	public ItemInfoListAdapter(Context context, ImageLoader imageLoader) {
		super(context, imageLoader);
	}

	/**
	 * Always type 0, so the base getView inflates only article_item rows and never reads the
	 * reader module's type map.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	protected void displayArticleItem(ArticleItem articleItem, ImageLoader imageLoader, MobileItemInfo itemInfo,
			int position, ImageDisplayPolicy policy, boolean hideWebSiteName, boolean hideDisplayTime) {
		// Tagging the thumbnail before the base display runs makes ImageDisplayPolicy choose the
		// first big image URL and show or hide the thumbnail's parent instead.
		articleItem.getContentThumbnail().setTag(R.id.big_image_tag, true);
		super.displayArticleItem(articleItem, imageLoader, itemInfo, position, policy, hideWebSiteName, hideDisplayTime);
	}
	
	
}
