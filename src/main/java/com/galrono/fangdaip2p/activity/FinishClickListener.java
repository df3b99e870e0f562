/*
 * Click handler that finishes the given activity and then applies the right_in and right_out
 * transition, which must follow finish to take effect.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.R;

class FinishClickListener implements View.OnClickListener {
    final BaseActivity activity;
    FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
