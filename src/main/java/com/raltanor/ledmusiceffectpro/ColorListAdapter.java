/*
 * Feeds a colour-pick dialog one checkable row per entry of ColorPreference.colors, painting each
 * row in its colour and taking its check state from the static SettingsActivity.colorChecked
 * array, which setChecked writes and the settings screen copies into storage when the selection is
 * saved.
 */
package com.raltanor.ledmusiceffectpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

public final class ColorListAdapter extends BaseAdapter {
	private ColorPreference preference;

	public ColorListAdapter(ColorPreference preference) {
		this.preference = preference;
	}

	// stores the checked state of a color item
	static void setChecked(ColorListAdapter adapter, int position, boolean checked) {
		SettingsActivity.colorChecked[position] = checked;
	}

	@Override
	public final int getCount() {
		return ColorPreference.colors.length;
	}

	@Override
	public final Object getItem(int position) {
		return ColorPreference.colors[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so colour and check state are set again for every position rather
		// than only when a view is inflated.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) preference.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					android.R.layout.select_dialog_multichoice, parent, false);
		}

		if (convertView != null) {
			CheckedTextView checker = (CheckedTextView) convertView
					.findViewById(android.R.id.text1);

			checker.setBackgroundColor(ColorPreference.colors[position]);
			checker.setChecked(SettingsActivity.colorChecked[position]);
		}

		convertView.setOnClickListener(new ItemClickListener(this, position));

		return convertView;
	}
}
