/*
 * Drives red, green and blue LEDs plus a "lock" path, all taken from LedPaths.paths, through root
 * shell commands. Both methods place the colour writes after a 0 written to lock and end with a 1
 * written to lock, setting each LED's on_off_ms to "50 0" in between. setColor writes a boosted,
 * scaled triple, and stop writes zeros. RootAccessException and TimeoutException also show an
 * error dialog, while IOException is only printed.
 */
package com.raltanor.device;

import com.root.access.RootManager;
import com.root.access.exceptions.RootAccessException;
import com.root.access.execution.ShellCommand;
import com.raltanor.ledmusiceffectpro.ReceiveStateAudio;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class LockRgbEffect extends LedEffect {

	@Override
	public void stop() {
        System.out.println("stop............");
		// Lock receives 0 twice here, before and after the colour zeros, and 1 last. Moving that
		// final write would change what the path holds when the command ends.
		String[] commands = new String[] {
				"echo " + 0 					+ " > "	+ LedPaths.paths.get("lock"),
				"echo " + 0               + " > " + LedPaths.paths.get("red") ,
				"echo " + 0             + " > " + LedPaths.paths.get("green"),
				"echo " + 0              + " > " + LedPaths.paths.get("blue"),
				"echo " + 0                   + " > " + LedPaths.paths.get("lock"),
				"echo 50 0 > /sys/class/leds/red/on_off_ms",
				"echo 50 0 > /sys/class/leds/green/on_off_ms",
				"echo 50 0 > /sys/class/leds/blue/on_off_ms",
				"echo 1 > "+LedPaths.paths.get("lock") };
		ShellCommand cmd = new ShellCommand(
				0, commands);
		try {
			RootManager.getShell(
					true).add(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RootAccessException e) {
			e.printStackTrace();
			ReceiveStateAudio.showErrorDialog("Can't process system");
		} catch (TimeoutException e) {
			e.printStackTrace();
			ReceiveStateAudio.showErrorDialog("Can't process system");
		}
	}

	@Override
	public void setColor(int level, int color) {
		// This is the same boost as the other single-level effects: 150 becomes 180, and 213 or
		// more ends at 255.
		level*=1.2;
		if(level>255)level=255;
		int[] rgb_level = LedEffect.scaleBrightness(level,color);
		// Unlike stop, lock gets 0 only once, before the colours.
		String[] commands = new String[] {
				"echo " + 0 					+ " > "	+ LedPaths.paths.get("lock"),
				"echo " + rgb_level[0]               + " > " + LedPaths.paths.get("red") ,
				"echo " + rgb_level[1]             + " > " + LedPaths.paths.get("green"),
				"echo " + rgb_level[2]              + " > " + LedPaths.paths.get("blue"),
				"echo 50 0 > /sys/class/leds/red/on_off_ms",
				"echo 50 0 > /sys/class/leds/green/on_off_ms",
				"echo 50 0 > /sys/class/leds/blue/on_off_ms",
				"echo 1 > "+LedPaths.paths.get("lock") };
		ShellCommand cmd = new ShellCommand(
				0, commands);
		try {
			RootManager.getShell(
					true).add(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RootAccessException e) {
			e.printStackTrace();
			ReceiveStateAudio.showErrorDialog("Can't process system");
		} catch (TimeoutException e) {
			e.printStackTrace();
			ReceiveStateAudio.showErrorDialog("Can't process system");
		}
	}

}
