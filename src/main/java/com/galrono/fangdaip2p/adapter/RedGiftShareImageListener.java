/*
 * Turns a loaded share logo into a share of one red gift to a WeChat target. The bitmap, if there
 * is one, is compressed first. A missing bitmap or a failed compression falls back to the app's
 * red_tag drawable.
 */
package com.galrono.fangdaip2p.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.RedGiftSendInfo;
import com.galrono.fangdaip2p.entity.ShareInfo;
import com.galrono.fangdaip2p.imagework.DownloadCallback;
import com.galrono.fangdaip2p.imagework.ImageUtil;
import com.galrono.fangdaip2p.manager.ShareOtherPlatformManager;
import com.galrono.fangdaip2p.manager.ShareOtherPlatformManager.PlatofrmType;

/**
 * Builds and sends the share once the logo load ends. The shareType field holds the share dialog
 * type, not the gift status.
 */
class RedGiftShareImageListener implements DownloadCallback {
	final RedGiftShareCallback owner;

	private final RedGiftSendInfo info;
	private final int shareType;

	RedGiftShareImageListener(final RedGiftShareCallback owner, final int shareType,
			final RedGiftSendInfo info) {
		super();

		this.owner = owner;
		this.shareType = shareType;
		this.info = info;
	}

	@Override
	public void downLoaderComplet(Bitmap bitmap) {
		Bitmap sharePicture = null;
		if (bitmap != null) {
			sharePicture = ImageUtil.compressToJpegBitmap(bitmap, 20, 100, 100);
		}
		if (sharePicture == null) {
			sharePicture = ((BitmapDrawable) this.owner.owner.context
					.getResources().getDrawable(R.drawable.red_tag))
					.getBitmap();
		}
		PlatofrmType platofrmType = null;
		// Type 0 shares to WeChat. Any other value, which from the dialog can only be 1, goes to
		// WeChat favorites.
		if (shareType == 0) {
			platofrmType = PlatofrmType.WeChat;
		} else {
			platofrmType = PlatofrmType.WechatFavorite;
		}
		ShareInfo shareInfo = new ShareInfo(platofrmType);
		shareInfo.setBitmap(sharePicture);
		// Set as not a text-only share; the description, title and URL all come from the gift.
		shareInfo.setIsShareText(false);
		shareInfo.setDescription(info.getShare_content());
		shareInfo.setTitleString(info.getShare_title());
		shareInfo.setShareUrl(info.getShare_url());
		// The context comes from the adapter, reached through the callback's owner.
		ShareOtherPlatformManager.share(this.owner.owner.context, shareInfo);
	}
}
