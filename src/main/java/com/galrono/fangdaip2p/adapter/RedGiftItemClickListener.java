/*
 * Opens the detail screen of one sent red gift when its row is tapped. It passes the adapter's
 * context, a null second argument and the captured gift.
 */
package com.galrono.fangdaip2p.adapter;

import android.view.View;

import com.galrono.fangdaip2p.entity.RedGiftSendInfo;
import com.galrono.fangdaip2p.manager.ActivityLauncher;

class RedGiftItemClickListener implements View.OnClickListener {
	final RedGiftSendAdapter owner;

	private final RedGiftSendInfo info;

	RedGiftItemClickListener(final RedGiftSendAdapter owner, final RedGiftSendInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.openRedPacketDetail(this.owner.context, null, info);
	}
}
