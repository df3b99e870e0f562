/*
 * Caches the text views of one loan record row, so a recycled row skips findViewById.
 */
package com.galrono.fangdaip2p.adapter;

import android.widget.TextView;

class LoanRecordItemHolder {
	final LoanRecordAdapter adapter;

	public TextView titleTypeView;
	public TextView titleView;
	public TextView repayTimeView;
    public TextView typeView;
    public TextView statusView;
    public TextView moneyView;

	LoanRecordItemHolder(final LoanRecordAdapter adapter) {
		super();

		this.adapter = adapter;
	}
}
