/*
 * Caches the three views of one item_medalwall cell so a recycled cell is rebound without repeated
 * findViewById lookups.
 */
package com.galrono.fangdaip2p.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class CurrentMedalViewHolder {
	TextView nameView;
	ImageView medalImage;
	ImageView dailingImage;
	final CurrentMedalAdapter adapter;

	CurrentMedalViewHolder(CurrentMedalAdapter adapter) {
		this.adapter = adapter;
	}
}
