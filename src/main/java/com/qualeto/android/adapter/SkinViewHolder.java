package com.qualeto.android.adapter;

import android.view.View;

import com.qualeto.android.activity.domain.SkinMode;

/**
 * Row holder that applies its skin resources again only when the skin mode changes.
 */
public abstract class SkinViewHolder {

	private SkinMode skinMode;

	public SkinViewHolder(View contentView) {
	}

	public void updateSkins(SkinMode skinMode) {
		if (this.skinMode != skinMode) {
			this.skinMode = skinMode;
			updateResources(skinMode);
		}
	}

	protected abstract void updateResources(SkinMode skinMode);

}
