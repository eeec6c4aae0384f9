/*
 * Dialog preference that shows the fourteen-color palette as a multi-choice list through
 * ColorGridAdapter1 and, on OK, writes a random int under its own key through
 * RandomColorListener1.
 */
package com.raltanor.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

import com.raltanor.ledmusiceffectpro.ColorValues;

public class ColorPreference1 extends DialogPreference {

   /**
    * The order here sets the positions stored in colorMatrix, so reordering the entries changes
    * which saved flag maps to which color.
    */
   static int[] colors = new int[]{ColorValues.WHITE, ColorValues.RED,
           ColorValues.BLUE, ColorValues.YELLOW, ColorValues.DEEP_GREEN,
           ColorValues.CYAN, ColorValues.GREEN, ColorValues.MAGENTA,
           ColorValues.ORANGE, ColorValues.ORANGE_RED, ColorValues.DODGER_BLUE,
           ColorValues.DARK_GREEN, ColorValues.INDIGO, ColorValues.BLUE_VIOLET};


   public ColorPreference1(Context context, AttributeSet atts) {
      super(context, atts);
   }

   protected void onBindView(View view) {
      super.onBindView(view);
   }

   protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
      super.onPrepareDialogBuilder(builder);
      ColorGridAdapter1 adapter = new ColorGridAdapter1(this);
      // A null item listener leaves clicks to the per-row listeners that ColorGridAdapter1.getView
      // sets.
      builder.setAdapter(adapter, null);
      builder.setPositiveButton("OK", new RandomColorListener1(this));
   }
}
