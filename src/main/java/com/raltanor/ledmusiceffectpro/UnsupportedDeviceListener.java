/*
 * When the unsupported-phone dialog's button is pressed, starts a mail composer through the
 * settings activity, with a fixed subject and a body naming Build.MODEL so the reply identifies
 * the phone.
 */
package com.raltanor.ledmusiceffectpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Opens the mail composer to the developer, naming the phone's model so it can be added.
 */
final class UnsupportedDeviceListener implements DialogInterface.OnClickListener {

   private SettingsActivity activity;

   UnsupportedDeviceListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      // ACTION_SENDTO with a mailto URI offers only apps that handle mail.
      Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:raltanor@gmail.com"));
      mail.putExtra(Intent.EXTRA_SUBJECT, "Led Music Effect");
      mail.putExtra(Intent.EXTRA_TEXT, "Phone model: " + Build.MODEL);
      this.activity.startActivity(mail);
   }
}
