/*
 * Click handler on the about screen that copies the text shown in wechatText to the clipboard and
 * confirms with a toast.
 */
package com.galrono.fangdaip2p.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.galrono.fangdaip2p.R;

class AboutWechatCopyClick implements View.OnClickListener {
   final AboutDYFDActivity activity;

   AboutWechatCopyClick(AboutDYFDActivity activity) {
      this.activity = activity;
   }

   /**
    * With NewApi suppressed and the target set to Honeycomb, lint accepts calls to newer APIs
    * inside this method.
    */
   @Override
   @SuppressLint({"NewApi"})
   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
   public void onClick(View view) {
      // Copies the current text of wechatText, then confirms with the copied_to_clipboard string.
      this.activity.copyToClipboard(this.activity.wechatText.getText().toString());
      this.activity.showToastIfNotEmpty(this.activity.getString(R.string.copied_to_clipboard));
   }
}
