/*
 * Holds the text views of one record row, so a recycled row is refilled without looking its views
 * up again.
 */
package com.galrono.fangdaip2p.adapter;

import android.widget.TextView;

class FriendRecordHolder {
	final FriendInvestRecordAdapter adapter;

	TextView nameView;
	TextView userNameView;
	TextView statusView;
	TextView markView;
	TextView timeView;

	FriendRecordHolder(final FriendInvestRecordAdapter adapter) {
		super();

		this.adapter = adapter;
	}
}
