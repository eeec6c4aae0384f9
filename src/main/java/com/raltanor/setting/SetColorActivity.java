/*
 * Settings screen that inflates its preferences from the setcolor XML resource, calling the
 * deprecated PreferenceActivity method directly with the warning suppressed.
 */
package com.raltanor.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.raltanor.ledmusiceffectpro.R;

public class SetColorActivity extends PreferenceActivity {
    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setcolor);
    }
}
