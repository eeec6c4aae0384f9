/*
 * Backs the second color dialog's multi-choice list, with one row per entry of
 * ColorPreference2.colors, each painted in its color and checked from row 1 of
 * SettingsActivity.colorMatrix. Clicks go to ColorItemClickListener2, which writes the new state
 * back to that same row. The matrix is therefore what the dialog both shows and edits.
 */
package com.raltanor.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.raltanor.ledmusiceffectpro.SettingsActivity;

public final class ColorGridAdapter2 extends BaseAdapter {

   private ColorPreference2 preference;

   public ColorGridAdapter2(ColorPreference2 pre) {
      this.preference = pre;
   }

   public final int getCount() {
      return ColorPreference2.colors.length;
   }

   public final Object getItem(int position) {
      return Integer.valueOf(ColorPreference2.colors[position]);
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // Recycled rows are reused; only a null convertView inflates the platform multichoice
      // layout.
      if (convertView == null) {
         LayoutInflater inflater = (LayoutInflater)this.preference.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         convertView = inflater.inflate(android.R.layout.select_dialog_multichoice, parent, false);
      }

      if (convertView != null) {
         CheckedTextView checkedView = (CheckedTextView)convertView.findViewById(android.R.id.text1);
         checkedView.setBackgroundColor(ColorPreference2.colors[position]);
         // The check state is reapplied on every bind, because a recycled row still carries the
         // previous position's mark.
         checkedView.setChecked(SettingsActivity.colorMatrix[1][position]);
      }

      // A new listener is attached on each bind, so a click updates the row's current position
      // rather than the one it was first inflated for.
      convertView.setOnClickListener(new ColorItemClickListener2(this, position));
      return convertView;
   }
}
