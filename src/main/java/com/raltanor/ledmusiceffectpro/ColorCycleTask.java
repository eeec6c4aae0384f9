/*
 * Advances the owner's shared color index every 5000 ms while a call is active and wraps from the
 * last entry of colorList back to 0. Once callActive is false it turns the LED off on each tick,
 * and it reposts itself through its Handler either way.
 */
package com.raltanor.ledmusiceffectpro;

import android.os.Handler;

final class ColorCycleTask implements Runnable {

   private CallStateListener owner;
   private final Handler handler;

   ColorCycleTask(CallStateListener owner, Handler handler) {
      this.owner = owner;
      this.handler = handler;
   }

   public final void run() {
      if (CallStateListener.callActive) {
         // With three colors the index runs 0, 1, 2, 0 and so on.
         if (this.owner.currentIndex < this.owner.colorList.size() - 1) {
            ++this.owner.currentIndex;
         } else {
            this.owner.currentIndex = 0;
         }
      } else if (!CallStateListener.callActive) {
         this.owner.turnOff();
      }

      this.handler.postDelayed(this, 5000L);
   }
}
