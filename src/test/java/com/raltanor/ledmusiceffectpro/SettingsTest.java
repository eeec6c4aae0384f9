/*
 * Clicks the preferences of SettingsActivity and SetColorActivity through Robolectric and checks
 * what each click saves in userdetails or starts. click and pickColors, which MusicEffectTest also
 * uses, idle the main looper after each step, so posted work and dialog callbacks have run before
 * the assertions.
 */
package com.raltanor.ledmusiceffectpro;

import static com.raltanor.ledmusiceffectpro.LaunchTest.userdetails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.raltanor.setting.SetColorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The preferences of the settings screens, clicked as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static void click(PreferenceActivity activity, String key) {
		// Toggles a checkbox or opens a dialog as a tap would; idling then runs whatever the click
		// posted.
		activity.findPreference(key).performClick(activity.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens a colour dialog, ticks the given rows and presses OK.
	 */
	static void pickColors(PreferenceActivity activity, String key, int... rows) {
		click(activity, key);
		// The DialogPreference builds its dialog on click, so the dialog exists only after the
		// click above.
		AlertDialog dialog = (AlertDialog) ((DialogPreference) activity.findPreference(key)).getDialog();
		ListView list = dialog.getListView();
		// Each colour dialog lists 14 rows, matching the 14 keys checked by the callers.
		assertEquals(14, list.getAdapter().getCount());
		for (int row : rows) {
			// Each row's view is made fresh from the adapter and clicked, which ticks that row, as
			// the saved booleans show.
			list.getAdapter().getView(row, null, list).performClick();
		}
		// Pressing OK is what writes the ticked rows to userdetails.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ledCheckboxStartsAndStopsTheService() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

		click(activity, "led");
		// The first click saves ledOn 1 and starts ReceiveStateAudio; the second stops it and
		// saves 0.
		assertEquals(ReceiveStateAudio.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertEquals(1, userdetails().getInt("ledOn", -1));

		click(activity, "led");
		assertEquals(ReceiveStateAudio.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertEquals(0, userdetails().getInt("ledOn", -1));
	}

	@Test
	public void colorListSavesTheTickedRows() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

		pickColors(activity, "colorList", 2, 9);
		for (int i = 0; i < 14; i++) {
			// Each of the 14 keys must be true exactly for rows 2 and 9, so a shifted index fails.
			assertEquals("color" + i, i == 2 || i == 9, userdetails().getBoolean("color" + i, false));
		}
	}

	@Test
	public void setColorActivitySavesTheFirstLedColors() {
		// This model gives device 3, the case where colorset is enabled, as LaunchTest shows.
		ShadowBuild.setModel("LT22i");
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		click(settings, "colorset");
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(SetColorActivity.class.getName(), open.getComponent().getClassName());
		// Robolectric only records the started activity, so the intent is replayed into a real
		// SetColorActivity.
		SetColorActivity activity = Robolectric.buildActivity(SetColorActivity.class, open).setup().get();

		// setcolor1 saves under the color_1_ keys; only row 6 is ticked.
		pickColors(activity, "setcolor1", 6);
		for (int i = 0; i < 14; i++) {
			assertEquals("color_1_" + i, i == 6, userdetails().getBoolean("color_1_" + i, false));
		}
	}

	@Test
	public void optionCheckboxesAreCopiedToUserdetails() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

		// Each checkbox starts unticked, and one click copies true into userdetails under the same
		// key.
		for (String key : new String[] {"CenterLed", "Call", "ColorInSong"}) {
			assertFalse(key, userdetails().getBoolean(key, false));
			click(activity, key);
			assertTrue(key, userdetails().getBoolean(key, false));
		}
	}

	@Test
	public void linksDialogOpensEachLink() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		click(activity, "upgrade");
		ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());

		String[] links = {"https://www.facebook.com/raltanor", "market://search?q=pub:Raltanor"};
		for (int row = 0; row < 2; row++) {
			// The click goes to each row's txt view; the order of links must match the order of
			// the rows.
			adapter.getView(row, null, list).findViewById(R.id.txt).performClick();
			Intent view = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(links[row], view.getDataString());
		}
	}
}
