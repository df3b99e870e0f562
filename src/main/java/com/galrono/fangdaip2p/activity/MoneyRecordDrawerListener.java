/*
 * Keeps the record filter off while the side drawer is open and turns it back on when the drawer
 * closes; slide and state changes are ignored.
 */
package com.galrono.fangdaip2p.activity;

import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.View;

class MoneyRecordDrawerListener implements DrawerListener {
    final MoneyRecordActivity activity;

    MoneyRecordDrawerListener(MoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.setFilterEnabled(false);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.setFilterEnabled(true);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
