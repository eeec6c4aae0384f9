/*
 * Flips the check mark of the clicked color row and stores the new state in row 0 of
 * SettingsActivity.colorMatrix at this listener's position, the same cell ColorGridAdapter1 reads
 * when it binds the row.
 */
package com.raltanor.setting;

import android.view.View;
import android.widget.CheckedTextView;

import com.raltanor.ledmusiceffectpro.SettingsActivity;

final class ColorItemClickListener1 implements View.OnClickListener {

   private ColorGridAdapter1 adapter;
   private final int position;


   ColorItemClickListener1(ColorGridAdapter1 adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public final void onClick(View view) {
      System.out.println("Position of view: " + this.position);
      CheckedTextView chbox = (CheckedTextView)view.findViewById(
              android.R.id.text1);
      // The view's current mark decides the direction, and the matrix cell is set to the same new
      // value.
      if (chbox.isChecked()) {
         chbox.setChecked(false);
         SettingsActivity.colorMatrix[0][this.position] = false;
      } else {
         chbox.setChecked(true);
         SettingsActivity.colorMatrix[0][this.position] = true;
      }
   }
}
