/*
 * Tests the LED drivers. assertDriver points each driver's LedPaths keys at temporary files
 * through LedFiles, calls setColor, then stop, and compares the file contents after each. The
 * drivers write through queued root-shell commands, so every read waits for the queue to drain
 * first. The last test checks the static colour helpers of LedEffect against fixed inputs.
 */
package com.raltanor.device;

import static com.raltanor.device.LedFiles.point;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Each driver with LedPaths keys writes the numbers that its comments give through the
 * root shell, and stop writes 0. Then the colour arithmetic that every driver rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class LedDriversTest {

	/**
	 * Red 255, green 128, blue 64; the expectations below scale these by the level times 1.2,
	 * capped at 255, so 100 gives 120, 150 gives 180 and 250 gives 255.
	 */
	private static final int ORANGE = 0xFFFF8040;

	/**
	 * Draining first makes sure every queued write has landed; the file name is the failure
	 * message, and values must be at least as long as files.
	 */
	private static void assertFiles(File[] files, String... values) throws Exception {
		LedFiles.drain();
		for (int i = 0; i < files.length; i++) {
			assertEquals(files[i].getName(), values[i], LedFiles.read(files[i]));
		}
	}

	/**
	 * Lets an array be written as a plain argument list in the calls below.
	 */
	private static String[] values(String... values) {
		return values;
	}

	/**
	 * Points the driver's keys at files, sets a colour and checks what it wrote, then stops it and
	 * checks again. Returns the files.
	 */
	private static File[] assertDriver(LedEffect driver, int level, int color, String[] keys,
			String[] lit, String[] off) throws Exception {
		File[] files = new File[keys.length];
		for (int i = 0; i < keys.length; i++) {
			files[i] = point(keys[i]);
		}
		// setColor and stop only queue shell writes, so each check goes through assertFiles, which
		// drains before reading.
		driver.setColor(level, color);
		assertFiles(files, lit);
		driver.stop();
		assertFiles(files, off);
		return files;
	}

	@Test
	public void rgbLedScalesTheColourToTheBoostedLevel() throws Exception {
		// Level 200 boosts to 240: red 255·240/255 = 240, green 128·240/255 = 120.4 → 120, blue
		// 64·240/255 = 60.2 → 60.
		assertDriver(new RgbLedController(), 200, ORANGE, values("red", "green", "blue"),
				values("240", "120", "60"), values("0", "0", "0"));
	}

	@Test
	public void oneLedAndLogoLedsWriteTheBoostedLevel() throws Exception {
		OneLedController oneLed = new OneLedController();
		File[] one = assertDriver(oneLed, 100, ORANGE, values("one_led"), values("120"), values("0"));
		// 250 boosts to 300, which is capped to 255.
		oneLed.setColor(250, ORANGE);
		assertFiles(one, "255");

		assertDriver(new LogoLedController(), 100, ORANGE, values("logo1", "logo2"),
				values("120", "120"), values("0", "0"));
	}

	@Test
	public void lockRgbWritesTheColourInsideTheLock() throws Exception {
		// The lock file holds 1 both while lit and after stop; only the colour channels return to
		// 0.
		assertDriver(new LockRgbEffect(), 150, 0xFFFF0000, values("red", "green", "blue", "lock"),
				values("180", "0", "0", "1"), values("0", "0", "0", "1"));
	}

	@Test
	public void amberGreenWritesTheFirstTwoChannels() throws Exception {
		assertDriver(new AmberGreenEffect(), 100, ORANGE, values("amber", "green"),
				values("120", "60"), values("0", "0"));
	}

	@Test
	public void singleNumberDrivers() throws Exception {
		// 120·257 is the boosted level in both bytes of one number (120 << 8 | 120 = 30840).
		assertDriver(new RedGreenEffect(), 100, ORANGE, values("red-green"),
				values(String.valueOf(120 * 257)), values("0"));
		// 0x783C1E packs the channels scaled to level 120: 120, 128·120/255 = 60 and 64·120/255 =
		// 30.
		assertDriver(new SingleRgbLedEffect(), 100, ORANGE, values("one_led_rbg"),
				values(String.valueOf(0x783C1E)), values("0"));
		// 220 boosts to 264, which is capped to 255.
		assertDriver(new MotoLedEffect(), 220, ORANGE, values("moto-led"), values("255"), values("0"));
	}

	@Test
	public void colourArithmeticMatchesItsExamples() {
		assertArrayEquals(new int[] {255, 0, 0}, LedEffect.colorFromHue(85));
		assertArrayEquals(new int[] {220, 255, 0}, LedEffect.colorFromHue(170));
		assertArrayEquals(new int[] {255, 255, 150}, LedEffect.colorFromHue(200));
		assertArrayEquals(new int[] {255, 127, 127}, LedEffect.colorFromLevel(225));
		assertArrayEquals(new int[] {255, 0, 0}, LedEffect.colorFromLevel(160));
		// No boost here: 255, 128 and 64 scaled to 200 give 200, 100 and 50.
		assertArrayEquals(new int[] {200, 100, 50}, LedEffect.scaleBrightness(200, 0xFF8040));
		// Only the low 24 bits count, so full alpha over black still gives 0, 0, 0.
		assertArrayEquals(new int[] {0, 0, 0}, LedEffect.scaleBrightness(200, 0xFF000000));
	}
}
