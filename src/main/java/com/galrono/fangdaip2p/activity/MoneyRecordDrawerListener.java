package com.galrono.fangdaip2p.activity;

import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.View;

/**
 * The filter is disabled while the drawer is open and enabled again once it closes.
 */
class MoneyRecordDrawerListener implements DrawerListener {
    final MoneyRecordActivity activity;

    MoneyRecordDrawerListener(MoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View arg0, float arg1) {
    }

    @Override
    public void onDrawerOpened(View arg0) {
        activity.setFilterEnabled(false);
    }

    @Override
    public void onDrawerClosed(View arg0) {
        activity.setFilterEnabled(true);
    }

    @Override
    public void onDrawerStateChanged(int arg0) {
    }
}
