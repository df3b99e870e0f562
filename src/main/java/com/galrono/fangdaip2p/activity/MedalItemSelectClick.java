/*
 * When clicked, calls collectFragment.updateMedals with 4 and null.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class MedalItemSelectClick implements View.OnClickListener {
   final MedalItemActivity activity;

   MedalItemSelectClick(MedalItemActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.collectFragment.updateMedals(4, null);
   }
}
