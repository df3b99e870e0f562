package com.galrono.fangdaip2p.activity;

class LoanRecordLoadMoreTask implements Runnable {
   final LoanRecordLoadMoreListener parent;

   LoanRecordLoadMoreTask(LoanRecordLoadMoreListener parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      // Set before requesting so a server error stops paging instead of finishing the activity.
      this.parent.activity.isLoadingMore = true;
      if(this.parent.activity.isPrimaryTab) {
         LoanRecodeActivity activity = this.parent.activity;
         // The offset leaves out the adapter's extra rows. For example, 23 items with 3 extras
         // requests from offset 20.
         int offset = this.parent.activity.recordsPrimary.size() - this.parent.activity.adapter.getTitleCount();
         activity.loadRecords(offset, 10);
      } else {
         LoanRecodeActivity activity = this.parent.activity;
         int offset = this.parent.activity.recordsSecondary.size() - this.parent.activity.adapter.getTitleCount();
         activity.loadRecords(offset, 10);
      }

   }
}
