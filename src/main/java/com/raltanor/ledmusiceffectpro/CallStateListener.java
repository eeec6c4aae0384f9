/*
 * Drives an LED while a phone call is off-hook. On each call-state change it reads the "Call"
 * switch and the saved "Device" int from the "userdetails" preferences and builds the matching
 * LedEffect. On off-hook it sets callActive, runs a ColorCycleTask that advances currentIndex
 * every 5000 ms, and starts a BlinkTask thread that toggles showColor and turnOff. Idle clears
 * callActive, which ends the blink loop, and stops the LED. The tasks share the static blinkOn,
 * callActive and currentIndex and this listener's colorList.
 */
package com.raltanor.ledmusiceffectpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.raltanor.device.AmberGreenEffect;
import com.raltanor.device.I2cTriLedEffect;
import com.raltanor.device.KeyBacklightEffect;
import com.raltanor.device.LedEffect;
import com.raltanor.device.LockRgbEffect;
import com.raltanor.device.LogoLedController;
import com.raltanor.device.OneLedController;
import com.raltanor.device.RedGreenEffect;
import com.raltanor.device.RgbLedController;
import com.raltanor.device.So34LedController;
import com.raltanor.device.SingleRgbLedEffect;

import java.util.ArrayList;

public final class CallStateListener extends PhoneStateListener {
   /**
    * Which blink phase ran last; BlinkTask writes it so the next toggle picks the other phase.
    */
   static boolean blinkOn = false;
   /**
    * Volatile because BlinkTask polls it from another thread; it is the only stop signal for that
    * loop.
    */
   static volatile Boolean callActive = false;
   /**
    * Index into colorList of the color showColor lights; it is static, so it outlives a single
    * listener, and ColorCycleTask advances it.
    */
   static int currentIndex;
   private LedEffect ledController;
   /**
    * Created on the first off-hook and reused later; it keeps reposting itself through its
    * Handler.
    */
   private Runnable cycleTask = null;
   private boolean[] colorFlags = new boolean[20];
   /**
    * Holds Integer indexes into ColorPreference.colors, not color values.
    */
   public ArrayList colorList = new ArrayList();
   private boolean dualColorMode = false;
   private Context context;

   public CallStateListener(Context context) {
      this.context = context;
   }

   /**
    * Rebuilds colorList from the saved flags. The key prefix depends on dualColorMode ("color_1_" +
    * i or "color" + i), so a device switch changes which selection is read.
    */
   private void randomizeColors() {
      System.out.println("Ramdom led");
      // Sized to the palette so each flag lines up with one color index.
      this.colorFlags = new boolean[ColorPreference.colors.length];
      if (this.colorList == null) {
         this.colorList = new ArrayList();
      }

      this.colorList.clear();
      SharedPreferences prefs = this.context.getSharedPreferences("userdetails",
              Context.MODE_PRIVATE);

      for (int i = 0; i < ColorPreference.colors.length; ++i) {
         if (this.dualColorMode) {
            this.colorFlags[i] = prefs.getBoolean("color_1_" + i, false);
         } else {
            this.colorFlags[i] = prefs.getBoolean("color" + i, false);
         }

         if (this.colorFlags[i]) {
            this.colorList.add(Integer.valueOf(i));
         }
      }

      // With no color selected, the default index is used so showColor still has an entry to read.
      if (this.colorList.size() == 0) {
         this.colorList.add(Integer.valueOf(ColorValues.DEFAULT_INDEX));
      }

      // Clamps an index left from a longer list; for example, a size of 2 and a currentIndex of 3
      // reset it to 0.
      if (currentIndex >= this.colorList.size()) {
         currentIndex = 0;
      }

      // Math.random()*100 gives 0 to just under 100; after the int cast, dividing by 30 gives a
      // step of 0 to 3, so randomDelay is 100, 200, 300 or 400 ms, with 400 only for draws of 90
      // to 99.
      int step = (int)(Math.random() * 100.0D) / 30;
      int randomDelay = (step + 1) * 100;
      (new Thread(new BlinkTask(this, randomDelay))).start();
   }

   /**
    * Called from BlinkTask and ColorCycleTask; ledController must already have been built by
    * onCallStateChanged.
    */
   public final void turnOff() {
      this.ledController.stop();
   }

   public final void showColor() {
      // Passes 180 unchanged as the first argument; the color is the palette entry named by
      // colorList at currentIndex.
      this.ledController.setColor(180,
              ColorPreference.colors[((Integer)this.colorList.get(currentIndex)).intValue()]);
   }

   public final void onCallStateChanged(int state, String incomingNumber) {
      super.onCallStateChanged(state, incomingNumber);
      SharedPreferences prefs = this.context.getSharedPreferences("userdetails",
              Context.MODE_PRIVATE);
      // When the Call switch is off, every state change is ignored and nothing is built or
      // stopped.
      boolean callOn = prefs.getBoolean("Call", false);
      if (callOn) {
         // Reads -1 when unset, which matches no branch and falls through to the plain LedEffect.
         int device = prefs.getInt("Device", -1);
         // Reset first, so only the three branches below that set it leave dual mode on; this
         // decides which preference keys randomizeColors reads.
         this.dualColorMode = false;
         if (device == ColorValues.XPERIA_SP) {
            this.ledController = new I2cTriLedEffect();
            this.dualColorMode = true;
         } else if (device == ColorValues.XPERIA_U) {
            this.ledController = new KeyBacklightEffect();
            this.dualColorMode = true;
         } else if (device == ColorValues.XPERIA_P) {
            this.ledController = new So34LedController();
            this.dualColorMode = true;
         } else if (device == ColorValues.LOGO_LEDS) {
            this.ledController = new LogoLedController();
         } else if (device == ColorValues.RGB_WITH_LOCK) {
            this.ledController = new LockRgbEffect();
         } else if (device == ColorValues.AMBER_GREEN) {
            this.ledController = new AmberGreenEffect();
         } else if (device == ColorValues.RED_GREEN) {
            this.ledController = new RedGreenEffect();
         } else if (device == ColorValues.RGB_LEDS) {
            this.ledController = new RgbLedController();
         } else if (device == ColorValues.ONE_LED) {
            this.ledController = new OneLedController();
         } else if (device == ColorValues.ONE_RGB_LED) {
            this.ledController = new SingleRgbLedEffect();
         } else {
            this.ledController = new LedEffect();
         }

         // Ringing is ignored.
         switch (state) {
         case TelephonyManager.CALL_STATE_IDLE:
            callActive = false;
            // Clearing callActive first lets the BlinkTask loop exit after its current sleep, and
            // ColorCycleTask turns the LED off on its next tick.
            this.ledController.stop();
            System.out.println("end call");
            break;
         case TelephonyManager.CALL_STATE_OFFHOOK:
            callActive = true;
            System.out.println("hook");
            {
               // A Handler built with no arguments binds to the calling thread's looper, so the
               // cycle task's reposts run on this thread.
               Handler handler = new Handler();
               if (this.cycleTask == null) {
                  this.cycleTask = new ColorCycleTask(this, handler);
               }

               // Running it directly advances currentIndex once against the old list and schedules
               // the next run for 5000 ms later; randomizeColors then resets the index to 0 if the
               // rebuilt list is too short.
               this.cycleTask.run();
               this.randomizeColors();
            }
         case TelephonyManager.CALL_STATE_RINGING:
         default:
            break;
         }
      }

   }
}
