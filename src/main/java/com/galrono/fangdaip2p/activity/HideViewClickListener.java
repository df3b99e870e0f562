/*
 * Click handler that hides the activity's guide overlay with GONE, so the overlay no longer takes
 * layout space.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final BaseActivity activity;
    HideViewClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.guideLayout.setVisibility(View.GONE);
    }
}
