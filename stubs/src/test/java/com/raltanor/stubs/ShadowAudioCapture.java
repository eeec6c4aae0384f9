/*
 * Stand-in for the phone's audio capture: Robolectric's ShadowVisualizer, plus the two static
 * natives that it leaves unanswered, answered as Android documents them.
 */
package com.raltanor.stubs;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

@Implements(Visualizer.class)
public class ShadowAudioCapture extends ShadowVisualizer {

	@Implementation
	protected static int[] getCaptureSizeRange() {
		// Fixed bounds here; Android reads them from the native layer.
		return new int[] {128, 1024};
	}

	@Implementation
	protected static int getMaxCaptureRate() {
		return 20000;
	}
}
