/*
 * Forwards detailFragment's paging requests to the activity, setting isLoaded first so that
 * InviteFriendsHttpListener treats the reply as additional records.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.fragment.InviteRecordListener;

class InviteFriendsPageListener implements InviteRecordListener {
   final InviteFriendsActivity activity;

   InviteFriendsPageListener(InviteFriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void loadRecords(int offset, int count) {
      this.activity.isLoaded = true;
      this.activity.loadRecords(offset, count);
   }
}
