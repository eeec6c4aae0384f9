/*
 * Drives the three LEDs so34-led0, so34-led1 and so34-led2 under /sys/class/leds directly, without
 * LedPaths, by writing brightness values through the shell from RootManager.getShell(true).
 * setColor maps its level with LedEffect.colorFromLevel, while setRgb treats the same argument as
 * a hue for colorFromHue. Failures in all three methods are only printed.
 */
package com.raltanor.device;

import com.root.access.RootManager;
import com.root.access.exceptions.RootAccessException;
import com.root.access.execution.ShellCommand;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class So34LedController extends LedEffect{

	/**
	 * Indexes 1 to 3 hold the numeric LED suffixes; index 0 is never set or read.
	 */
	private String[] ledIds = new String[4];
	
	public So34LedController(){
		ledIds[1] = "0";
		ledIds[2] = "2";
		ledIds[3] = "1";
	}
	@Override
	public final void stop(){
		System.out.println("stop............");
		
		ShellCommand cmd = new ShellCommand(0, new String[] {
				"echo " + Integer.toString(0) + " > /sys/class/leds/so34-led" + ledIds[1] +"/brightness",
				"echo " + Integer.toString(0) + " > /sys/class/leds/so34-led" + ledIds[2] +"/brightness",
				"echo " + Integer.toString(0) + " > /sys/class/leds/so34-led" + ledIds[3] +"/brightness"});
		try {
			RootManager.getShell(true).add(cmd);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (TimeoutException e2) {
			e2.printStackTrace();
		} catch (RootAccessException e) {
			e.printStackTrace();
		}
		
		
		
	}
	

	
	
	@Override
	public final void setColor(int level, int color){
		
		// Writes green to so34-led0, red to so34-led2 and blue to so34-led1, and ignores color;
		// level is not boosted here, so level 80 sends red 127 to so34-led2 and zero to the
		// others.
		final int[] leds = LedEffect.colorFromLevel(level);
		
		ShellCommand cmd = new ShellCommand(0, new String[] {
				"echo " + Integer.toString(leds[1]) + " > /sys/class/leds/so34-led" + ledIds[1] +"/brightness",
				"echo " + Integer.toString(leds[0]) + " > /sys/class/leds/so34-led" + ledIds[2] +"/brightness",
				"echo " + Integer.toString(leds[2]) + " > /sys/class/leds/so34-led" + ledIds[3] +"/brightness"});
		try {
			RootManager.getShell(true).add(cmd);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (TimeoutException e2) {
			e2.printStackTrace();
		} catch (RootAccessException e) {
			e.printStackTrace();
		}
		
		
	}
	
	@Override
	public final void setRgb(int level, int color1, int color2, int color3){
		
		// Routing differs from setColor: red goes to so34-led0, green to so34-led2, blue to
		// so34-led1. The colours are ignored.
		final int[] leds = LedEffect.colorFromHue(level);
		
		// Level 200 gives {255, 255, 150}, which puts full brightness on so34-led0 and so34-led2
		// and 150 on so34-led1.
		ShellCommand cmd = new ShellCommand(0, new String[] {
				"echo " + Integer.toString(leds[0]) + " > /sys/class/leds/so34-led" + ledIds[1] +"/brightness",
				"echo " + Integer.toString(leds[1]) + " > /sys/class/leds/so34-led" + ledIds[2] +"/brightness",
				"echo " + Integer.toString(leds[2]) + " > /sys/class/leds/so34-led" + ledIds[3] +"/brightness"});
		try {
			RootManager.getShell(true).add(cmd);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (TimeoutException e2) {
			e2.printStackTrace();
		} catch (RootAccessException e) {
			e.printStackTrace();
		}
		
		
		
	}
	
}
