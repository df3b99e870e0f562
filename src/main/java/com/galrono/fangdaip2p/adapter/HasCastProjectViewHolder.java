/*
 * View holder for HasCastProjectAdapter rows. Its view fields are public and start out null, so
 * whoever builds a row must assign them before binding data.
 */
package com.galrono.fangdaip2p.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds an invested-project row's views and is stored as that row's tag.
 */
class HasCastProjectViewHolder {
	/**
	 * The adapter that created this holder.
	 */
	final HasCastProjectAdapter adapter;

	public TextView titleTypeView;
	public ImageView flagView;
	public TextView nameView;
	public TextView moneyView;
	public TextView repaymentTypeView;
	public TextView startTimeView;
	public TextView interestView;
	public TextView durationView;
	public TextView rateView;
	public TextView userNameView;
	public TextView incomeView;
	public TextView dashLineView;

	HasCastProjectViewHolder(final HasCastProjectAdapter adapter) {
		super();

		this.adapter = adapter;
	}
}
