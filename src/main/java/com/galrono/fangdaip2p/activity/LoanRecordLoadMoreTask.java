/*
 * Requests the next ten loan records for the current tab. isLoadingMore is set first so that
 * LoanRecordHttpListener treats errors as the end of data. The offset is the tab's record count
 * minus the adapter's title count; for example, 23 records with 3 titles gives offset 20.
 */
package com.galrono.fangdaip2p.activity;

class LoanRecordLoadMoreTask implements Runnable {
   final LoanRecordLoadMoreListener listener;

   LoanRecordLoadMoreTask(LoanRecordLoadMoreListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      this.listener.activity.isLoadingMore = true;
      if(this.listener.activity.isPrimaryTab) {
         int offset = this.listener.activity.recordsPrimary.size() - this.listener.activity.adapter.getTitleCount();
         this.listener.activity.loadRecords(offset, 10);
      } else {
         int offset = this.listener.activity.recordsSecondary.size() - this.listener.activity.adapter.getTitleCount();
         this.listener.activity.loadRecords(offset, 10);
      }

   }
}
