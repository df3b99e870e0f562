package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.utils.CommonUtils;

class MedalItemShareClick implements View.OnClickListener {
   final MedalItemActivity activity;

   MedalItemShareClick(MedalItemActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Shares buildShareInfo() through the CommonUtils dialog, passing false as the flag.
      CommonUtils.share(this.activity, this.activity.buildShareInfo(), false);
   }
}
