/*
 * Drives CallStateListener through Robolectric's telephony shadow. The phone-state broadcast makes
 * the app register the listener; after that, call states are set directly on the shadow, and the
 * LED file is polled because the blinking runs off the test thread.
 */
package com.raltanor.ledmusiceffectpro;

import static com.raltanor.ledmusiceffectpro.LaunchTest.userdetails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.raltanor.device.LedFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.util.Arrays;

/**
 * With Call on, an off-hook call blinks the chosen colour and idle turns the LED off.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

	/**
	 * Polls every 10 ms for up to 5 s and returns false on timeout, so the assert fails instead of
	 * hanging; it reads without draining, so each pass sees only writes already done.
	 */
	private static boolean waitFor(File led, String value) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			if (value.equals(LedFiles.read(led))) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	@Test
	public void offHookBlinksAndIdleTurnsTheLedOff() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Device 6 selects the one-LED driver (key one_led); color3 ticks colour row 3, which
		// listener.colorList must then hold alone.
		userdetails().edit().putInt("Device", 6).putBoolean("Call", true).putBoolean("color3", true).commit();
		File led = LedFiles.point("one_led");
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		// Runs the receiver on the main looper, which registers the listener with
		// TelephonyManager.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		CallStateListener listener = (CallStateListener) phone.getListener();
		// The next broadcast registers no second listener.
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(listener, phone.getListener());
		// A ring while a three-zone phone is saved leaves no trace on the next device's colours.
		userdetails().edit().putInt("Device", 1).commit();
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		userdetails().edit().putInt("Device", 6).commit();

		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals(Arrays.asList(3), listener.colorList);
		// OneLedController boosts the call's level 180 to 216.
		assertTrue(waitFor(led, "216"));
		// Off and then lit again shows that the LED blinks rather than staying on.
		assertTrue(waitFor(led, "0"));
		assertTrue(waitFor(led, "216"));

		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		// Gives the blink loop time to see idle and stop before the final read.
		Thread.sleep(500);
		assertEquals("0", LedFiles.drainAndRead(led));
	}
}
