/*
 * Reacts to the list reaching its end by waiting 1000 ms and then running LoanRecordLoadMoreTask;
 * the page number is ignored, and the offset is worked out in the task.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Handler;

import com.galrono.fangdaip2p.widget.LoadMoreListView;

class LoanRecordLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
   final LoanRecodeActivity activity;

   LoanRecordLoadMoreListener(LoanRecodeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadMore(int page) {
      (new Handler()).postDelayed(new LoanRecordLoadMoreTask(this), 1000L);
   }
}
