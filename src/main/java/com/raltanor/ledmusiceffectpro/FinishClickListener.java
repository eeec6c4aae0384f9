/*
 * Closes the SettingsActivity it was given when any dialog button it is attached to is pressed,
 * whichever button that is.
 */
package com.raltanor.ledmusiceffectpro;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {

   private SettingsActivity activity;

   FinishClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.activity.finish();
   }
}
