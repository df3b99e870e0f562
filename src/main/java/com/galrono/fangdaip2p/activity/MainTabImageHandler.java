/*
 * Applies downloaded tab icons on the handler's thread. A message with what 0 carries eight
 * bitmaps, and each consecutive pair becomes one tab's selector drawable.
 */
package com.galrono.fangdaip2p.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.galrono.fangdaip2p.utils.CommonUtils;

import java.util.ArrayList;

class MainTabImageHandler extends Handler {
   final MainTabActivity activity;

   MainTabImageHandler(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 0:
         // A null payload, or a list whose size is not exactly 8, leaves every tab icon unchanged.
         if(message.obj != null) {
            ArrayList bitmaps = (ArrayList)message.obj;
            // two bitmaps per tab icon: consecutive pairs for tabs 0..3
            if(bitmaps != null && bitmaps.size() == 8) {
               // Only indexes 0 to 3 are assigned, so any tab icons beyond four are skipped; with
               // fewer icons, the later pairs go unused.
               for(int i = 0; i < this.activity.tabIcons.size(); ++i) {
                  switch(i) {
                  case 0:
                     // Tab i gets bitmaps 2i and 2i+1, which become the first and second arguments
                     // of createSelectorDrawable.
                     this.activity.tabIcons.get(i).setBackgroundDrawable(CommonUtils.createSelectorDrawable((Bitmap)bitmaps.get(0), (Bitmap)bitmaps.get(1)));
                     break;
                  case 1:
                     this.activity.tabIcons.get(i).setBackgroundDrawable(CommonUtils.createSelectorDrawable((Bitmap)bitmaps.get(2), (Bitmap)bitmaps.get(3)));
                     break;
                  case 2:
                     this.activity.tabIcons.get(i).setBackgroundDrawable(CommonUtils.createSelectorDrawable((Bitmap)bitmaps.get(4), (Bitmap)bitmaps.get(5)));
                     break;
                  case 3:
                     this.activity.tabIcons.get(i).setBackgroundDrawable(CommonUtils.createSelectorDrawable((Bitmap)bitmaps.get(6), (Bitmap)bitmaps.get(7)));
                  }
               }
            }
         }
      // Any other what value is ignored; case 0 falls through to the default case, which does
      // nothing.
      default:
      }
   }
}
