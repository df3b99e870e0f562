/*
 * Passes DragLayout page changes to collectFragment: dragging to the bottom reports state 2, and
 * dragging to the top reports state 1.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.widget.DragLayout;

class MedalItemDragListener implements DragLayout.ShowPageNotifier {
   final MedalItemActivity activity;

   MedalItemDragListener(MedalItemActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDragBottom() {
      this.activity.collectFragment.onDragStateChanged(2);
   }

   @Override
   public void onDragTop() {
      this.activity.collectFragment.onDragStateChanged(1);
   }
}
