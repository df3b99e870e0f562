/*
 * Load-more hook for the receive list of RedGiftRecordActivity. It sets loadingMore, so
 * RedGiftReceiveCallback treats an error reply as the end of the data rather than closing the
 * screen.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.widget.LoadMoreListView.OnLoadMoreListener;

class RedGiftReceiveLoadMoreListener implements OnLoadMoreListener {
    final RedGiftRecordActivity activity;

    RedGiftReceiveLoadMoreListener(RedGiftRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the next 10 received records, starting after those already held. For example, with 20
     * items the request covers offsets 20 to 29.
     */
    @Override
    public void onLoadMore(int currentPage) {
        activity.loadingMore = true;
        activity.loadReceiveRecords(activity.receiveItems.size(), 10);
    }
}
