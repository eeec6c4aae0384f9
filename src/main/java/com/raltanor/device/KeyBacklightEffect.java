/*
 * Lights three RGB key backlights (left, middle and right) by writing brightness values to sysfs
 * files under /sys/class/leds through a root shell. Each path joins a ledNames prefix set in the
 * constructor with -key-red, -key-green or -key-blue. setColor spreads one level over the three
 * keys with colorFromLevel and a shared colour. setRgb does the same with colorFromHue and one
 * colour per key. stop writes 0 to all nine files, and every method prints and swallows shell
 * errors.
 */
package com.raltanor.device;

import com.root.access.RootManager;
import com.root.access.exceptions.RootAccessException;
import com.root.access.execution.ShellCommand;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class KeyBacklightEffect extends LedEffect{
	/**
	 * Only indexes 0 to 2 are set and read. For example, ledNames[1] with -key-green gives
	 * /sys/class/leds/m-key-green/brightness.
	 */
	private String[] ledNames = new String[4];
	public KeyBacklightEffect()
	{
	 ledNames[0] = "l";
	 ledNames[1] = "m";
	 ledNames[2] = "r";
	}
	@Override
	public void stop() {
		System.out.println("stop............");
		// Unlike I2cTriLedEffect, only brightness files are written here: one per channel, nine in
		// all.
		String[] commands = new String[]{
				"echo "+Integer.toString(0)+" > /sys/class/leds/"+ledNames[0]+"-key-red/brightness",
				"echo "+Integer.toString(0)+" > /sys/class/leds/"+ledNames[0]+"-key-green/brightness",
				"echo "+Integer.toString(0)+" > /sys/class/leds/"+ledNames[0]+"-key-blue/brightness",
				
				"echo "+Integer.toString(0)+" > /sys/class/leds/"+ledNames[1]+"-key-red/brightness",
				"echo "+Integer.toString(0)+" > /sys/class/leds/"+ledNames[1]+"-key-green/brightness",
				"echo "+Integer.toString(0)+" > /sys/class/leds/"+ledNames[1]+"-key-blue/brightness",
				
				"echo "+Integer.toString(0)+" > /sys/class/leds/"+ledNames[2]+"-key-red/brightness",
				"echo "+Integer.toString(0)+" > /sys/class/leds/"+ledNames[2]+"-key-green/brightness",
				"echo "+Integer.toString(0)+" > /sys/class/leds/"+ledNames[2]+"-key-blue/brightness"};
				
				
		ShellCommand cmd = new ShellCommand(
				0, commands);
		try {
			RootManager.getShell(
					true).add(cmd);
		} catch (IOException | TimeoutException | RootAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setColor(int level, int color) {

		// The three entries of rgb_level become three levels. Each is scaled with the same colour
		// into an r, g, b triple for one key.
		int[] rgb_level = LedEffect.colorFromLevel(level);
	        int[] max_brightness_red  = LedEffect.scaleBrightness(rgb_level[0], color);
	        int[] max_brightness_green = LedEffect.scaleBrightness(rgb_level[1], color);
	        int[] max_brightness_blue = LedEffect.scaleBrightness(rgb_level[2], color);
		// Placement is crossed here. The rgb_level[1] triple lights the left key, rgb_level[0] the
		// middle and rgb_level[2] the right. Entries 0, 1 and 2 of each triple go to red, green
		// and blue.
		String[] commands = new String[]{

				/*Left*/
				"echo "+Integer.toString(max_brightness_green[0])+" > /sys/class/leds/"+ledNames[0]+"-key-red/brightness",
				"echo "+Integer.toString(max_brightness_green[1])+" > /sys/class/leds/"+ledNames[0]+"-key-green/brightness",
				"echo "+Integer.toString(max_brightness_green[2])+" > /sys/class/leds/"+ledNames[0]+"-key-blue/brightness",
				
			    /*mdle*/
				"echo "+Integer.toString(max_brightness_red[0])+" > /sys/class/leds/"+ledNames[1]+"-key-red/brightness",
				"echo "+Integer.toString(max_brightness_red[1])+" > /sys/class/leds/"+ledNames[1]+"-key-green/brightness",
				"echo "+Integer.toString(max_brightness_red[2])+" > /sys/class/leds/"+ledNames[1]+"-key-blue/brightness",
				
				/*Right*/
				"echo "+Integer.toString(max_brightness_blue[0])+" > /sys/class/leds/"+ledNames[2]+"-key-red/brightness",
				"echo "+Integer.toString(max_brightness_blue[1])+" > /sys/class/leds/"+ledNames[2]+"-key-green/brightness",
				"echo "+Integer.toString(max_brightness_blue[2])+" > /sys/class/leds/"+ledNames[2]+"-key-blue/brightness",
				 };
				
				
		ShellCommand cmd = new ShellCommand(
				0, commands);
		try {
			// If the shell call fails, the keys keep whatever they showed before, and the
			// exception is only printed.
			RootManager.getShell(
					true).add(cmd);
		} catch (IOException | TimeoutException | RootAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setRgb(int level, int color1, int color2, int color3) {

		// colorFromHue replaces colorFromLevel here, so the same level number goes through a
		// different function than in setColor.
		int[] rgb_level = LedEffect.colorFromHue(level);
	        // Each channel's triple is scaled by its own colour argument rather than one
	        // shared colour.
	        int[] rgb_red_arr  = LedEffect.scaleBrightness(rgb_level[0], color1);
	        int[] rgb_green_arr = LedEffect.scaleBrightness(rgb_level[1], color2);
	        int[] rgb_blue_arr = LedEffect.scaleBrightness(rgb_level[2], color3);
		// Placement is straight here. The rgb_level[0] triple (color1) lights the left key, [1]
		// (color2) the middle and [2] (color3) the right, unlike the order in setColor.
		String[] commands = new String[]{
				"echo "+Integer.toString(rgb_red_arr[0])+" > /sys/class/leds/"+ledNames[0]+"-key-red/brightness",
				"echo "+Integer.toString(rgb_red_arr[1])+" > /sys/class/leds/"+ledNames[0]+"-key-green/brightness",
				"echo "+Integer.toString(rgb_red_arr[2])+" > /sys/class/leds/"+ledNames[0]+"-key-blue/brightness",
				
				"echo "+Integer.toString(rgb_green_arr[0])+" > /sys/class/leds/"+ledNames[1]+"-key-red/brightness",
				"echo "+Integer.toString(rgb_green_arr[1])+" > /sys/class/leds/"+ledNames[1]+"-key-green/brightness",
				"echo "+Integer.toString(rgb_green_arr[2])+" > /sys/class/leds/"+ledNames[1]+"-key-blue/brightness",
				
				"echo "+Integer.toString(rgb_blue_arr[0])+" > /sys/class/leds/"+ledNames[2]+"-key-red/brightness",
				"echo "+Integer.toString(rgb_blue_arr[1])+" > /sys/class/leds/"+ledNames[2]+"-key-green/brightness",
				"echo "+Integer.toString(rgb_blue_arr[2])+" > /sys/class/leds/"+ledNames[2]+"-key-blue/brightness",
				 };
				
				
		ShellCommand cmd = new ShellCommand(
				0, commands);
		try {
			RootManager.getShell(
					true).add(cmd);
		} catch (IOException | TimeoutException | RootAccessException e) {
			e.printStackTrace();
		}
	}
}
