/*
 * Starts SettingsActivity through Robolectric and checks what it saves in the userdetails
 * preferences and what it shows or starts. With no LED found it saves device 7 and offers mail;
 * with the three-zone model it saves device 3 and enables the colour screen; with ledOn saved it
 * restarts ReceiveStateAudio.
 */
package com.raltanor.ledmusiceffectpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

/**
 * The launcher screen, built from the manifest as a phone starts it. This machine has su
 * and no LED.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * The preferences file shared by the app and all these tests; the other test classes import
	 * this helper.
	 */
	static SharedPreferences userdetails() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userdetails", Context.MODE_PRIVATE);
	}

	@Test
	public void launchWithoutLedSavesDevice7AndOffersMail() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

		// The default -1 makes a missing save fail apart from any device code.
		assertEquals(7, userdetails().getInt("Device", -1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This Phone isn't supported. Please contact developer by email",
				shadowOf(dialog).getMessage().toString());
		// The positive button runs UnsupportedDeviceListener, whose intent is then read back from
		// the activity.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the click posted before the started activity is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:raltanor@gmail.com", mail.getDataString());
	}

	@Test
	public void launchOnThreeZonePhoneSavesDevice3() {
		ShadowBuild.setModel("LT22i");
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

		assertEquals(3, userdetails().getInt("Device", -1));
		// On device 3 the single colour list is disabled and the per-zone colour screen enabled.
		assertFalse(activity.findPreference("colorList").isEnabled());
		assertTrue(activity.findPreference("colorset").isEnabled());
		// null means no unsupported-phone dialog was shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void launchWithLedOnRestartsTheService() {
		userdetails().edit().putInt("ledOn", 1).commit();
		Robolectric.buildActivity(SettingsActivity.class).setup();

		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ReceiveStateAudio.class.getName(), service.getComponent().getClassName());
	}
}
