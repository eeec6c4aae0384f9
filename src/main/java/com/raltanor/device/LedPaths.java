/*
 * Probes fixed sysfs and virtual-device paths for the LED layouts a phone may expose, and records
 * each path found in the shared static map paths. Keys include red, green, blue, logo1, one_led
 * and lock, and the controllers read them later when they build their echo commands. Each detect
 * method returns whether its layout counts as present. Within this class entries are only added or
 * replaced, never removed. A later probe that finds the same key therefore overwrites the earlier
 * path, and the results of separate detect calls accumulate.
 */
package com.raltanor.device;

import java.io.File;
import java.util.HashMap;

public final class LedPaths {
	/**
	 * Raw map from key string to path; it is shared by every detect method and read directly by
	 * the controllers.
	 */
	static HashMap paths = new HashMap();
	/**
	 * Returns true when either logo backlight exists; each one found is stored on its own, so a
	 * device with only logo-backlight_1 gets logo1 but no logo2.
	 */
	public static boolean detectLogoLeds(){
		boolean isfind = false;
		final File pathB1 = new File("/sys/class/leds/logo-backlight_1/brightness");
		final File pathB2 = new File("/sys/class/leds/logo-backlight_2/brightness");
		if (pathB1.exists()){
			paths.put("logo1", "/sys/class/leds/logo-backlight_1/brightness");
			isfind = true;
		}
		if (pathB2.exists()){
			paths.put("logo2", "/sys/class/leds/logo-backlight_2/brightness");
			isfind = true;
		}
		
		return isfind;
		
	}
	
	/**
	 * Checks six naming schemes in a fixed order; later groups overwrite red, green and blue, so
	 * the last existing path for each color wins and the colors can end up mixed across schemes.
	 * The result turns true only when a red node exists or the green node of the sec/led group
	 * exists; a device with only blue and green nodes returns false yet still has those keys
	 * stored.
	 */
	public static boolean detectRgbLeds(){
		boolean isfind= false;
		System.out.println("check rbg");
		final File pathR0 = new File("/sys/class/leds/led:rgb_red/brightness");
		final File pathB0 = new File("/sys/class/leds/led:rgb_blue/brightness");
		final File pathG0 = new File("/sys/class/leds/led:rgb_green/brightness");
		if (pathR0.exists()){
			paths.put("red", "/sys/class/leds/led:rgb_red/brightness");
			isfind = true;
		}
		if (pathB0.exists()){
			paths.put("blue", "/sys/class/leds/led:rgb_blue/brightness");
		}
		if (pathG0.exists()){
			paths.put("green", "/sys/class/leds/led:rgb_green/brightness");
		}
		final File pathR01 = new File("/sys/class/leds/pwr-red/brightness");
		final File pathB01 = new File("/sys/class/leds/pwr-blue/brightness");
		final File pathG01 = new File("/sys/class/leds/pwr-green/brightness");
		if (pathR01.exists()){
			paths.put("red", "/sys/class/leds/pwr-red/brightness");
			isfind = true;
		}
		if (pathB01.exists()){
			paths.put("blue", "/sys/class/leds/pwr-blue/brightness");
		}
		if (pathG01.exists()){
			paths.put("green", "/sys/class/leds/pwr-green/brightness");
		}
		System.out.println("check rbg2");
		final File path = new File("/sys/class/leds/red/brightness");
		final File path1 = new File("/sys/class/leds/blue/brightness");
		final File path2 = new File("/sys/class/leds/green/brightness");

		if (path.exists()){
			paths.put("red", "/sys/class/leds/red/brightness");
			isfind = true;
		}
		if (path1.exists()){
			paths.put("blue", "/sys/class/leds/blue/brightness");
		}
		if (path2.exists()){
			paths.put("green", "/sys/class/leds/green/brightness");
		}
		System.out.println("check rbg3");
		
		final File pathR = new File("/sys/class/leds/led_r/brightness");
		final File pathB = new File("/sys/class/leds/led_b/brightness");
		final File pathG = new File("/sys/class/leds/led_g/brightness");

		if (pathR.exists()){
			paths.put("red", "/sys/class/leds/led_r/brightness");
			isfind = true;
		}
		if (pathB.exists()){
			paths.put("blue", "/sys/class/leds/led_b/brightness");
		}
		if (pathG.exists()){
			paths.put("green", "/sys/class/leds/led_g/brightness");
		}
		
		
		final File pathR1 = new File("/sys/class/leds/R/brightness");
		final File pathG1 = new File("/sys/class/leds/G/brightness");
		final File pathB1 = new File("/sys/class/leds/B/brightness");

		if (pathR1.exists()){
			paths.put("red", "/sys/class/leds/R/brightness");
			isfind = true;
		}
		if (pathG1.exists()){
			paths.put("green", "/sys/class/leds/G/brightness");
		}
		if (pathB1.exists()){
			paths.put("blue", "/sys/class/leds/B/brightness");
		}
		System.out.println("check note2");
		// These nodes are stored as-is, without a brightness child, so the value is echoed into
		// these paths directly.
		final File pathG3 = new File("/sys/devices/virtual/sec/led/led_g");
		final File pathB3 = new File("/sys/devices/virtual/sec/led/led_b");
		final File pathR3 = new File("/sys/devices/virtual/sec/led/led_r");

		if (pathG3.exists()){
			System.out.println("check note2 ok");
			paths.put("green", "/sys/devices/virtual/sec/led/led_g");
			isfind = true;
		}
		if (pathB3.exists()){
			paths.put("blue", "/sys/devices/virtual/sec/led/led_b");
		}
		if (pathR3.exists()){
			System.out.println("it is note 2");
			paths.put("red", "/sys/devices/virtual/sec/led/led_r");
		}
		
		// The lm3533 group runs last, so its nodes replace any red, green or blue path found
		// earlier.
		final File pathG4 = new File("/sys/class/leds/lm3533-green/brightness");
		final File pathB4 = new File("/sys/class/leds/lm3533-blue/brightness");
		final File pathR4 = new File("/sys/class/leds/lm3533-red/brightness");
		if (pathG4.exists()){
			paths.put("green", "/sys/class/leds/lm3533-green/brightness");
		}
		if (pathB4.exists()){
			paths.put("blue", "/sys/class/leds/lm3533-blue/brightness");
		}
		if (pathR4.exists()){
			paths.put("red", "/sys/class/leds/lm3533-red/brightness");
			isfind = true;
		}
		return isfind;
	}
	
