package com.raltanor.device;

import com.a.a.a_2;
import com.raltanor.ledmusiceffectpro.ReceiveStateAudio;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class RedGreenEffect extends LedEffect {
	@Override
	public void stop() {
        System.out.println("stop............");
		String[] commands = new String[] {
				"echo " + 0 					+ " > "	+ LedPaths.paths.get("red-green") };
		com.a.a.b.d cmd = new com.a.a.b.d(
				0, commands);
		try {
			a_2.b(
					true).a(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (com.a.a.a.a e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
			// In stop only a timeout shows the dialog. In setColor a com.a.a.a also shows it.
			ReceiveStateAudio.showErrorDialog("Can't process system");
		}
	}

	@Override
	public void setColor(int value, int max_brightness) {

        // Truncating 1.2 scale clamped to 255. Negative values pass through unchanged.
        value*=1.2;
        value= value>255?255:value;
		
		com.a.a.b.d cmd = new com.a.a.b.d(
				0, new String[]{"echo "+(value*257)+" > "+LedPaths.paths.get("red-green")});
		try {
			a_2.b(
					true).a(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (com.a.a.a.a e) {
			e.printStackTrace();
			ReceiveStateAudio.showErrorDialog("Can't process system");
		} catch (TimeoutException e) {
			e.printStackTrace();
			ReceiveStateAudio.showErrorDialog("Can't process system");
		}		
	}

}
