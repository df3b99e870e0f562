/*
 * Caches the header text view of a loan record section row.
 */
package com.galrono.fangdaip2p.adapter;

import android.widget.TextView;

class LoanRecordTitleHolder {
	final LoanRecordAdapter adapter;

	public TextView titleView;

	LoanRecordTitleHolder(final LoanRecordAdapter adapter) {
		super();

		this.adapter = adapter;
	}
}
