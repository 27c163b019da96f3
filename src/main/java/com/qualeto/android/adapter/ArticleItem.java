/*
 * Holds one list row's views, found once by id, and fills them from a MobileItemInfo on each bind.
 * display sets the texts and counts, hands the image to the given ImageDisplayPolicy, attaches a
 * reason view lazily, records the position and then reapplies the current skin. updateResources
 * picks day or night backgrounds and text colours for each view.
 */
package com.qualeto.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeto.android.R;
import com.qualeto.android.activity.domain.ImageDisplayPolicy;
import com.qualeto.android.activity.domain.SkinMode;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.util.Utils;
import com.qualeto.model.domain.mobile.MobileItem;
import com.qualeto.model.domain.mobile.MobileItemInfo;

public class ArticleItem extends SkinViewHolder {
	
	private TextView title;
	private TextView webSiteName;
	private TextView displayTime;
	private TextView itemNumLikes;
	private TextView numComments;
	private ImageView contentThumbnail;
	private LinearLayout contentLayout;
	
	private ArticleItemReason articleItemReason;

	public ArticleItem(View contentView) {
		super(contentView);
		title = (TextView) contentView.findViewById(R.id.title);
		webSiteName = (TextView) contentView.findViewById(R.id.web_site_name);
		displayTime  = (TextView) contentView.findViewById(R.id.display_time);
		itemNumLikes = (TextView) contentView.findViewById(R.id.item_num_likes);
		numComments = (TextView) contentView.findViewById(R.id.num_comments);
		contentThumbnail = (ImageView) contentView.findViewById(R.id.content_thumbnail);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.content_layout);
	}

	public void display(ImageLoader imageLoader, MobileItemInfo itemInfo, int position, ImageDisplayPolicy imageDisplayPolicy, boolean hideWebSiteName, boolean hideDisplayTime) {
		MobileItem item = itemInfo.getItem();
		title.setText(item.getMetadata());
		Utils.setViewText(webSiteName, itemInfo.getWebsiteName(), hideWebSiteName?View.GONE:View.VISIBLE);
		Utils.setViewText(displayTime, Utils.calcDisplayTime(itemInfo.getDisplayTime()), hideDisplayTime?View.GONE:View.VISIBLE);
		// Likes add named and anonymous users, and comments add both comment counters, so 3 named
		// and 2 anonymous likes show as 5.
		Utils.setViewNum(itemNumLikes, itemInfo.getNumUsersLikeIt() + itemInfo.getNumUsersWithoutNameLikeIt());
		Utils.setViewNum(numComments, itemInfo.getNumUsersCommentIt() + itemInfo.getNumWeiboCommentIt());

		displayImage(imageLoader, itemInfo, imageDisplayPolicy);
		
		// The reason view is created the first time a bound item has a reason. It is then kept for
		// every later item bound to this recycled row, and that item's reason, possibly null, is
		// passed to it as is.
		if (itemInfo.getReason() != null && articleItemReason == null) {
			articleItemReason = new ArticleItemReason(contentLayout);
		}
		if (articleItemReason != null) {
			articleItemReason.display(imageLoader, itemInfo.getReason());
		}
		
		// The tag is overwritten on every bind, so it always matches the item the row currently
		// shows.
		contentLayout.setTag(position);
		
		updateSkins(imageLoader.skinMode());
	}
	
	/**
	 * Protected so a subclass can show images another way; the policy receives contentThumbnail
	 * with whatever tags the adapter has set on it.
	 */
	protected void displayImage(ImageLoader imageLoader, MobileItemInfo itemInfo, ImageDisplayPolicy imageDisplayPolicy) {
		imageDisplayPolicy.updateImage(imageLoader, contentThumbnail, itemInfo);
	}

	@Override
	protected void updateResources(SkinMode skinMode) {
		Utils.updateViewBackgroundResource(contentLayout, R.drawable.round_corner_item_single_bg, R.drawable.round_corner_item_single_bg_night, skinMode);
		Utils.updateViewBackgroundResource(itemNumLikes, R.drawable.ic_unliked, R.drawable.ic_unliked_night, skinMode);
		Utils.updateViewBackgroundResource(numComments, R.drawable.ic_comment, R.drawable.ic_comment_night, skinMode);
		Utils.updateTextColor(title, R.color.color_7, R.color.color_4, skinMode);
		Utils.updateTextColor(webSiteName, R.color.color_8, R.color.color_9, skinMode);
		Utils.updateTextColor(displayTime, R.color.color_8, R.color.color_9, skinMode);
		Utils.updateTextColor(itemNumLikes, R.color.color_8, R.color.color_9, skinMode);
		Utils.updateTextColor(numComments, R.color.color_8, R.color.color_9, skinMode);
	}

	public ImageView getContentThumbnail() {
		return contentThumbnail;
	}

}
