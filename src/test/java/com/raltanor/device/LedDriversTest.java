package com.raltanor.device;

import static com.raltanor.device.LedFiles.drainAndRead;
import static com.raltanor.device.LedFiles.point;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Job 9: each driver with LedPaths keys writes the numbers that its comments give through the
 * root shell, and stop writes 0. Then the colour arithmetic that every driver rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class LedDriversTest {

	private static final int ORANGE = 0xFFFF8040;

	private static void assertFiles(File[] files, String... values) throws Exception {
		LedFiles.drain();
		for (int i = 0; i < files.length; i++) {
			assertEquals(files[i].getName(), values[i], LedFiles.read(files[i]));
		}
	}

	@Test
	public void rgbLedScalesTheColourToTheBoostedLevel() throws Exception {
		File[] files = {point("red"), point("green"), point("blue")};
		RgbLedController driver = new RgbLedController();
		driver.setColor(200, ORANGE);
		assertFiles(files, "240", "120", "60");
		driver.stop();
		assertFiles(files, "0", "0", "0");
	}

	@Test
	public void oneLedAndLogoLedsWriteTheBoostedLevel() throws Exception {
		File one = point("one_led");
		OneLedController oneLed = new OneLedController();
		oneLed.setColor(100, ORANGE);
		assertEquals("120", drainAndRead(one));
		oneLed.setColor(250, ORANGE);
		assertEquals("255", drainAndRead(one));
		oneLed.stop();
		assertEquals("0", drainAndRead(one));

		File[] logos = {point("logo1"), point("logo2")};
		LogoLedController logo = new LogoLedController();
		logo.setColor(100, ORANGE);
		assertFiles(logos, "120", "120");
		logo.stop();
		assertFiles(logos, "0", "0");
	}

	@Test
	public void lockRgbWritesTheColourInsideTheLock() throws Exception {
		File[] files = {point("red"), point("green"), point("blue"), point("lock")};
		LockRgbEffect driver = new LockRgbEffect();
		driver.setColor(150, 0xFFFF0000);
		assertFiles(files, "180", "0", "0", "1");
		driver.stop();
		assertFiles(files, "0", "0", "0", "1");
	}

	@Test
	public void amberGreenWritesTheFirstTwoChannels() throws Exception {
		File[] files = {point("amber"), point("green")};
		AmberGreenEffect driver = new AmberGreenEffect();
		driver.setColor(100, ORANGE);
		assertFiles(files, "120", "60");
		driver.stop();
		assertFiles(files, "0", "0");
	}

	@Test
	public void singleNumberDrivers() throws Exception {
		File redGreen = point("red-green");
		RedGreenEffect redGreenDriver = new RedGreenEffect();
		redGreenDriver.setColor(100, ORANGE);
		assertEquals(String.valueOf(120 * 257), drainAndRead(redGreen));
		redGreenDriver.stop();
		assertEquals("0", drainAndRead(redGreen));

		File rgb = point("one_led_rbg");
		SingleRgbLedEffect rgbDriver = new SingleRgbLedEffect();
		rgbDriver.setColor(100, ORANGE);
		assertEquals(String.valueOf(120 * 255 * 255 + 60 * 255 + 30), drainAndRead(rgb));
		rgbDriver.stop();
		assertEquals("0", drainAndRead(rgb));

		File moto = point("moto-led");
		MotoLedEffect motoDriver = new MotoLedEffect();
		motoDriver.setColor(220, ORANGE);
		assertEquals("255", drainAndRead(moto));
		motoDriver.stop();
		assertEquals("0", drainAndRead(moto));
	}

	@Test
	public void colourArithmeticMatchesItsExamples() {
		assertArrayEquals(new int[] {255, 0, 0}, LedEffect.colorFromHue(85));
		assertArrayEquals(new int[] {220, 255, 0}, LedEffect.colorFromHue(170));
		assertArrayEquals(new int[] {255, 255, 150}, LedEffect.colorFromHue(200));
		assertArrayEquals(new int[] {255, 127, 127}, LedEffect.colorFromLevel(225));
		assertArrayEquals(new int[] {255, 0, 0}, LedEffect.colorFromLevel(150));
		assertArrayEquals(new int[] {200, 100, 50}, LedEffect.scaleBrightness(200, 0xFF8040));
		assertArrayEquals(new int[] {0, 0, 0}, LedEffect.scaleBrightness(200, 0xFF000000));
	}
}
