/*
 * Caches the four text views of one funds-record row for reuse.
 */
package com.galrono.fangdaip2p.adapter;

import android.widget.TextView;

class MoneyRecordViewHolder {
	public TextView typeView;
	public TextView moneyView;
	public TextView remarkView;
	public TextView timeView;
}
