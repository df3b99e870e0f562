/*
 * Turns a tap on a text view into a web page by using the view's own text as the address. It must
 * be attached only to a TextView, because the view is cast, and that text must be a full address.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.WebViewTypeInfo;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * Opens the company website shown in the clicked text view in the common web view, only when a
 * network is available.
 */
class AboutWebsiteClickListener implements View.OnClickListener {
    final AboutDYFDActivity activity;

    AboutWebsiteClickListener(AboutDYFDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.isNetworkAvailable(activity)) {
            ActivityLauncher.openCommonWebView(activity, ((TextView) view).getText().toString(), WebViewTypeInfo.WEBVIEW_HEED_INFO_TYPE, "");
        } else {
            // An offline tap ends here with the network_fail toast.
            activity.showToast(activity.getString(R.string.network_fail));
        }
    }
}
