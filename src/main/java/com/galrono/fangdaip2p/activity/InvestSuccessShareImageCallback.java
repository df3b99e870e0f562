/*
 * Builds and sends a WeChat share once the bonus image download completes. The downloaded bitmap
 * is compressed, or the red_tag drawable is used when none is available. The target is chosen from
 * toFavorite, and the activity's bonus title, content and URL are filled in before
 * ShareOtherPlatformManager.share runs.
 */
package com.galrono.fangdaip2p.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.ShareInfo;
import com.galrono.fangdaip2p.imagework.DownloadCallback;
import com.galrono.fangdaip2p.imagework.ImageUtil;
import com.galrono.fangdaip2p.manager.ShareOtherPlatformManager;

class InvestSuccessShareImageCallback implements DownloadCallback {
   final InvestSucessActivity activity;
   /**
    * True selects the WechatFavorite platform type and false selects plain WeChat.
    */
   private final boolean toFavorite;

   InvestSuccessShareImageCallback(InvestSucessActivity activity, boolean toFavorite) {
      this.activity = activity;
      this.toFavorite = toFavorite;
   }

   @Override
   public void downLoaderComplet(Bitmap bitmap) {
      if(bitmap != null) {
         // ImageUtil.compressToJpegBitmap receives 20, 100 and 100 along with the bitmap; its
         // result replaces the original reference.
         bitmap = ImageUtil.compressToJpegBitmap(bitmap, 20, 100, 100);
      } else {
         bitmap = null;
      }

      Bitmap shareBitmap = bitmap;
      // This catches both a failed download and a null result from compression, so the share
      // always carries a bitmap.
      if(bitmap == null) {
         shareBitmap = ((BitmapDrawable)this.activity.activityContext.getResources().getDrawable(R.drawable.red_tag)).getBitmap();
      }

      ShareInfo info;
      if(this.toFavorite) {
         info = new ShareInfo(ShareOtherPlatformManager.PlatofrmType.WechatFavorite);
      } else {
         info = new ShareInfo(ShareOtherPlatformManager.PlatofrmType.WeChat);
      }

      info.setBitmap(shareBitmap);
      info.setIsShareText(false);
      // The description, title and URL are read from the activity when the download completes, not
      // when the callback was created.
      info.setDescription(this.activity.bonusContent);
      info.setTitleString(this.activity.bonusTitle);
      info.setShareUrl(this.activity.bonusUrl);
      ShareOtherPlatformManager.share(this.activity.activityContext, info);
   }
}
