/*
 * Handles the update dialog's download button. If an APK has already been downloaded for the URL,
 * it is installed; otherwise a download is queued. The dialog is then dismissed, and the app exits
 * when the update is forced.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.manager.DownloadHelper;

import java.io.File;

class MainTabDownloadClick implements View.OnClickListener {
   final MainTabActivity activity;
   private final String url;
   /**
    * This is unboxed in onClick, so it must not be null.
    */
   private final Boolean isForceUpdate;

   MainTabDownloadClick(MainTabActivity activity, String url, Boolean isForceUpdate) {
      this.activity = activity;
      this.url = url;
      this.isForceUpdate = isForceUpdate;
   }

   @Override
   public void onClick(View view) {
      DownloadHelper helper = DownloadHelper.getInstance(this.activity.context);
      // A null result means no downloaded file was found for this URL, so a download is enqueued.
      File file = helper.getDownloadedFile(this.url);
      if(file != null) {
         helper.installApk(file);
      } else {
         helper.enqueueDownload(this.url, -1L);
      }

      this.activity.updateDialog.dismiss();
      // When isForceUpdate is true the app exits right after the dialog closes, even if the
      // download is only queued.
      if(this.isForceUpdate) {
         DyfdApplication.getInstance().exitApp();
      }

   }
}
