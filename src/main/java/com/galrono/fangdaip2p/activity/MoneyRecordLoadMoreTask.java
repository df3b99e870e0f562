package com.galrono.fangdaip2p.activity;

class MoneyRecordLoadMoreTask implements Runnable {
    final MoneyRecordLoadMoreListener activity;

    MoneyRecordLoadMoreTask(MoneyRecordLoadMoreListener loadMoreListener) {
        this.activity = loadMoreListener;
    }

    @Override
    public void run() {
        // The isLoadingMore flag stops a second request while one is in flight.
        // MoneyRecordCallback clears it on both success and failure.
        if (!(activity.activity.isLoadingMore)) {
            activity.activity.isLoadingMore = true;
            // Rows shown minus the adapter's extra items gives the next offset, e.g. 23 rows with
            // 3 extra gives 20.
            activity.activity.pageIndex = activity.activity.recordAdapter.getCount() - activity.activity.recordAdapter.countTitleItems();//page页
            activity.activity.requestRecords();
        }
    }
}
