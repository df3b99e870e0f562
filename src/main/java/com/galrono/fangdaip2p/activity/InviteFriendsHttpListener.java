/*
 * Receives the invite-friends HTTP result and routes it through handleResponse or handleError. The
 * activity's isLoaded flag tells a first load apart from a paging request. A first load shows the
 * content, stores the records and summary, and feeds both inviteFragment and detailFragment.
 * Paging appends records or reports that there is no more data. The loading dialog is dismissed on
 * every path.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.FirendInvistRecord;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

import java.util.ArrayList;

class InviteFriendsHttpListener implements HttpListener<RequestWrapEntity> {
   final InviteFriendsActivity activity;

   InviteFriendsHttpListener(InviteFriendsActivity activity) {
      this.activity = activity;
   }

   /**
    * Any connection failure closes the screen, including one that happens during paging.
    */
   public void handleError(ErrorObject error) {
      this.activity.loadingDialog.dismiss();
      this.activity.showToastIfNotEmpty("链接服务器失败");
      this.activity.finish();
   }

   public void handleResponse(RequestWrapEntity entity) {
      this.activity.loadingDialog.dismiss();
      // Only TYPE_OK counts as success; any other err_no shows the server's err_msg.
      if(entity.getErr_no() == HttpResponeConstant.TYPE_OK) {
         ArrayList<FirendInvistRecord> inviteList = entity.getData().getInvite_list();
         // isLoaded is set to true by InviteFriendsPageListener before each paging request, so
         // true means detailFragment asked for more records.
         if(this.activity.isLoaded) {
            // A null list during paging does nothing further, and finishLoadMore is not called.
            if(inviteList != null) {
               if(inviteList.size() == 0) {
                  this.activity.showToastIfNotEmpty("无更多数据!");
                  this.activity.detailFragment.showNoMoreData();
               } else {
                  // New records are appended to the activity's list, and the whole list is then
                  // passed to showRecords, not only the new page.
                  this.activity.addRecords(inviteList);
                  this.activity.detailFragment.finishLoadMore(true);
                  this.activity.detailFragment.showRecords(this.activity.records);
               }
            }
         } else {
            this.activity.setContentVisible(true);
            if(inviteList != null) {
               // On the first load the records go straight into records; a null list still shows
               // the summary with whatever records exists.
               this.activity.records.addAll(inviteList);
            }

            this.activity.inviteSummary = entity.getData().getInvite_summary();
            this.activity.inviteFragment.showInvite(this.activity.inviteSummary, this.activity.dragLayout);
            this.activity.detailFragment.showSummary(this.activity.inviteSummary);
            this.activity.detailFragment.showRecords(this.activity.records);
         }
      } else {
         this.activity.showToastIfNotEmpty(entity.getErr_msg());
         // A server error during paging only marks the end of data, while an error on the first
         // load closes the screen.
         if(this.activity.isLoaded) {
            this.activity.detailFragment.showNoMoreData();
         } else {
            this.activity.finish();
         }
      }

   }

   @Override
   public void onFailure(Object error) {
      // The failure object is cast to ErrorObject, so onFailure expects that type.
      this.handleError((ErrorObject)error);
   }

   @Override
   public void onStart() {
   }

   @Override
   public void onSuccess(RequestWrapEntity result) {
      this.handleResponse(result);
   }
}
