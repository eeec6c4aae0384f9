package com.raltanor.device;

import com.root.access.RootManager;
import com.root.access.execution.Shell;
import com.root.access.execution.ShellCommand;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Writes one brightness to both logo backlights through echo. It needs the logo1 and logo2 keys
 * from detectLogoLeds; a missing key is concatenated as the text null.
 */
public final class LogoLedController extends LedEffect {
	@Override
	public final void stop() {
		String[] arrayOfString = new String[] {
				"echo 0 > " + (String) LedPaths.paths.get("logo1"),
				"echo 0 > " + (String) LedPaths.paths.get("logo2"),
				};
		ShellCommand lineCallback = new ShellCommand(0, arrayOfString);
		try {
			Shell localShell = RootManager.getShell(true);
			// The command is only queued; the method returns without waiting, and failures are
			// only printed.
			localShell.add(lineCallback);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (TimeoutException e2) {
			e2.printStackTrace();
		} catch (com.root.access.exceptions.RootAccessException e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public final void setColor(int level, int color){
		// Scaled by 1.2 and capped at 255, so 100 becomes 120 and 213 or more becomes 255. color
		// is ignored, and there is no lower bound.
		level = (int) (1.2*level);
		if (level > 255) {level = 255;}
		
		
		ShellCommand lineCallback = new ShellCommand(0, new String[] {
				"echo " + Integer.toString(level) + " > " + (String) LedPaths.paths.get("logo1"),
				"echo " + Integer.toString(level) + " > " + (String) LedPaths.paths.get("logo2")});
		try {
			Shell localShell = RootManager.getShell(true);
			localShell.add(lineCallback);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (TimeoutException e2) {
			e2.printStackTrace();
		} catch (com.root.access.exceptions.RootAccessException e) {
			e.printStackTrace();
		}
		
		
	}
	
	
	

}
