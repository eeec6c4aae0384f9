/*
 * Drives the single LED stored under one_led by LedPaths.detectOneLed, queuing echo commands on
 * the shell from RootManager.getShell(true); both methods write the same value to that path twice.
 */
package com.raltanor.device;

import com.root.access.RootManager;
import com.root.access.exceptions.RootAccessException;
import com.root.access.execution.ShellCommand;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class OneLedController extends LedEffect {
	
	@Override
	public final void stop() {
		String[] commands = new String[] {
				"echo 0 > " + LedPaths.paths.get("one_led"),
				"echo 0 > " + LedPaths.paths.get("one_led"),
				};
		ShellCommand cmd = new ShellCommand(0, commands);
		try {
			// Exceptions are printed only; the caller gets no signal.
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
	public final void setColor(int level, int color) {

		
		// Uses the same 1.2 boost with a 255 cap as the logo controller; level 150 gives 180, and
		// color is ignored.
		level = (int) (1.2*level);
		if (level > 255) {level = 255;}
		
		
		ShellCommand cmd = new ShellCommand(0, new String[] {
				"echo " + Integer.toString(level) + " > " + LedPaths.paths.get("one_led"),
				"echo " + Integer.toString(level) + " > " + LedPaths.paths.get("one_led")});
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
