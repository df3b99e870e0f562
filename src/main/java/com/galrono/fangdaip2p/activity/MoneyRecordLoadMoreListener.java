/*
 * Answers a load-more request from the record list by running MoneyRecordLoadMoreTask half a
 * second later; the page number the list passes is not used.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Handler;

import com.galrono.fangdaip2p.widget.LoadMoreListView.OnLoadMoreListener;

class MoneyRecordLoadMoreListener implements OnLoadMoreListener {
    final MoneyRecordActivity activity;

    MoneyRecordLoadMoreListener(MoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        // new Handler() binds to the calling thread's Looper, so the task runs on that thread.
        new Handler().postDelayed(new MoneyRecordLoadMoreTask(this), 500L);
    }
}
