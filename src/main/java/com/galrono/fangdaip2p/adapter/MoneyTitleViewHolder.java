/*
 * Caches the single text view of a funds-record title row.
 */
package com.galrono.fangdaip2p.adapter;

import android.widget.TextView;

class MoneyTitleViewHolder {
	public TextView tipView;
}
