/*
 * Receives loan record HTTP results. onStart sets the title chooser's loading state, and both
 * handleResponse and handleError clear it. A success goes to onRecordsLoaded. A server error
 * either ends paging or closes the screen, depending on isLoadingMore.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class LoanRecordHttpListener implements HttpListener<RequestWrapEntity> {
   final LoanRecodeActivity activity;

   LoanRecordHttpListener(LoanRecodeActivity activity) {
      this.activity = activity;
   }

   public void handleError(ErrorObject error) {
      this.activity.titleChooser.setIsLoading(false);
      // The list's load-more state is completed on a failure, so it stops waiting, and the no-data
      // view replaces the content.
      this.activity.listView.onLoadMoreComplete(true);
      this.activity.setLoading(false);
      this.activity.setNoDataView(true, "连接服务器失败~!", R.drawable.no_data_huikuan);
      this.activity.setContentVisible(false);
   }

   public void handleResponse(RequestWrapEntity entity) {
      this.activity.titleChooser.setIsLoading(false);
      if(entity.getErr_no() == HttpResponeConstant.TYPE_OK) {
         this.activity.onRecordsLoaded(entity);
      } else {
         this.activity.showToastIfNotEmpty(entity.getErr_msg());
         // isLoadingMore is reset to false when tabs switch, so an error on a tab's first page
         // closes the activity.
         if(this.activity.isLoadingMore) {
            this.activity.listView.onLoadMoreNoData();
         } else {
            this.activity.finish();
         }
      }

      // The loading indicator is cleared after every response, whether it succeeded or not.
      this.activity.setLoading(false);
   }

   @Override
   public void onFailure(Object error) {
      this.handleError((ErrorObject)error);
   }

   @Override
   public void onStart() {
      this.activity.titleChooser.setIsLoading(true);
   }

   @Override
   public void onSuccess(RequestWrapEntity result) {
      this.handleResponse(result);
   }
}
