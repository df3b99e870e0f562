/*
 * Caches the three views of one item_historymedal cell so a recycled cell is rebound without
 * repeated findViewById lookups.
 */
package com.galrono.fangdaip2p.fragment;

import android.widget.ImageView;
import android.widget.TextView;

	class HistoryMedalViewHolder {
		TextView nameView;
		ImageView medalImage;
		ImageView dailingImage;
		final HistoryMedalAdapter adapter;

		HistoryMedalViewHolder(HistoryMedalAdapter adapter) {
			this.adapter = adapter;
		}
	}
