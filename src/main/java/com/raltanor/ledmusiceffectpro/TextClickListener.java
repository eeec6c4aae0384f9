/*
 * Turns a click on a row of the links dialog into an ACTION_VIEW intent for that row's link,
 * started through the adapter's activity.
 */
package com.raltanor.ledmusiceffectpro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the link of a row in the links dialog. Rows follow the titles of OpenLinksDialogListener.
 */
final class TextClickListener implements View.OnClickListener {

   private static final String[] links = new String[]{"https://www.facebook.com/raltanor",
           "market://search?q=pub:Raltanor"};
   private ImageTextAdapter adapter;
   /**
    * Indexes links, so only 0 and 1 are valid; any other value throws
    * ArrayIndexOutOfBoundsException at click time.
    */
   private final int position;

   TextClickListener(ImageTextAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public final void onClick(View view) {
      this.adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse(links[this.position])));
   }
}
