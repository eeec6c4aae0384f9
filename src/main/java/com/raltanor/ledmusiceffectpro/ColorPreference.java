/*
 * Shows the colour table as a multi-choice list through ColorListAdapter and leaves saving to
 * PreferenceSaveClickListener on the OK button.
 */
package com.raltanor.ledmusiceffectpro;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

public class ColorPreference extends DialogPreference {
	/**
	 * Array order fixes the meaning of stored indexes, of the color<i> and color_N_<i> preference
	 * keys and of the fallback indexes used elsewhere, so reordering entries changes saved
	 * selections.
	 */
	static int[] colors = { ColorValues.WHITE, ColorValues.RED, ColorValues.BLUE, ColorValues.YELLOW, ColorValues.DEEP_GREEN, ColorValues.CYAN, 
							ColorValues.GREEN, ColorValues.MAGENTA, ColorValues.ORANGE, ColorValues.ORANGE_RED, ColorValues.DODGER_BLUE, ColorValues.DARK_GREEN,
							ColorValues.INDIGO, ColorValues.BLUE_VIOLET};

	public ColorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);

		builder.setAdapter(new ColorListAdapter(this), null);
		builder.setPositiveButton("OK", new PreferenceSaveClickListener(this));
	}

}
