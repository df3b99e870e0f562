/*
 * Closes InvestFullDetailActivity when clicked and applies the right_in/right_out animation pair;
 * overridePendingTransition runs right after finish so that this close uses those animations.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.R;

class InvestFullDetailCloseClick implements View.OnClickListener {
   final InvestFullDetailActivity activity;

   InvestFullDetailCloseClick(InvestFullDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
      this.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
   }
}
