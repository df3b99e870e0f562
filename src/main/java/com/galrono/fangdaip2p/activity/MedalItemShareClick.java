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
      // Shares getShareContent() through the CommonUtils dialog, passing false as the flag.
      CommonUtils.shareWithDialog(this.activity, this.activity.getShareContent(), Boolean.valueOf(false));
   }
}
