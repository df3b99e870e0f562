/*
 * Logs a click_totalassets event of type 0 and opens the glossary page in a common web view titled
 * 名词解释.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.utils.CommonUtils;

class TotalAssetsGlossaryListener implements View.OnClickListener {
    final TotalAssetsActivity activity;

    TotalAssetsGlossaryListener(TotalAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.CountClick(activity.getApplicationContext(), "click_totalassets", "type:0");
        // The base URL comes from the dyfd.web.url system property, with a built-in default, and
        // home/nouninfo is appended.
        ActivityLauncher.openCommonWebView(activity.context, System.getProperty("dyfd.web.url", "http://mobile.loans.example/apis/") + "home/nouninfo", 2, "名词解释");
    }
}
