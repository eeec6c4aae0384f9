/*
 * Sets one RGB LED through the single LedPaths.paths entry "one_led_rbg" by writing one packed
 * number with a root shell. setColor boosts and clamps the level, turns it into an r, g, b triple
 * with scaleBrightness and packs that triple, while stop writes 0. Errors are only printed.
 */
package com.raltanor.device;

import com.root.access.RootManager;
import com.root.access.exceptions.RootAccessException;
import com.root.access.execution.ShellCommand;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class SingleRgbLedEffect extends LedEffect {

	@Override
	public void stop() {
		ShellCommand cmd = new ShellCommand(
				0, new String[]{"echo "+0+" > "+LedPaths.paths.get("one_led_rbg")});
		try {
			RootManager.getShell(
					true).add(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (RootAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setColor(int value, int color) {

		// Int compound assignment truncates, so 100 gives 120, and 213 and above end at 255 before
		// scaleBrightness sees the value.
		value *= 1.2;
		value = value > 255 ? 255 : value;
		int[] rgb_level = scaleBrightness(value, color);
		// Packs the triple into one number with multipliers 256*256 and 256. For r=10, g=20, b=30
		// this is 655360 + 5120 + 30 = 660510.
		value = rgb_level[0] * 256 * 256 + rgb_level[1] * 256 + rgb_level[2];
		ShellCommand cmd = new ShellCommand(0, new String[]{"echo "
				+ Integer.toString(value) + " > " + LedPaths.paths.get("one_led_rbg")});
		try {
			RootManager.getShell(true).add(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (RootAccessException e) {
			e.printStackTrace();
		}
	}

}
