/*
 * Turns music broadcasts into start and stop calls on the audio service. When a broadcast carries
 * a "playing" extra, true starts the effect and false clears running and stops it. Without that
 * extra, only the pause action stops the effect and every other action starts it. The song-changed
 * action is skipped entirely.
 */
package com.raltanor.ledmusiceffectpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MusicStateReceiver extends BroadcastReceiver {

   private ReceiveStateAudio service;


   MusicStateReceiver(ReceiveStateAudio service) {
      this.service = service;
   }

   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (!action.equals("mp3.zing.vn.action.SONG_CHANGED")) {
         if (!intent.hasExtra("playing")) {
            if (action.equals(
                    "com.sonyericsson.music.playbackcontrol.ACTION_PAUSED")) {
               // Clearing running before stopEffect also ends AudioColorTask's rescheduling on its
               // next run.
               this.service.running = false;
               this.service.stopEffect();
               return;
            }

            this.service.startEffect();
         } else {
            if (intent.getBooleanExtra("playing", false)) {
               this.service.startEffect();
               return;
            }

            this.service.running = false;
            this.service.stopEffect();
         }
      }

   }
}
