/*
 * Drives separate red, green and blue LEDs whose paths LedPaths.detectRgbLeds or detectRgbWithLock
 * stored, by queuing one shell command with three echo writes. Before writing, setColor scales the
 * packed color to the requested level with LedEffect.scaleBrightness.
 */
package com.raltanor.device;

import com.raltanor.ledmusiceffectpro.ReceiveStateAudio;
import com.root.access.RootManager;
import com.root.access.exceptions.RootAccessException;
import com.root.access.execution.ShellCommand;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class RgbLedController extends LedEffect{
	
	@Override
	public final void stop(){
		System.out.println("stop............");
		ShellCommand cmd = new ShellCommand(0, new String[] {
				"echo "+ 0 + " > " + LedPaths.paths.get("red"),
				"echo "+ 0 + " > " + LedPaths.paths.get("green"),
				"echo "+ 0 + " > " + LedPaths.paths.get("blue")});
		try {
			// A timeout or a RootAccessException also shows an error dialog through
			// ReceiveStateAudio, while an IOException is only printed.
			RootManager.getShell(true).add(cmd);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (TimeoutException e2) {
			e2.printStackTrace();
			ReceiveStateAudio.showErrorDialog("Can't process system");
		} catch (RootAccessException e) {
			e.printStackTrace();
			ReceiveStateAudio.showErrorDialog("Can't process system");
		}
		
		
		
	}
	
	@Override
	public final void setColor(int level, int color){
		// The boosted level is capped at 255 before scaling, so no channel exceeds 255; level 100
		// with color 0x0080FF becomes 120 and gives red 0, green 60 and blue 120.
		level = (int) (1.2*level);
		if (level > 255) {level = 255;  }
		
		final int[] leds = LedEffect.scaleBrightness(level, color);
		
		ShellCommand cmd = new ShellCommand(0, new String[] {
				"echo "+ leds[0] + " > "  + LedPaths.paths.get("red"),
				"echo "+ leds[1] + " > "  + LedPaths.paths.get("green"),
				"echo "+ leds[2] + " > "  + LedPaths.paths.get("blue")});
		try {
			RootManager.getShell(true).add(cmd);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (TimeoutException e2) {
			e2.printStackTrace();
			ReceiveStateAudio.showErrorDialog("Can't process system");
		} catch (RootAccessException e) {
			e.printStackTrace();
			ReceiveStateAudio.showErrorDialog("Can't process system");
		}
		
		
	}
	

}
