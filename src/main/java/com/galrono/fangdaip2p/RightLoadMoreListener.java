/*
 * Load-more callback for the mall list: each request schedules a RightLoadMoreTask 500 ms later on
 * the calling thread's Looper and ignores the flag argument.
 */
package com.galrono.fangdaip2p;

import android.os.Handler;

import com.galrono.fangdaip2p.widget.LoadMoreListView;

class RightLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final InvestListFragment fragment;


    RightLoadMoreListener(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int flag) {
        new Handler().postDelayed(new RightLoadMoreTask(this), 500);
    }
}
