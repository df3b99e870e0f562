/*
 * Forwards each click on its view to the about screen's onVersionTapped handler, holding a strong
 * reference to that activity.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class AboutVersionClickListener implements View.OnClickListener {
    final AboutDYFDActivity activity;
    AboutVersionClickListener(AboutDYFDActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onVersionTapped();
    }
}
