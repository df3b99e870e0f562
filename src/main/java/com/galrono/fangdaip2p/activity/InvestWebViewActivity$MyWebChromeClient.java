package com.galrono.fangdaip2p.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Holds the owning activity. Progress updates are only passed to the default handling.
 */
class InvestWebViewActivity$MyWebChromeClient extends WebChromeClient {
    final InvestWebViewActivity activity;

    InvestWebViewActivity$MyWebChromeClient(InvestWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
    }
}
