/*
 * Fetches the tab icons described by menu and passes them on as a message with what 0 to the
 * activity's handler. Nothing happens if the activity is destroyed, if menu does not parse into
 * exactly four URL pairs, or if any of the eight images fails to load.
 */
package com.galrono.fangdaip2p.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.galrono.fangdaip2p.manager.MoneyFormatParser;

import java.util.ArrayList;

class MainTabImageLoadTask implements Runnable {
   final MainTabActivity activity;
   private final String menu;
   /**
    * Bitmaps are appended to this list, so the size check of 8 assumes it starts empty; for
    * example, two leftover entries plus eight fetched make ten, and nothing is sent.
    */
   private final ArrayList bitmaps;

   MainTabImageLoadTask(MainTabActivity activity, String menu, ArrayList bitmaps) {
      this.activity = activity;
      this.menu = menu;
      this.bitmaps = bitmaps;
   }

   @Override
   public void run() {
      if(!this.activity.isDestroyed) {
         ArrayList urlPairs = MoneyFormatParser.parseNestedPairs(this.activity.context, this.menu);
         // MoneyFormatParser.parseNestedPairs turns menu into String[] pairs; exactly four pairs
         // are needed, one per tab.
         if(urlPairs.size() == 4) {
            for(int i = 0; i < urlPairs.size(); ++i) {
               // Element 0 of each pair is added before element 1, which gives the consecutive
               // order the tab handler expects.
               Bitmap bitmap = this.activity.imageLoader.getBitmap(((String[])urlPairs.get(i))[0], -1, -1);
               if(bitmap != null) {
                  this.bitmaps.add(bitmap);
               }

               bitmap = this.activity.imageLoader.getBitmap(((String[])urlPairs.get(i))[1], -1, -1);
               if(bitmap != null) {
                  this.bitmaps.add(bitmap);
               }
            }

            // For example, one failed fetch leaves seven bitmaps, so no message is sent and the
            // tabs keep their current icons.
            if(this.bitmaps.size() == 8) {
               Message message = new Message();
               message.what = 0;
               message.obj = this.bitmaps;
               this.activity.handler.sendMessage(message);
            }

         }
      }
   }
}
