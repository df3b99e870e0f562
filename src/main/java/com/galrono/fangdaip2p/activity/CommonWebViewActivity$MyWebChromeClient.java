package com.galrono.fangdaip2p.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Sends the page's file-chooser requests to the activity's bottom menu and passes the page title
 * to the title bar.
 */
class CommonWebViewActivity$MyWebChromeClient extends WebChromeClient {

    CommonWebViewActivity$MyWebChromeClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page's own title is used only when no "title" extra was given.
        if (TextUtils.isEmpty(activity.title)) {
            activity.setPageTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        activity.filePathCallback = uploadMsg;
        activity.showFileChooserMenu();
        // Returning true tells the WebView that filePathCallback will be answered later.
        return true;
    }

    // The openFileChooser overloads are not part of the public WebChromeClient API
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.uploadCallback = uploadMsg;
        activity.showFileChooserMenu();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        activity.uploadCallback = uploadMsg;
        activity.showFileChooserMenu();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.uploadCallback = uploadMsg;
        activity.showFileChooserMenu();
    }

    private final CommonWebViewActivity activity;
}
