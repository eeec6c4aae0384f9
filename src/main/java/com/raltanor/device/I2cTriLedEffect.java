/*
 * Sets three RGB LEDs under one I2C sysfs directory through a root shell. Each channel gets the
 * same value in its led_current file and in its brightness file. setColor and setRgb each expand
 * one level into three per-LED triples and build eighteen echo commands, six per LED. setColor
 * uses colorFromLevel with one shared colour, while setRgb uses colorFromHue with one colour per
 * LED. The ledIndexes table decides which numbered LED each triple lands on, and stop writes 0 to
 * all eighteen files of LED1 to LED3. Shell errors are only printed, so callers get no signal of
 * failure.
 */
package com.raltanor.device;

import com.root.access.RootManager;
import com.root.access.exceptions.RootAccessException;
import com.root.access.execution.ShellCommand;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class I2cTriLedEffect extends LedEffect {

	/**
	 * Only slots 0 to 2 are filled and read. They hold the LED numbers that are spliced into the
	 * path names, so slot 0 selects LED3, slot 1 selects LED1 and slot 2 selects LED2.
	 */
	private String[] ledIndexes = new String[4];
	
	/**
	 * The slot order decides placement. Changing these strings moves the triples of setColor and
	 * setRgb onto other LEDs, while stop keeps its fixed LED1 to LED3 names.
	 */
	public I2cTriLedEffect(){
		ledIndexes[0] = "3";
		ledIndexes[1] = "1";
		ledIndexes[2] = "2";
	}

	@Override
	public void stop() {
		// stop names LED3 through these variables and LED1 and LED2 literally. Together they cover
		// the three numbers ledIndexes holds, so every LED the setters write is zeroed.
		String redLed 	= "LED3"+"_R";
		String greenLed = "LED3"+"_G";
		String blueLed 	= "LED3"+"_B";
		// Every channel gets 0 in led_current and then in brightness. This is the same pair of
		// files, in the same order, that the setters write per channel.
		String[] commands = new String[] {
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/" + redLed   + "/led_current",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/" + redLed   + "/brightness",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/" + greenLed + "/led_current",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/" + greenLed + "/brightness",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/" + blueLed  + "/led_current",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/" + blueLed  + "/brightness",

				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED1_R/led_current",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED1_R/brightness",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED1_G/led_current",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED1_G/brightness",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED1_B/led_current",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED1_B/brightness",

				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED2_R/led_current",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED2_R/brightness",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED2_G/led_current",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED2_G/brightness",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED2_B/led_current",
				"echo 0 > /sys/devices/i2c-10/10-0047/leds/LED2_B/brightness" };
		ShellCommand cmd = new ShellCommand(0, commands);
		try {
			RootManager.getShell(true).add(cmd);
		} catch (IOException | TimeoutException | RootAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setColor(int level, int color) {
		// colorFromLevel must return at least three entries. Each entry is fed to scaleBrightness
		// as a level with the same colour, so one input level yields nine channel values.
		int[] rgb_level = colorFromLevel(level);
	        int[] max_brightness_red  = scaleBrightness(rgb_level[0], color);
	        int[] max_brightness_green = scaleBrightness(rgb_level[1], color);
	        int[] max_brightness_blue = scaleBrightness(rgb_level[2], color);

		// Arrays and LEDs are crossed here. The rgb_level[0] triple goes to LED1 (ledIndexes[1]),
		// the rgb_level[2] triple to LED2 (ledIndexes[2]), and the rgb_level[1] triple to LED3
		// (ledIndexes[0]). Within a triple, entries 0, 1 and 2 feed the _R, _G and _B channels.
		String[] commands = new String[] {
				/* select LED1 */
				"echo " + max_brightness_red[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_R/led_current",
				"echo " + max_brightness_red[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_R/brightness",
				"echo " + max_brightness_red[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_G/led_current",
				"echo " + max_brightness_red[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_G/brightness",
				"echo " + max_brightness_red[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_B/led_current",
				"echo " + max_brightness_red[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_B/brightness",

				/* select LED2 */
				"echo " + max_brightness_blue[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_R/led_current",
				"echo " + max_brightness_blue[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_R/brightness",
				"echo " + max_brightness_blue[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_G/led_current",
				"echo " + max_brightness_blue[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_G/brightness",
				"echo " + max_brightness_blue[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_B/led_current",
				"echo " + max_brightness_blue[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_B/brightness",

				/* select LED3 */
				"echo " + max_brightness_green[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_R/led_current",
				"echo " + max_brightness_green[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_R/brightness",
				"echo " + max_brightness_green[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_G/led_current",
				"echo " + max_brightness_green[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_G/brightness",
				"echo " + max_brightness_green[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_B/led_current",
				"echo " + max_brightness_green[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_B/brightness" } ;
		ShellCommand cmd = new ShellCommand(0, commands);
		// Any IOException, TimeoutException or RootAccessException is printed and dropped. The
		// LEDs may then keep their previous values, and the caller is not told.
		try {
			RootManager.getShell(true).add(cmd);
		} catch (IOException | TimeoutException | RootAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setRgb(int level, int color1, int color2, int color3) {
		// Unlike setColor, the color comes from colorFromHue, and each channel is scaled by its
		// own colour argument.
		int[] rgb_level = colorFromHue(level);
	        int[] rgb_red_arr  = scaleBrightness(rgb_level[0], color1);
	        int[] rgb_green_arr = scaleBrightness(rgb_level[1], color2);
	        int[] rgb_blue_arr = scaleBrightness(rgb_level[2], color3);
		// Here the triples follow the ledIndexes slot order. The rgb_level[0] triple, scaled by
		// color1, goes to LED3, the rgb_level[1] triple (color2) to LED1, and the rgb_level[2]
		// triple (color3) to LED2, which differs from the placement in setColor.
		String[] commands = new String[] {
				"echo " + rgb_red_arr[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_R/led_current",
				"echo " + rgb_red_arr[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_R/brightness",
				"echo " + rgb_red_arr[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_G/led_current",
				"echo " + rgb_red_arr[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_G/brightness",
				"echo " + rgb_red_arr[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_B/led_current",
				"echo " + rgb_red_arr[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[0]+"_B/brightness",
				"echo " + rgb_green_arr[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_R/led_current",
				"echo " + rgb_green_arr[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_R/brightness",
				"echo " + rgb_green_arr[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_G/led_current",
				"echo " + rgb_green_arr[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_G/brightness",
				"echo " + rgb_green_arr[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_B/led_current",
				"echo " + rgb_green_arr[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[1]+"_B/brightness",
				"echo " + rgb_blue_arr[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_R/led_current",
				"echo " + rgb_blue_arr[0]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_R/brightness",
				"echo " + rgb_blue_arr[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_G/led_current",
				"echo " + rgb_blue_arr[1]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_G/brightness",
				"echo " + rgb_blue_arr[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_B/led_current",
				"echo " + rgb_blue_arr[2]  + " > /sys/devices/i2c-10/10-0047/leds/LED"+ledIndexes[2]+"_B/brightness" } ;
		ShellCommand cmd = new ShellCommand(0, commands);
		try {
			RootManager.getShell(true).add(cmd);
		} catch (IOException | TimeoutException | RootAccessException e) {
			e.printStackTrace();
		}
	}

}
