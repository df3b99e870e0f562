package com.galrono.fangdaip2p.activity;

import android.view.View;

/**
 * Forwards every click on its view to AboutDYFDActivity.onVersionTapped.
 */
class AboutClickListener implements View.OnClickListener {
    final AboutDYFDActivity activity;
    AboutClickListener(AboutDYFDActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onVersionTapped();
    }
}
