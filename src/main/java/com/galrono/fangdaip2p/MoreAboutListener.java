/*
 * Click handler that opens the about screen, using the context of the MoreFragment it was built
 * with.
 */
package com.galrono.fangdaip2p;

import android.view.View;

import com.galrono.fangdaip2p.manager.ActivityLauncher;

class MoreAboutListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreAboutListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openAboutDyfd(fragment.context);
    }
}
