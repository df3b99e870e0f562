/*
 * Opens the about-us page from the about screen. The address comes from the about_us_site string
 * resource and goes to the common web view launcher with a fixed type code and the page title
 * 关于我们.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.utils.CommonUtils;

class AboutUsClickListener implements View.OnClickListener {

    final AboutDYFDActivity activity;

AboutUsClickListener(AboutDYFDActivity activity){this.activity = activity;

}

    @Override
    public void onClick(View view) {
        // The about-us page opens in the common web view only when a network is available.
        // Otherwise the user only gets the network-fail toast.
        if (CommonUtils.isNetworkAvailable(activity)) {
            // The address is read from resources on each click rather than stored in the listener.
            ActivityLauncher.openCommonWebView(activity, activity.getResources().getString(
                    R.string.about_us_site), 13, "关于我们");
        } else {
            activity.showToast(activity.getString(R.string.network_fail));
        }
    }
}
