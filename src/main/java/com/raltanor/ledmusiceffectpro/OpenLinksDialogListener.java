/*
 * On a preference click, shows a dialog whose only content is a ListView of two icon-and-label
 * rows built with ImageTextAdapter. The titles and drawables are matched by index, and returning
 * true marks the click as handled.
 */
package com.raltanor.ledmusiceffectpro;

import android.app.AlertDialog;
import android.preference.Preference;
import android.widget.ListView;

final class OpenLinksDialogListener implements Preference.OnPreferenceClickListener {

   private SettingsActivity activity;

   OpenLinksDialogListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public final boolean onPreferenceClick(Preference pr) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      ListView list = new ListView(this.activity.getApplicationContext());
      String[] titles = new String[]{"Community Facebook", "My Playstore"};
      // Must stay the same length as titles, since each row reads its icon by position.
      Integer[] imgids = new Integer[]{R.drawable.facebook, R.drawable.playstore};
      ImageTextAdapter adapter = new ImageTextAdapter(this.activity, titles, imgids);
      list.setAdapter(adapter);
      builder.setView(list);
      builder.create().show();
      return true;
   }
}
