/*
 * Receives the downloaded share picture, shrinks it through ImageUtil, stores it on the ShareInfo
 * and starts the share through ShareOtherPlatformManager. A missing download falls back to the
 * bundled red_tag drawable, so the share is reached with a picture set in both cases.
 */
package com.galrono.fangdaip2p.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.ShareInfo;
import com.galrono.fangdaip2p.imagework.DownloadCallback;
import com.galrono.fangdaip2p.imagework.ImageUtil;
import com.galrono.fangdaip2p.manager.ShareOtherPlatformManager;

/**
 * 分享图加载完成后分享；加载失败时用 red_tag 图
 */
class ShareImageCallback implements DownloadCallback {

	private final Activity activity;
	private final ShareInfo shareInfo;

	ShareImageCallback(Activity activity, ShareInfo shareInfo) {
		this.activity = activity;
		this.shareInfo = shareInfo;
	}

	@Override
	public void downLoaderComplet(Bitmap bitmap) {
		Bitmap sharePicture = null;
		if (bitmap != null) {
			sharePicture = ImageUtil.compressToJpegBitmap(bitmap, 20, 100, 100);
		}
		// Tested apart from the null download, so a null result from compressToJpegBitmap also
		// gets the fallback picture.
		if (sharePicture == null) {
			sharePicture = ((BitmapDrawable) activity.getResources()
					.getDrawable(R.drawable.red_tag)).getBitmap();
		}
		shareInfo.setBitmap(sharePicture);
		ShareOtherPlatformManager.share(activity, shareInfo);
	}
}
