/*
 * Runs one load-more step for the money-record list, sending a request only when none is in
 * flight.
 */
package com.galrono.fangdaip2p.activity;

class MoneyRecordLoadMoreTask implements Runnable {
    final MoneyRecordLoadMoreListener listener;

    MoneyRecordLoadMoreTask(MoneyRecordLoadMoreListener loadMoreListener) {
        this.listener = loadMoreListener;
    }

    @Override
    public void run() {
        // isLoadingMore is set here and cleared by MoneyRecordCallback, so repeated triggers
        // before a reply do nothing.
        if (!(listener.activity.isLoadingMore)) {
            listener.activity.isLoadingMore = true;
            // The offset counts record rows and leaves out title rows. For example, 23 adapter
            // items with 3 titles give pageIndex 20.
            listener.activity.pageIndex = listener.activity.recordAdapter.getCount() - listener.activity.recordAdapter.countTitleItems();//page页
            listener.activity.requestRecords();
        }
    }
}
