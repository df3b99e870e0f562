package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.widget.DragLayout;

class InviteFriendsDragListener implements DragLayout.ShowPageNotifier {
   final InviteFriendsActivity activity;

   InviteFriendsDragListener(InviteFriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDragBottom() {
      // Bottom drag shows page 2, top drag page 1, and inviteFragment tracks which.
      this.activity.inviteFragment.updateDragTips(2);
   }

   @Override
   public void onDragTop() {
      this.activity.inviteFragment.updateDragTips(1);
   }
}
