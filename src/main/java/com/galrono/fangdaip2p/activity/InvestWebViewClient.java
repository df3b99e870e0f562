package com.galrono.fangdaip2p.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.DeepLinkHandler;

class InvestWebViewClient extends WebViewClient {
   final InvestWebViewActivity activity;

   InvestWebViewClient(InvestWebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      this.activity.setLoading(false);
      this.activity.setContentVisible(true);
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // The toast shows a fixed prefix followed by the WebView's error description.
      this.activity.showToastIfNotEmpty("加载出错" + description);
   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      handler.cancel();
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returns true when the URL is handled here, either by DeepLinkHandler or by loading it in
      // this WebView. Empty URLs return false and get default handling.
      boolean overridden = true;
      CommonUtils.logInfo("lb", "shouldOverrideUrlLoading:" + url);
      if(TextUtils.isEmpty(url)) {
         overridden = false;
      } else {
         Uri uri = Uri.parse(url);
         // URLs that DeepLinkHandler does not handle are loaded in this same WebView.
         if(!DeepLinkHandler.handleOpenCommonUri(this.activity, uri)) {
            view.loadUrl(url);
            return overridden;
         }
      }

      return overridden;
   }
}
