/*
 * Forwards a tap on a row's status button to the adapter's onStatusClick, with the gift and status
 * captured at bind time. The adapter attaches it only for status 0.
 */
package com.galrono.fangdaip2p.adapter;

import android.view.View;

import com.galrono.fangdaip2p.entity.RedGiftSendInfo;

class RedGiftStatusClickListener implements View.OnClickListener {
	final RedGiftSendAdapter owner;

	private final RedGiftSendInfo info;
	private final int status;

	RedGiftStatusClickListener(final RedGiftSendAdapter owner, final RedGiftSendInfo info, final int status) {
		this.owner = owner;
		this.info = info;
		this.status = status;
	}

	@Override
	public void onClick(View v) {
		owner.onStatusClick(this.info, this.status);
	}
}
