/*
 * Click handler on the about screen that opens the user agreement through the activity's
 * appManager. Connectivity is checked first, so an offline tap only produces a toast.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.CommonUtils;

class AboutAgreementClickListener implements View.OnClickListener {
    final AboutDYFDActivity activity;

    AboutAgreementClickListener(AboutDYFDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The user agreement page opens only with a network. Without one, the network_fail string is
        // shown.
        if (CommonUtils.isNetworkAvailable(activity)) {
            activity.appManager.openAgreement(activity);
        } else {
            activity.showToast(activity.getString(R.string.network_fail));
        }
    }
}
