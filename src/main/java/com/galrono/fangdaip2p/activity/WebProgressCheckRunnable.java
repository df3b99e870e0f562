/*
 * Runs the load-timeout check for the shared web view screen. If progress is still below 20
 * percent, the content is hidden, a timeout no-data view is shown and loading is stopped; the
 * loading state is turned off either way.
 */
package com.galrono.fangdaip2p.activity;

import android.util.Log;

import com.galrono.fangdaip2p.R;

class WebProgressCheckRunnable implements Runnable {
    final CommonWebViewActivity activity;
    WebProgressCheckRunnable(CommonWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // A null web view skips everything, including clearing the loading state.
        if (activity.webView != null) {
            int loadProgress = activity.webView.getProgress();
            Log.e("kk", "loadProgress:" + loadProgress);
            if (loadProgress < 20) {
                activity.setContentVisible(false);
                activity.setNoDataView(true,
                        "网络加载超时,请稍后再试", R.drawable.load_fail);
                activity.webView.stopLoading();
            }
            activity.setLoading(false);
        }
    }
}
