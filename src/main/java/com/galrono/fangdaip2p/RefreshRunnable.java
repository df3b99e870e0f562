package com.galrono.fangdaip2p;

import com.galrono.fangdaip2p.activity.MainTabActivity;

class RefreshRunnable implements Runnable {
    final InvestListFragment fragment;

    RefreshRunnable(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Only while getCurrentTabIndex() returns 1: resets tab 0 to a fresh first load, then
        // loads whichever tab is current.
        if (1 == MainTabActivity.getCurrentTabIndex()) {
            fragment.leftFirstLoad = true;
            fragment.leftPage = 0;
            fragment.leftLoadEnabled.set(true);
            fragment.loadCurrentTab();
        }
    }
}
