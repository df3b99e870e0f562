package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.utils.CommonUtils;

class FeedBackSubmitClickListener implements View.OnClickListener {

    final FeedBackActivity activity;

    FeedBackSubmitClickListener(FeedBackActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        // When offline, commit is never called; the user only sees a toast asking to check
        // the network.
        if (CommonUtils.isNetworkAvailable(activity)) {
            activity.commit();
        } else {
            activity.showToast("请检查网络");
        }
    }
}
