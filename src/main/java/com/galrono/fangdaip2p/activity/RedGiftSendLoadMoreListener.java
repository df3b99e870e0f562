/*
 * Load-more hook for the send list of RedGiftRecordActivity. The list view's currentPage is
 * ignored because paging is by item count. For example, with 30 items held, the request covers
 * offsets 30 to 39.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.widget.LoadMoreListView.OnLoadMoreListener;

class RedGiftSendLoadMoreListener implements OnLoadMoreListener {
    final RedGiftRecordActivity activity;

    RedGiftSendLoadMoreListener(RedGiftRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the next 10 sent records, using the number already held as the offset.
     */
    @Override
    public void onLoadMore(int currentPage) {
        activity.loadingMore = true;
        activity.loadSendRecords(activity.sendItems.size(), 10);
    }
}
