/*
 * Controls one LED output, the LedPaths.paths entry "moto-led", by writing a single number through
 * a root shell. stop writes 0, and setColor writes a boosted, clamped level. Every error is only
 * printed.
 */
package com.raltanor.device;

import com.root.access.RootManager;
import com.root.access.exceptions.RootAccessException;
import com.root.access.execution.ShellCommand;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class MotoLedEffect extends LedEffect {
	@Override
	public void stop() {
		ShellCommand cmd = new ShellCommand(
				0, new String[]{"echo "+0+" > "+LedPaths.paths.get("moto-led")});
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

        // The result is truncated back to int: 50 becomes 60, and 213 and above end at 255.
        value*=1.2;
        value= value>255?255:value;
		
		ShellCommand cmd = new ShellCommand(
				0, new String[]{"echo "+Integer.toString(value)+" > "+LedPaths.paths.get("moto-led")});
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

}
