/*
 * Help-icon listener for InviteFriendsActivity. It keeps only a reference to the activity and
 * reads appManager and context from it at click time.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class InviteFriendsHelpClick implements View.OnClickListener {
   final InviteFriendsActivity activity;

   InviteFriendsHelpClick(InviteFriendsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The help icon opens the help page through appManager with the activity's context.
      this.activity.appManager.openHelp(this.activity.context);
   }
}
