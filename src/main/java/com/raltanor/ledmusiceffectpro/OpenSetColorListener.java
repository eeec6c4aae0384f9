/*
 * Opens SetColorActivity when its preference is clicked and returns true so the click counts as
 * handled.
 */
package com.raltanor.ledmusiceffectpro;

import android.content.Intent;
import android.preference.Preference;

import com.raltanor.setting.SetColorActivity;

final class OpenSetColorListener implements Preference.OnPreferenceClickListener {

   private SettingsActivity activity;

   OpenSetColorListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public final boolean onPreferenceClick(Preference preference) {
      Intent myIntent = new Intent(this.activity, SetColorActivity.class);
      this.activity.startActivity(myIntent);
      return true;
   }
}
