/*
 * Caches the views of one mall row so a recycled row skips repeated findViewById lookups.
 */
package com.galrono.fangdaip2p.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MallViewHolder {
	public ImageView imageView;
	public TextView priceView;
	public TextView nameView;
	public TextView investMoneyView;
	public TextView durationView;
	public TextView lockTypeView;
}
