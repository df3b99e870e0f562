/*
 * Caches the one text view of a money-type cell for reuse.
 */
package com.galrono.fangdaip2p.adapter;

import android.widget.TextView;

class MoneyTypeViewHolder {
	public TextView typeView;
}
