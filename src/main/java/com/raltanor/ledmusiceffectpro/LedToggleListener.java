/*
 * Starts or stops the ReceiveStateAudio service when the LED switch preference changes and stores
 * the choice as "ledOn" 1 or 0 through saveInt. Returning true lets the preference keep its new
 * value.
 */
package com.raltanor.ledmusiceffectpro;

import android.content.Intent;
import android.preference.Preference;

final class LedToggleListener implements Preference.OnPreferenceChangeListener {

   private SettingsActivity activity;


   LedToggleListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public final boolean onPreferenceChange(Preference pref, Object newValue) {
      int ledState = 0;
      // Compares the string form, so a Boolean true and the string "true" both start the service.
      if (newValue.toString().equals("true")) {
         this.activity.startService(new Intent(activity.getBaseContext(),
                 ReceiveStateAudio.class));
         ledState = 1;
      } else {
         this.activity.stopService(new Intent(this.activity.getBaseContext(),
                 ReceiveStateAudio.class));
      }

      this.activity.saveInt("ledOn", ledState);
      return true;
   }
}
