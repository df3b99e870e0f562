/*
 * Holds the three child views of an inflated medal grid cell, stored in the cell's tag so getView
 * looks them up once per inflation.
 */
package com.galrono.fangdaip2p.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class MedalViewHolder {
	ImageView medalIcon;
	TextView nameText;
	ImageView dailingIcon;
	final MedalGridAdapter adapter;

	MedalViewHolder(MedalGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
