/*
 * Receives the share dialog's choice for one red gift. Choices 0 and 1 load the gift's share logo
 * and hand it to RedGiftShareImageListener, which sends the share; any other choice is ignored.
 */
package com.galrono.fangdaip2p.adapter;

import com.galrono.fangdaip2p.entity.RedGiftSendInfo;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.widget.ShareDialog;

class RedGiftShareCallback implements ShareDialog.CallBackInterface {
	final RedGiftSendAdapter owner;

	private final RedGiftSendInfo info;

	RedGiftShareCallback(final RedGiftSendAdapter owner, final RedGiftSendInfo info) {
		super();

		this.owner = owner;
		this.info = info;
	}

	@Override
	public void callBack(final int type) {
		switch (type) {
		case 0:
		case 1:
			this.share(type);
			break;
		default:
			break;
		}
	}

	private void share(final int type) {
		if (CommonUtils.isNetworkAvailable(this.owner.context)) {
			ImageLoader.getInstance(this.owner.context).loadBitmap(
					info.getShare_logo(), -1, -1,
					new RedGiftShareImageListener(this, type, info));
		}

		// Runs with or without a network, so an offline choice just closes the dialog with no
		// message.
		CommonUtils.dismissShareDialog();
	}
}
