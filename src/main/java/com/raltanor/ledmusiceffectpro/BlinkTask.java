/*
 * Runs on its own thread and alternates the owner's LED between showColor and turnOff, sleeping
 * delayMs between toggles, until the shared callActive flag goes false; blinkOn records which half
 * of the cycle ran last.
 */
package com.raltanor.ledmusiceffectpro;

final class BlinkTask implements Runnable {

   private CallStateListener owner;
   private final int delayMs;

   BlinkTask(CallStateListener owner, int delayMs) {
      this.owner = owner;
      this.delayMs = delayMs;
   }

   public final void run() {
      while (CallStateListener.callActive) {
         System.out.println("blink");
         if (!CallStateListener.blinkOn) {
            this.owner.showColor();
            CallStateListener.blinkOn = true;
         } else {
            this.owner.turnOff();
            CallStateListener.blinkOn = false;
         }

         try {
            // An interrupt is only printed, so the loop goes on; clearing callActive is what ends
            // it.
            Thread.sleep(delayMs);
         } catch (InterruptedException ex) {
            ex.printStackTrace();
         }
      }

   }
}
