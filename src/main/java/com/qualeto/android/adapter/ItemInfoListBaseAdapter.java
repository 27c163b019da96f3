/*
 * Feeds a ListView from the item infos held in its own MobileReaderModule and binds each row
 * through an ArticleItem holder. getView inflates rows by view type, keeps the holder in the row's
 * tag and rebinds recycled rows. The policy and hide flags are read on each bind, so setter
 * changes reach only rows bound afterwards.
 */
package com.qualeto.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualeto.android.R;
import com.qualeto.android.activity.domain.ImageDisplayPolicy;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.model.domain.mobile.MobileItemInfo;
import com.qualeto.model.domain.mobile.MobileReaderModule;

public class ItemInfoListBaseAdapter extends BaseAdapter {
	
	private ImageDisplayPolicy imageDisplayPolicy;
	private boolean hideWebSiteName;
	private boolean hideDisplayTime;
	private Context context;
	
	private MobileReaderModule readerModule;
	protected ImageLoader imageLoader;

	
	public ItemInfoListBaseAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		readerModule = new MobileReaderModule();
		this.imageLoader = imageLoader;
	}

	public MobileReaderModule getReaderModule() {
		return readerModule;
	}
	
	@Override
	public int getCount() {
		return readerModule.getItemInfos().size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public MobileItemInfo getItem(int position) {
		return readerModule.getItemInfos().get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleItem articleItem = null;
		// A row is inflated only when none is recycled: type 0 gets article_item with ArticleItem,
		// and type 1 gets article_images_item with ArticleImagesItem. The holder is stored in the
		// tag so the else branch can reuse it.
		if (convertView == null) {
			int viewType = getItemViewType(position);
			switch (viewType) {
			case 0:
				convertView = View.inflate(context, R.layout.article_item, null);
				articleItem = new ArticleItem(convertView);
				break;
			case 1:
				convertView = View.inflate(context, R.layout.article_images_item, null);
				articleItem = new ArticleImagesItem(convertView);
				break;
			}
			convertView.setTag(articleItem);
			convertView.setOnClickListener(null);
		} else {
			articleItem = (ArticleItem) convertView.getTag();
		}
		
		displayArticleItem(articleItem, imageLoader, getItem(position), position, imageDisplayPolicy, hideWebSiteName, hideDisplayTime);
		return convertView;
	}
	
	protected void displayArticleItem(ArticleItem articleItem, ImageLoader imageLoader, MobileItemInfo itemInfo, int position, ImageDisplayPolicy policy, boolean hideWebSiteName, boolean hideDisplayTime) {
		articleItem.display(imageLoader, getItem(position), position, imageDisplayPolicy, hideWebSiteName, hideDisplayTime);
	}
	
	/**
	 * Types come from the reader module's position map. Each must stay below getViewTypeCount,
	 * which is 2, because the list recycles rows per type.
	 */
	@Override
	public int getItemViewType(int position) {
		return readerModule.getViewPositionToType().get(position);
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * The module is updated before the base notification, so getCount and the type map already
	 * reflect the new data when the list queries them again.
	 */
	@Override
	public void notifyDataSetChanged() {
		readerModule.updateModule();
		super.notifyDataSetChanged();
	}

	public void setImageDisplayPolicy(ImageDisplayPolicy imageDisplayPolicy) {
		this.imageDisplayPolicy = imageDisplayPolicy;
	}

	public void setHideWebSiteName(boolean hideWebSiteName) {
		this.hideWebSiteName = hideWebSiteName;
	}

	public void setHideDisplayTime(boolean hideDisplayTime) {
		this.hideDisplayTime = hideDisplayTime;
	}
	
}
