/*
 * Switches the loan record list between its two tabs: tab 0 is the primary list and shows
 * totalLayout, and tab 1 is the secondary list and hides it. Each switch clears that tab's list
 * and the adapter, then reloads from offset 0 with a count of 10.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.widget.TitleChooseLayout;

class LoanRecordTabListener implements TitleChooseLayout.ChooseTabInterface {
   final LoanRecodeActivity activity;

   LoanRecordTabListener(LoanRecodeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void choiceTab(int tab) {
      // Resetting isLoadingMore makes LoanRecordHttpListener treat the reply as a first page, so a
      // server error on it finishes the activity.
      this.activity.isLoadingMore = false;
      switch(tab) {
      case 1:
         // Tab 1 removes the totals header if present and hides totalLayout.
         if(this.activity.listView.getHeaderViewsCount() != 0) {
            this.activity.listView.removeHeaderView(this.activity.totalLayout);
         }

         this.activity.isPrimaryTab = false;
         this.activity.recordsSecondary.clear();
         this.activity.adapter.clear();
         this.activity.adapter.notifyDataSetChanged();
         this.activity.setLoading(true);
         this.activity.loadRecords(0, 10);
         this.activity.totalLayout.setVisibility(View.GONE);
         break;
      // Tab 0 makes totalLayout visible but does not add it back as a header. Tab values other
      // than 0 and 1 still reset isLoadingMore but reload nothing.
      case 0:
         this.activity.isPrimaryTab = true;
         this.activity.setLoading(true);
         this.activity.recordsPrimary.clear();
         this.activity.adapter.clear();
         this.activity.adapter.notifyDataSetChanged();
         this.activity.loadRecords(0, 10);
         this.activity.totalLayout.setVisibility(View.VISIBLE);
      }

   }
}
