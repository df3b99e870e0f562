package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.observer.EventCenter;

class InvestSuccessDoneClick implements View.OnClickListener {
   final InvestSucessActivity activity;

   InvestSuccessDoneClick(InvestSucessActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Broadcasts kill_activity_tag through EventCenter, then finishes this activity itself.
      EventCenter.getInstance().post("kill_activity_tag");
      this.activity.finish();
   }
}
