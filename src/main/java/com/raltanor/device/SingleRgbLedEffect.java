package com.raltanor.device;

import com.a.a.a_2;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class SingleRgbLedEffect extends LedEffect {

	@Override
	public void stop() {
		com.a.a.b.d cmd = new com.a.a.b.d(
				0, new String[]{"echo "+0+" > "+LedPaths.paths.get("one_led_rbg")});
		try {
			a_2.b(
					true).a(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (com.a.a.a.a e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setColor(int value, int max_brightness) {

		// Truncating 1.2 scale clamped to 255. Negative values are not clamped.
		value *= 1.2;
		value = value > 255 ? 255 : value;
		int[] rgb_level = scaleBrightness(value, max_brightness);
		// Packs the triple into one number with multipliers 255*255 and 255. For r=10, g=20, b=30
		// this is 650250 + 5100 + 30 = 655380.
		value = rgb_level[0] * 255 * 255 + rgb_level[1] * 255 + rgb_level[2];
		com.a.a.b.d cmd = new com.a.a.b.d(0, new String[]{"echo "
				+ Integer.toString(value) + " > " + LedPaths.paths.get("one_led_rbg")});
		try {
			a_2.b(true).a(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (com.a.a.a.a e) {
			e.printStackTrace();
		}
	}

}
