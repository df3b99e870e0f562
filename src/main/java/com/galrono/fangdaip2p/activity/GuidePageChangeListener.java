/*
 * Keeps GuidePageActivity's currentPage in step with the ViewPager, so any code reading
 * currentPage sees the page the user landed on. Scroll progress and scroll state changes are
 * ignored.
 */
package com.galrono.fangdaip2p.activity;

import android.support.v4.view.ViewPager;

/**
 * Records the selected guide page and moves the dot indicator to it.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuidePageActivity activity;

    GuidePageChangeListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.updateIndicators(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
