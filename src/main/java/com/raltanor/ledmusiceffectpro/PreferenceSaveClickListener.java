/*
 * On OK it writes a random int under the preference's own key and commits, so the value almost
 * always differs from the previous one and change listeners on that store are told about the key
 * again.
 */
package com.raltanor.ledmusiceffectpro;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class PreferenceSaveClickListener implements DialogInterface.OnClickListener {
	private ColorPreference preference;

	PreferenceSaveClickListener(ColorPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = preference.getSharedPreferences().edit();
		editor.putInt(preference.getKey(), (int) (Math.random() * 100000));
		editor.commit();
	}
}
