/*
 * Click handler for the help row: it opens the help page through the fragment's dataManager when a
 * network is available.
 */
package com.galrono.fangdaip2p;

import android.view.View;
import android.widget.Toast;

import com.galrono.fangdaip2p.utils.CommonUtils;

class MoreHelpCenterListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreHelpCenterListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isNetworkAvailable(fragment.context)) {
            fragment.dataManager.openHelp(fragment.context);
        } else {
            // With no network, only a short toast with the network_fail string is shown and
            // nothing is opened.
            Toast.makeText(fragment.context, R.string.network_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
