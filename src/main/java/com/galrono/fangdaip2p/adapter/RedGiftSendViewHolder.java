/*
 * Caches the status, count and end-time views of one row so the adapter can refill them without
 * looking each one up again.
 */
package com.galrono.fangdaip2p.adapter;

import android.widget.TextView;

/**
 * Holds the three text views of a red gift row and is stored as that row's tag.
 */
class RedGiftSendViewHolder {
	final RedGiftSendAdapter adapter;

	public TextView statusView;
	public TextView countView;
	public TextView endTimeView;

	RedGiftSendViewHolder(final RedGiftSendAdapter adapter) {
		super();

		this.adapter = adapter;
	}
}
