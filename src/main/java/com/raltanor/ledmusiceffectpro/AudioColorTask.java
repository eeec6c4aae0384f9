/*
 * Polls while the audio service is running. Every 5000 ms it rereads the ColorInSong flag, bumps
 * the shared beatCount when the flag is set, applies settings and reposts itself. It stops
 * rescheduling once running is false.
 */
package com.raltanor.ledmusiceffectpro;

import android.os.Handler;

final class AudioColorTask implements Runnable {

   private ReceiveStateAudio service;
   private final Handler handler;

   AudioColorTask(ReceiveStateAudio service, Handler handler) {
      this.service = service;
      this.handler = handler;
   }

   public final void run() {
      if(service.running) {
         service.colorInSong = service.preferences.getBoolean("ColorInSong", false);
         if(service.colorInSong) {
            ReceiveStateAudio.beatCount++;
         }
         // Runs on every tick, whether or not ColorInSong is set, so setting changes take effect
         // within one 5000 ms period.
         service.applySettings();
         this.handler.postDelayed(this, 5000L);
      }
   }
}
