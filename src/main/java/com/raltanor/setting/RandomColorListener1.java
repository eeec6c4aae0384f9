/*
 * On the dialog's OK, stores a random int from 0 to 99999 under the preference's own key and
 * commits it synchronously, so repeated presses almost always store a new value.
 */
package com.raltanor.setting;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RandomColorListener1 implements DialogInterface.OnClickListener {

   private ColorPreference1 preference;

   RandomColorListener1(ColorPreference1 preference) {
      this.preference = preference;
   }

   public final void onClick(DialogInterface dialog, int which) {
      SharedPreferences.Editor editor = this.preference.getSharedPreferences().edit();
      editor.putInt(this.preference.getKey(), (int)(Math.random() * 100000.0D));
      editor.commit();
   }
}
