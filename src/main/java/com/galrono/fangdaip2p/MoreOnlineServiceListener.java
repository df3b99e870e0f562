/*
 * Click handler for the online service row; it opens the support chat page in the app's common web
 * view.
 */
package com.galrono.fangdaip2p;

import android.view.View;

import com.galrono.fangdaip2p.manager.ActivityLauncher;

class MoreOnlineServiceListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreOnlineServiceListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The web view's title is the same online_refer string that MoreFragment uses as this
        // row's label.
        ActivityLauncher.openCommonWebView(
                fragment.context,
                "http://www.sobot.com/chat/pc/index.html?sysNum=YOUR_SOBOT_SYS_NUM",
                2,
                fragment.getString(R.string.online_refer));
    }
}
