/*
 * Forwards Visualizer captures to the audio service: FFT data goes with the service and sampling
 * rate to processFft, and waveform data goes to the static updatePeak, which is not given the
 * rate.
 */
package com.raltanor.ledmusiceffectpro;

import android.media.audiofx.Visualizer;

final class VisualizerDataListener implements Visualizer.OnDataCaptureListener {
   private ReceiveStateAudio service;

   VisualizerDataListener(ReceiveStateAudio service) {
      this.service = service;
   }

   @Override
   public final void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
      ReceiveStateAudio.processFft(this.service, bytes, samplingRate);
   }

   @Override
   public final void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
      ReceiveStateAudio.updatePeak(bytes);
   }
}
