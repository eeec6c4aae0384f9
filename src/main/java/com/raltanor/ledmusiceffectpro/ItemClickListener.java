/*
 * Toggles a multi-choice row on click: it flips the CheckedTextView under android.R.id.text1 and
 * passes the new state for its position to ColorListAdapter.setChecked.
 */
package com.raltanor.ledmusiceffectpro;

import android.view.View;
import android.widget.CheckedTextView;

final class ItemClickListener implements View.OnClickListener {

   private ColorListAdapter adapter;
   private final int position;


   ItemClickListener(ColorListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public final void onClick(View view) {
      System.out.println("Position of view: " + this.position);
      CheckedTextView chbox = (CheckedTextView)view.findViewById(
              android.R.id.text1);
      // The view's current check mark decides the direction, and the adapter is given the same new
      // value so the two stay in step.
      if (chbox.isChecked()) {
         chbox.setChecked(false);
         ColorListAdapter.setChecked(this.adapter, this.position, false);
      } else {
         chbox.setChecked(true);
         ColorListAdapter.setChecked(this.adapter, this.position, true);
      }
   }
}
