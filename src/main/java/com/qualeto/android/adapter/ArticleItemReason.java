package com.qualeto.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeto.android.R;
import com.qualeto.android.activity.domain.SkinMode;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.util.Utils;

/**
 * The reason line of an article row, added to the end of the row's content layout.
 */
public class ArticleItemReason extends SkinViewHolder {

	private TextView reasonView;

	public ArticleItemReason(LinearLayout contentLayout) {
		super(contentLayout);
		reasonView = new TextView(contentLayout.getContext());
		contentLayout.addView(reasonView);
	}

	/**
	 * A null reason hides the view.
	 */
	public void display(ImageLoader imageLoader, String reason) {
		Utils.setViewText(reasonView, reason, reason == null ? View.GONE : View.VISIBLE);
		updateSkins(imageLoader.skinMode());
	}

	@Override
	protected void updateResources(SkinMode skinMode) {
		Utils.updateTextColor(reasonView, R.color.color_8, R.color.color_9, skinMode);
	}

}
