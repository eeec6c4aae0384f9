/*
 * Shows labels with icons in a list, pairing labels[i] with icons[i] in each row and giving each
 * row's text a TextClickListener that carries the row's position. ArrayAdapter takes its count
 * from labels, so icons needs at least as many entries.
 */
package com.raltanor.ledmusiceffectpro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextAdapter extends ArrayAdapter {

   final Activity activity;
   private final String[] labels;
   private final Integer[] icons;

   public ImageTextAdapter(Activity activity, String[] labels, Integer[] icons) {
      super(activity, R.layout.single_list, labels);
      this.activity = activity;
      this.labels = labels;
      this.icons = icons;
   }

   public final View getView(int position, View view, ViewGroup viewGroup) {
      LayoutInflater inflater = this.activity.getLayoutInflater();
      // A fresh row is inflated on every call, and the recycled view argument is not reused;
      // because the parent is null, the attach flag has no effect.
      View singleView = inflater.inflate(R.layout.single_list, null, true);
      TextView txtTitle = (TextView)singleView.findViewById(R.id.txt);
      // The position is captured per row, so the listener knows which entry was tapped without a
      // lookup.
      txtTitle.setOnClickListener(new TextClickListener(this, position));
      ImageView img = (ImageView)singleView.findViewById(R.id.img);
      txtTitle.setText(this.labels[position]);
      img.setImageResource(this.icons[position]);
      return singleView;
   }
}
