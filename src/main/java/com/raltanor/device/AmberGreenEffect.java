/*
 * Drives two LED outputs, the LedPaths.paths entries "amber" and "green", by building echo
 * commands and handing them to the shell from RootManager. stop writes 0 to both. setColor boosts
 * and clamps the level, turns it into a triple with scaleBrightness, and writes the first two
 * entries. Failures are printed and may raise an error dialog, but they are never returned or
 * rethrown.
 */
package com.raltanor.device;

import com.root.access.RootManager;
import com.root.access.exceptions.RootAccessException;
import com.root.access.execution.ShellCommand;
import com.raltanor.ledmusiceffectpro.ReceiveStateAudio;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class AmberGreenEffect extends LedEffect{

	@Override
	public void stop() {
		System.out.println("stop............");
		String[] commands = new String[]{
				"echo "+0+" > "+LedPaths.paths.get("amber"),
				"echo "+0+" > "+LedPaths.paths.get("green"),
				 };
				
				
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
	public void setColor(int level, int color) {
	    // Compound assignment truncates back to int, so 100 gives 120 and 101 gives 121 (121.2 cut
	    // down). Levels of 213 and above end at 255. Negative levels are not clamped, so -10
	    // becomes -12.
	    level*=1.2;
	    if(level>255)level=255;
		int[] rgb_level = LedEffect.scaleBrightness(level,color);
		
		String[] commands = new String[]{
				"echo "+rgb_level[0]+" > "+LedPaths.paths.get("amber"),
				"echo "+rgb_level[1]+" > "+LedPaths.paths.get("green"),
				 };
				
				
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
