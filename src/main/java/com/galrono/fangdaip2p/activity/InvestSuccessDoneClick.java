/*
 * Handles the done button on InvestSucessActivity; unlike the confirm button, it opens no web view
 * and does not touch the layer dialog.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.observer.ObserverRegistry;

class InvestSuccessDoneClick implements View.OnClickListener {
   final InvestSucessActivity activity;

   InvestSuccessDoneClick(InvestSucessActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Broadcasts kill_activity_tag through ObserverRegistry, then finishes this activity itself.
      ObserverRegistry.getInstance().notifyObservers("kill_activity_tag");
      this.activity.finish();
   }
}