	/**
	 * Starts from true and drops to false if rgb_start, red brightness or red/on_off_ms is
	 * missing; blue and green are recorded when present but do not affect the result, and
	 * on_off_ms is only tested, never stored.
	 */
	public static boolean detectRgbWithLock(){
		boolean checkLeds = true;
		
		final File path = new File("/sys/class/leds/red/rgb_start");

		if (path.exists()){
			paths.put("lock", "/sys/class/leds/red/rgb_start");
		}else{
			checkLeds = false;
		}
		final File pathR1 = new File("/sys/class/leds/red/brightness");
	

		if (pathR1.exists()){
			paths.put("red", "/sys/class/leds/red/brightness");
		}else{
			checkLeds = false;
		}
		
		final File pathB1 = new File("/sys/class/leds/blue/brightness");
		final File pathG1 = new File("/sys/class/leds/green/brightness");
		
		
		if (pathB1.exists()){
			paths.put("blue", "/sys/class/leds/blue/brightness");
		}
		if (pathG1.exists()){
			paths.put("green", "/sys/class/leds/green/brightness");
		}
		final File pathS = new File("/sys/class/leds/red/on_off_ms");
		if (pathS.exists()){
		}else{
			checkLeds = false;
		}
		
		return checkLeds;
		
		
	}
	
	/**
	 * The white node is probed second, so it replaces button-backlight under one_led when both
	 * exist.
	 */
	public static boolean detectOneLed(){
		boolean isfind = false;
		final File path = new File("/sys/class/leds/button-backlight/brightness");
		if (path.exists()){
			paths.put("one_led", "/sys/class/leds/button-backlight/brightness");
			isfind = true;
		}
		final File path2 = new File("/sys/class/leds/white/brightness");
		if (path2.exists()){
			paths.put("one_led", "/sys/class/leds/white/brightness");
			isfind = true;
		}
		return isfind;
	}
	
	/**
	 * Looks for a single rgb_brightness node and stores it under one_led_rbg.
	 */
	public static boolean detectOneLedRgb(){
		boolean isfind = false;
		final File path = new File("/sys/class/leds/lm3533-light-sns/rgb_brightness");
		if (path.exists()){
			isfind = true;
			paths.put("one_led_rbg", "/sys/class/leds/lm3533-light-sns/rgb_brightness");
		}
		return isfind;
	}
	
	/**
	 * Requires both amber and green; if only one exists the result is false, but that one is still
	 * stored in paths.
	 */
	public static boolean detectAmberGreen(){
		boolean isfind = true;
		final File pathR1 = new File("/sys/class/leds/amber/brightness");
	

		if (pathR1.exists()){
			paths.put("amber", "/sys/class/leds/amber/brightness");
		}else{
			isfind = false;
		}
		
		final File pathB1 = new File("/sys/class/leds/green/brightness");
		
		
		if (pathB1.exists()){
			paths.put("green", "/sys/class/leds/green/brightness");
		}else{
			isfind = false;
		}

		
		return isfind;
		
		
	}
	
	/**
	 * Returns true only when the combined red-green node exists.
	 */
	public static boolean detectRedGreen(){
		boolean isfind = false;
		final File path2 = new File("/sys/class/leds/red-green/brightness");
		if (path2.exists()){
			isfind = true;
			paths.put("red-green", "/sys/class/leds/red-green/brightness");
		}
		return isfind;
	}

}
