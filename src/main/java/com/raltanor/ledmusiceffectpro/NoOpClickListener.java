/*
 * Dialog click handler whose onClick does nothing, for buttons that need a listener but no action.
 */
package com.raltanor.ledmusiceffectpro;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
