/*
 * Load-more callback for the left list: each request schedules a LeftLoadMoreTask 500 ms later on
 * the calling thread's Looper and ignores the flag argument.
 */
package com.galrono.fangdaip2p;

import android.os.Handler;

import com.galrono.fangdaip2p.widget.LoadMoreListView;

class LeftLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final InvestListFragment fragment;


    LeftLoadMoreListener(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int flag) {
        new Handler().postDelayed(new LeftLoadMoreTask(this), 500);
    }
}
