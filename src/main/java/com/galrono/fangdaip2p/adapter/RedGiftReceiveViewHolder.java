/*
 * Plain holder with six public text view fields, all null until assigned. It has no behaviour of
 * its own.
 */
package com.galrono.fangdaip2p.adapter;

import android.widget.TextView;

/**
 * Caches a gift row's six text views, stored as the row's tag.
 */
class RedGiftReceiveViewHolder {
	public TextView moneyView;
	public TextView logoView;
	public TextView remarkView;
	public TextView timeView;
	public TextView yuanView;
	public TextView statusView;
}
