/*
 * Drives page-load events for the shared web view screen. Page start turns loading on, except for
 * the login type, and closes the screen on the goods list path; page finish turns loading off,
 * disarms the load-timeout timer and re-enables automatic image loading. Navigation first offers
 * the URL to DeepLinkHandler's handlers in order, then checks it for a discount ticket, and
 * otherwise loads it in the same web view.
 */
package com.galrono.fangdaip2p.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.WebViewTypeInfo;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.DeepLinkHandler;

class CommonWebViewClient extends WebViewClient {
    final CommonWebViewActivity activity;
    CommonWebViewClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.setLoading(false);
        // handler doubles as a flag that the timeout check is still armed; nulling it after
        // removing the runnable and cancelling the timer makes later page finishes skip this
        // block.
        if (activity.handler != null) {
            activity.handler.removeCallbacks(activity.delayedRunnable);
            activity.timer.cancel();
            activity.timer.purge();
            activity.handler = null;
        }
        // Automatic image loading is switched back on once any page finishes, if it was off.
        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.type != WebViewTypeInfo.WEBVIEW_LOGIN_TYPE) {
            activity.setLoading(true);
        }
        Uri uri = Uri.parse(url);
        // Only the path is compared, so any host or query whose path is /app/goods_lists closes
        // the screen.
        if (TextUtils.equals("/app/goods_lists",uri.getPath())){
            activity.finish();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        activity.showToastIfNotEmpty("加载出错" + description);
        activity.setLoading(false);
        // Besides the toast, a load error replaces the content with the no-data view and the
        // load_fail image.
        activity.setNoDataView(true,"连接服务器失败,请稍后再试!",R.drawable.load_fail);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Refuse pages whose certificate cannot be verified
        handler.cancel();
        activity.setLoading(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        CommonUtils.logInfo("lb", "shouldOverrideUrlLoading:" + url);
        // Returning false for an empty URL leaves the navigation to the WebView's default
        // handling.
        if (TextUtils.isEmpty(url)){
            return false;
        }
        Uri uri = Uri.parse(url);
        // The handlers run in this order and the || stops at the first one that returns true,
        // which claims the URL.
        if (DeepLinkHandler.handleOpenCommonUri(activity,uri)
                || DeepLinkHandler.handleCallbackUrl(activity,url)
                || DeepLinkHandler.handleCouponUri(activity,uri)
                || DeepLinkHandler.handleTelUrl(activity,url)) {
            return true;
        }
        // ticketInfo is static, so every navigation that gets this far overwrites it, with null
        // when the URL holds no ticket.
        CommonWebViewActivity.ticketInfo =
                DeepLinkHandler.parseDiscountTicket(activity,uri);
        if (CommonWebViewActivity.ticketInfo != null){
            activity.finish();
            return true;
        }
        // For the payment-submit type handlePaymentCallback gets the first chance; when it returns
        // false, or for any other type, the URL loads in this web view, and true is returned
        // either way so the system does not also handle it.
        if (activity.type != WebViewTypeInfo.WEBVIEW_PAYMENT_SUBMIR
                || !activity.handlePaymentCallback(url)) {
            view.loadUrl(url);
        }
        return true;
    }
}
