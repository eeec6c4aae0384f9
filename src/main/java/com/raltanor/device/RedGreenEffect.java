/*
 * Writes one number to the LedPaths.paths entry "red-green" through a root shell. stop writes 0,
 * and setColor writes a boosted, clamped level multiplied by 257. Root and timeout failures can
 * raise an error dialog, while other errors are only printed.
 */
package com.raltanor.device;

import com.root.access.RootManager;
import com.root.access.exceptions.RootAccessException;
import com.root.access.execution.ShellCommand;
import com.raltanor.ledmusiceffectpro.ReceiveStateAudio;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class RedGreenEffect extends LedEffect {
	@Override
	public void stop() {
        System.out.println("stop............");
		String[] commands = new String[] {
				"echo " + 0 					+ " > "	+ LedPaths.paths.get("red-green") };
		ShellCommand cmd = new ShellCommand(
				0, commands);
		try {
			RootManager.getShell(
					true).add(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RootAccessException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
			// In stop only a timeout shows the dialog. In setColor a RootAccessException also shows it.
			ReceiveStateAudio.showErrorDialog("Can't process system");
		}
	}

	@Override
	public void setColor(int value, int color) {

        value*=1.2;
        value= value>255?255:value;
		
		ShellCommand cmd = new ShellCommand(
				0, new String[]{"echo "+(value*257)+" > "+LedPaths.paths.get("red-green")});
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
