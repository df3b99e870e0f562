/*
 * Turns the index picked in the share dialog into a share platform on the ShareInfo given at
 * construction and then hands that same object to CommonUtils.share. The ShareInfo is changed in
 * place, so the caller's instance also carries the chosen platform.
 */
package com.galrono.fangdaip2p.utils;

import android.app.Activity;

import com.galrono.fangdaip2p.entity.ShareInfo;
import com.galrono.fangdaip2p.manager.ShareOtherPlatformManager.PlatofrmType;
import com.galrono.fangdaip2p.widget.ShareDialog;

/**
 * 分享对话框的选择：设置分享渠道后加载分享图并分享
 */
class ShareDialogCallback implements ShareDialog.CallBackInterface {

	private final Activity activity;
	private final ShareInfo shareInfo;

	ShareDialogCallback(Activity activity, ShareInfo shareInfo) {
		this.activity = activity;
		this.shareInfo = shareInfo;
	}

	/**
	 * 0：微信朋友，1：微信朋友圈，2：邮件，3：短信，4：QQ好友，5：QQ空间，6：新浪微博
	 */
	@Override
	public void callBack(int type) {
		switch (type) {
		case 0:
			shareInfo.setType(PlatofrmType.WeChat);
			break;
		case 1:
			shareInfo.setType(PlatofrmType.WechatFavorite);
			break;
		case 2:
			shareInfo.setType(PlatofrmType.Email);
			break;
		case 3:
			shareInfo.setType(PlatofrmType.SMS);
			break;
		case 4:
			shareInfo.setType(PlatofrmType.QQ);
			break;
		case 5:
			shareInfo.setType(PlatofrmType.QZone);
			break;
		case 6:
			shareInfo.setType(PlatofrmType.SinaWeibo);
			break;
		// An index outside 0 to 6 leaves the ShareInfo unchanged and shares nothing.
		default:
			return;
		}
		CommonUtils.share(activity, shareInfo);
	}
}
