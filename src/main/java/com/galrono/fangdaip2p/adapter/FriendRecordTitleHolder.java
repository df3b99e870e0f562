/*
 * Holds the header text view of a recycled section-header row.
 */
package com.galrono.fangdaip2p.adapter;

import android.widget.TextView;

class FriendRecordTitleHolder {
	final FriendInvestRecordAdapter adapter;

	public TextView titleView;

	FriendRecordTitleHolder(final FriendInvestRecordAdapter adapter) {
		super();

		this.adapter = adapter;
	}
}
