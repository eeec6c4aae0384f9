/*
 * Runs as a foreground service that turns the audio output into LED brightness and colour.
 * onStartCommand registers a receiver for music-player broadcasts, picks an LedEffect driver and
 * the one- or three-list colour mode from the stored device type, and creates a Visualizer on the
 * output mix without enabling it. applySettings then rebuilds the colour index lists from the
 * "userdetails" preferences and enables FFT capture, and processFft maps a frame to a brightness
 * from adaptive bass tracking plus preset colours chosen by beatCount. Frame-to-frame state sits
 * in static fields, so it outlives a single service instance within the process.
 */
package com.raltanor.ledmusiceffectpro;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.audiofx.Visualizer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.raltanor.device.AmberGreenEffect;
import com.raltanor.device.I2cTriLedEffect;
import com.raltanor.device.KeyBacklightEffect;
import com.raltanor.device.LedEffect;
import com.raltanor.device.LockRgbEffect;
import com.raltanor.device.LogoLedController;
import com.raltanor.device.MotoLedEffect;
import com.raltanor.device.OneLedController;
import com.raltanor.device.RedGreenEffect;
import com.raltanor.device.RgbLedController;
import com.raltanor.device.So34LedController;
import com.raltanor.device.SingleRgbLedEffect;

import java.util.ArrayList;

public class ReceiveStateAudio extends Service {
	// upper frequency (Hz) of each band
	static int bandFrequencies[] = new int[] {100,200,300,400,510,630,770,920,1080,1270,1480,1720,2000,2320,2700,3150,3700,4400,5300,6400,7700,9500,12000,15500};

	static Boolean dualColorMode = false;
	private Visualizer visualizer = null;
	Boolean running = false;
	private boolean[] colorSelected = new boolean[20];
	ArrayList singleColorIndexes = new ArrayList();
	ArrayList colorIndexes1 = new ArrayList();
	ArrayList colorIndexes2 = new ArrayList();
	ArrayList colorIndexes3 = new ArrayList();
	Boolean centerLed = false;
	SharedPreferences preferences;
	Boolean colorInSong;
	LedEffect ledDriver;
	/**
	 * Maps each even FFT byte index to its band; built on the first frame and then kept for the
	 * process, so it reflects the sampling rate and capture size of that moment.
	 */
	static int[] bandIndexes = null;
	/**
	 * Zeroed and refilled on every processFft call; only band 0, bins up to 100 Hz, drives the
	 * brightness.
	 */
	static float[] bandEnergies = new float[bandFrequencies.length];
	static float smoothedPosition = 0;
	/**
	 * peakLevel follows the loudest bass with slow decay, while minLevel and maxLevel bracket
	 * recent levels so both quiet and loud passages span the full brightness range.
	 */
	static float peakLevel =  1;
	static float minLevel =  0.5f;
	static float maxLevel =  0.51f;
	
	static float smoothedIntensity = 0;
	static int peak = 0;
	private static int counter = 0;

	
	
	static int beatHits = 0;
	static int beatCount = 0;

	static float sensitivity= 2;
	static int silenceCounter = 0;
	static int samplingRate = -1;
	static int captureSize = -1;

	static int redLevel = 0;
	static int greenLevel = 0;
	static int blueLevel = 0;

	/**
	 * Raises a level by 20% and caps it at 255: 100 becomes 120, while 220 would be 264 and
	 * becomes 255.
	 */
	private static int boostBrightness(int level){
		int boosted = (int) (level * 1.2);
		return boosted <= 255 ? boosted : 255;
	}
	private BroadcastReceiver musicStateReceiver = new MusicStateReceiver(this);

	/**
	 * Converts one FFT frame into a brightness and passes it to ledDriver with colours from the
	 * preset lists; needs onStartCommand and applySettings to have set the driver and the lists.
	 */
	static void processFft(ReceiveStateAudio audio, byte[] fft, int rate) {
		int length = fft.length;
		// map every FFT bin to its frequency band once
		if (bandIndexes == null) {
			bandIndexes = new int[fft.length];
			int band = 0;
			for (int i = 0; i < length; i += 2) {
				// Bin i/2 lies at (i/2) * samplingRate / captureSize Hz in integer arithmetic;
				// with 44100 Hz and 1024 samples, i = 10 is bin 5 at 215 Hz.
				int freq = i / 2 * samplingRate / captureSize;
				// Band advances by at most one per bin and stops at the last entry.
				if (freq > bandFrequencies[band] && band < bandFrequencies.length - 1) {
					Log.d("barkband", "freq = " + freq + ", b= " + band + "i=" + i);
					band++;
				}
				bandIndexes[i] = band;
			}
		}
		for (int band = 0; band < bandFrequencies.length; band++) {
			bandEnergies[band] = 0.0F;
		}
		// Starts at 2 because bytes 0 and 1 hold the DC and Nyquist real parts in Visualizer's
		// layout, not a real/imaginary pair.
		for (int i = 2; i < length; i += 2) {
			float real = fft[i] / 255.0F;
			float imaginary = fft[i + 1] / 255.0F;
			int band = bandIndexes[i];
			bandEnergies[band] = real * real + imaginary * imaginary + bandEnergies[band];
		}
		for (int band = 0; band < bandFrequencies.length; band++) {
			bandEnergies[band] = (float) Math.sqrt(bandEnergies[band]) * 4.0F;
		}

		// The bass peak jumps to any louder frame and otherwise decays 1% per frame, never below
		// 1, so while bass stays under 1 the level is the bass itself.
		float bass = bandEnergies[0];
		if (bass > peakLevel) {
			peakLevel = bass;
		} else {
			peakLevel *= 0.99F;
			if (peakLevel < 1.0F) {
				peakLevel = 1.0F;
			}
		}
		float level = bass / peakLevel;
		// minLevel drops straight to a lower level and otherwise grows 10% per frame, never
		// staying under 0.1; maxLevel rises straight to a higher level and decays 1% per frame.
		if (level < minLevel) {
			minLevel = level;
		} else {
			minLevel = (float) (minLevel * 1.1);
			if (minLevel < 0.1F) {
				minLevel = 0.1F;
			}
		}
		if (level > maxLevel) {
			maxLevel = level;
		} else {
			maxLevel *= 0.99F;
		}
		// When they cross, minLevel is pulled 1% toward 0.5 and maxLevel set 0.01 above it; e.g.
		// min 0.8 over max 0.7 becomes 0.792 and 0.802.
		if (minLevel > maxLevel) {
			if (minLevel > 0.5) {
				minLevel *= 0.99F;
			} else {
				minLevel /= 0.99F;
			}
			maxLevel = minLevel + 0.01F;
		}
		float range = maxLevel - minLevel;
		// Example: level 0.6 with min 0.4 and max 0.8 gives 0.5; anything outside 0..1 is clamped.
		float normalized = (level - minLevel) / range;
		if (normalized < 0.0F) {
			normalized = 0.0F;
		}
		if (normalized > 1.0F) {
			normalized = 1.0F;
		}
		float intensity;
		// With sensitivity 2 and a previous intensity of 0.3, a normalised 0.5 decays to (0.05 +
		// 0.27) * 0.7 = 0.224, while 0.6 or more is a beat at full intensity; after an intensity
		// of 0 every frame is a beat.
		if (normalized < smoothedIntensity * sensitivity) {
			// decay towards the current level
			intensity = (float) ((float) (normalized * 0.1 + smoothedIntensity * 0.9) * 0.7);
		} else {
			beatHits++;
			if (0 - silenceCounter > 3) {
				silenceCounter = 0;
			}
			intensity = 1.0F;
		}
		smoothedIntensity = intensity;

		// the loudest of the lower bands sets the hue
		float maxEnergy = -1.0F;
		int loudestBand = 0;
		for (int band = 0; band < 12; band++) {
			if (bandEnergies[band] > maxEnergy) {
				maxEnergy = bandEnergies[band];
				loudestBand = band;
			}
		}
		// Exponential average of the loudest band's position with weight 0.15, so the hue drifts
		// rather than jumps; a steady loudest band 6 settles at 0.5.
		smoothedPosition = loudestBand / 12.0F * 0.15F + smoothedPosition * 0.85F;
		// Doubling and capping make bands 6 to 11 all settle at hue 300; the wheel runs red,
		// yellow, green, cyan, blue, magenta in 60-step segments, e.g. hue 150 gives 0, 255, 127.
		float position = smoothedPosition * 2.0F;
		int hue = (int) ((position > 1.0F ? 1.0F : position) * 300.0F);
		if (hue < 60) {
			blueLevel = 0;
			redLevel = 255;
			greenLevel = hue * 255 / 60;
		} else if (hue < 120) {
			blueLevel = 0;
			hue -= 60;
			redLevel = 255 - hue * 255 / 60;
			greenLevel = 255;
		} else if (hue < 180) {
			redLevel = 0;
			greenLevel = 255;
			hue -= 120;
			blueLevel = hue * 255 / 60;
		} else if (hue < 240) {
			redLevel = 0;
			blueLevel = 255;
			hue -= 180;
			greenLevel = 255 - hue * 255 / 60;
		} else {
			blueLevel = 255;
			greenLevel = 0;
			hue -= 240;
			redLevel = hue * 255 / 60;
		}
		// The hue only feeds brightness, the mean of the scaled and boosted channels; intensity 1
		// with 255, 127, 0 boosts to 255, 152, 0 and gives 135. The colours sent come from the
		// preset lists.
		int red = boostBrightness((int) (redLevel * intensity));
		int green = boostBrightness((int) (greenLevel * intensity));
		int blue = boostBrightness((int) (blueLevel * intensity));
		int brightness = (red + green + blue) / 3;
		System.out.println("db:" + brightness);
		System.out.println("loVal:" + red);
		System.out.println("miVal:" + green);
		System.out.println("hiVal:" + blue);
		System.out.println("intensity:" + intensity);
		// Each list is indexed by beatCount modulo its size, so every list needs at least one
		// entry, which the fallbacks in applySettings ensure; beatCount advances in startEffect.
		if (!dualColorMode) {
			audio.ledDriver.setColor(brightness, ColorPreference.colors[((Integer) audio.singleColorIndexes.get(beatCount % audio.singleColorIndexes.size())).intValue()]);
		} else {
			int color1 = ColorPreference.colors[((Integer) audio.colorIndexes1.get(beatCount % audio.colorIndexes1.size())).intValue()];
			int color2 = ColorPreference.colors[((Integer) audio.colorIndexes2.get(beatCount % audio.colorIndexes2.size())).intValue()];
			int color3 = ColorPreference.colors[((Integer) audio.colorIndexes3.get(beatCount % audio.colorIndexes3.size())).intValue()];
			audio.centerLed = audio.preferences.getBoolean("CenterLed", false);
			if (audio.centerLed) {
				audio.ledDriver.setColor(brightness, color1);
			} else {
				audio.ledDriver.setRgb(brightness, color1, color2, color3);
			}
		}
		// A frame that arrives after a pause or onDestroy cleared running switches the LEDs off.
		if (!audio.running) {
			audio.stopEffect();
		}
	}

	static void updatePeak(byte[] waveform) {
		// Keeps the largest absolute sample of the signed bytes; -128 gives 128.
		peak = 0;
		for (byte sample : waveform) {
			int abs = Math.abs(sample);
			if (abs > peak) {
				peak = abs;
			}
		}
		Log.d("visualizer", "peak = " + peak);
	}

	
	/**
	 * Needs SettingsActivity.activity and context, which are set in its onPostCreate; shows nothing
	 * while no settings screen is alive.
	 */
	public static void showErrorDialog(String text){
		if(SettingsActivity.activity != null && !SettingsActivity.activity.isFinishing()){
			AlertDialog touchLedDialog = new AlertDialog.Builder(SettingsActivity.context).create();
			touchLedDialog.setMessage(text);
			touchLedDialog.setButton("OK", new	NoOpClickListener());
			touchLedDialog.show();
		}
	}

	public final void startEffect() {
		// beatCount moves each colour list on to its next entry; the AudioColorTask is run
		// directly on the calling thread, with a Handler bound to that thread's Looper.
		running = true;
		beatCount++;

		final Handler handler = new Handler();
		AudioColorTask t = new AudioColorTask(this,handler);
		t.run();
	}
	/**
	 * Rebuilds the colour lists from preferences, which onStartCommand loads, then resizes and
	 * re-enables FFT capture; with no visualizer only the lists and running change.
	 */
	public final void applySettings() {
		if(!dualColorMode){
			if(singleColorIndexes == null)
				singleColorIndexes = new ArrayList();
			else
				singleColorIndexes.clear();
			for (int i = 0; i < ColorPreference.colors.length; i++) 
			{
				colorSelected[i] = preferences.getBoolean("color" + i, false);
				if(colorSelected[i])
					singleColorIndexes.add(i);
			}
			// Falls back to ColorValues.DEFAULT_INDEX, the index SettingsActivity also stores as
			// checked when none is.
			if(singleColorIndexes.size() == 0){
				singleColorIndexes.add(ColorValues.DEFAULT_INDEX);
			}
		}
		else{

			if(colorIndexes1 == null)
				colorIndexes1 = new ArrayList();
			else
				colorIndexes1.clear();
			for (int i = 0; i < ColorPreference.colors.length; i++) 
			{
				colorSelected[i] = preferences.getBoolean("color_1_" + i, false);
				if(colorSelected[i])
					colorIndexes1.add(i);
			}
			// Fallbacks 4, 3 and 1 are the same indexes SettingsActivity uses for setcolor1 to
			// setcolor3.
			if(colorIndexes1.size() == 0){
				colorIndexes1.add(4);
			}

			colorIndexes2.clear();
			for (int i = 0; i < ColorPreference.colors.length; i++) 
			{
				colorSelected[i] = preferences.getBoolean("color_2_" + i, false);
				if(colorSelected[i])
					colorIndexes2.add(i);
			}
			if(colorIndexes2.size() == 0){
				colorIndexes2.add(3);
			}

			colorIndexes3.clear();
			for (int i = 0; i < ColorPreference.colors.length; i++) 
			{
				colorSelected[i] = preferences.getBoolean("color_3_" + i, false);
				if(colorSelected[i])
					colorIndexes3.add(i);
			}
			if(colorIndexes3.size() == 0){
				colorIndexes3.add(1);
			}
		}
		running = true;
		if(visualizer!= null){
			try{
				// setCaptureSize is refused while the visualizer is enabled, so capture is
				// switched off first; an IllegalStateException ends the call with capture left
				// off.
				visualizer.setEnabled(false);
				int values[] = Visualizer.getCaptureSizeRange();
				// use 1024 if supported, else the largest capture size
				int i1024 = -1;
				for(int i = 0; i < values.length; i++){
					if(values[i] == 1024)
						i1024 = i;
				}
				// The range holds the minimum and maximum, so index 1 is the largest; a range of
				// 128 to 2048 has no 1024 and uses 2048.
				if(i1024 == -1)
					i1024 = 1;
				visualizer.setCaptureSize(values[i1024]);
			}
			catch(IllegalStateException isex)
			{
				showErrorDialog("Can't start visualer in device.");
				return;
			}

			// Visualizer reports milliHertz, so 44100000 becomes 44100 Hz for the band mapping.
			samplingRate = visualizer.getSamplingRate()/1000;
			captureSize = visualizer.getCaptureSize();
			visualizer.setDataCaptureListener(new VisualizerDataListener(this),	Visualizer.getMaxCaptureRate() / 2, false, true);
			visualizer.setEnabled(true);
		}
	}
	public final void stopEffect() {
		if(visualizer != null)
			visualizer.setEnabled(false);
		ledDriver.stop();
	}
	
	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	private void releaseVisualizer() {
		if(visualizer != null)
			visualizer.release();
		visualizer = null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(musicStateReceiver);
		running = false;
		stopEffect();
		releaseVisualizer();
	}

    /**
     * Each start re-registers the receiver, rereads the device type and replaces the driver; the
     * visualizer is recreated disabled, and only applySettings configures and enables it.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startid) {
		getSystemService(NOTIFICATION_SERVICE);

		final IntentFilter iF = new IntentFilter();

		iF.addAction("com.nullsoft.winamp.playstatechanged");          // Winamp
		iF.addAction("com.amazon.mp3.playstatechanged");               // Amazon MP3
		iF.addAction("com.real.IMP.playstatechanged");                 // Real Player
		iF.addAction("com.sonyericsson.music.playstatechanged");       // Sony Ericsson
		iF.addAction("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED");  // Sony Ericsson
		iF.addAction("com.rdio.android.playstatechanged");             // RDIO
		iF.addAction("com.android.music.playstatechanged");            // Android Default Player
		iF.addAction("com.mixzing.music.playstatechanged");            // MixZing
		iF.addAction("com.nct.broadcast.PlayerNotificationReceiver");
		iF.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED");         // Sony Ericsson
		iF.addAction("com.tbig.playerprotrial.playstatechanged");
		iF.addAction("com.tbig.playerpro.playstatechanged");
		iF.addAction("com.spotify.music.playbackstatechanged");
		iF.addAction("com.samsung.sec.android.MusicPlayer.playstatechanged");
		iF.addAction("com.samsung.sec.android.playstatechanged");
		iF.addAction("com.sec.android.app.music.playstatechanged");
		iF.addAction("com.htc.music.playstatechanged");
		iF.addAction("com.lge.music.playstatechanged");
		iF.addAction("com.andrew.apollo.playstatechanged");
		iF.addAction("com.miui.player.playstatechanged");
		iF.addAction("com.rhapsody.playstatechanged");
		iF.addAction("com.amazon.mp3.playstatechanged");
		iF.addAction("com.jrtstudio.AnotherMusicPlayer.playstatechanged");
		iF.addAction("com.musixmatch.android.lyrify.playstatechanged");
		
		registerReceiver(musicStateReceiver, iF);
		preferences =
				getSharedPreferences("userdetails", MODE_PRIVATE);
		int device = preferences.getInt("Device", -1);
		colorInSong = preferences.getBoolean("ColorInSong", false);
		// Cleared here, then only these three drivers set dualColorMode, which switches processFft
		// to the three colour lists.
		dualColorMode = false;
		if(device == ColorValues.XPERIA_SP){
			ledDriver = new I2cTriLedEffect();
			dualColorMode = true;
		}
		else if(device == ColorValues.XPERIA_U)
		{
			ledDriver = new KeyBacklightEffect();
			dualColorMode = true;
		}
		else if(device == ColorValues.XPERIA_P)
		{
			ledDriver = new So34LedController();
			dualColorMode = true;
		}
		else if(device == ColorValues.LOGO_LEDS)
		{
			ledDriver = new LogoLedController();
			
		}
		else if(device == ColorValues.RGB_WITH_LOCK)
		{
			ledDriver = new LockRgbEffect();
			
		}
		else if(device == ColorValues.AMBER_GREEN)
		{
			ledDriver = new AmberGreenEffect();
		
		}
		else if(device == ColorValues.RED_GREEN)
		{
			ledDriver = new RedGreenEffect();	
		}
		else if(device == ColorValues.RGB_LEDS)
		{
			ledDriver = new RgbLedController();
			
		}
		else if(device == ColorValues.ONE_LED)
		{
			ledDriver = new OneLedController();	
		}
		else if(device == ColorValues.ONE_RGB_LED)
		{
			ledDriver = new SingleRgbLedEffect();	
		}
		else if(device == ColorValues.MOTO_LED)
		{
			ledDriver = new MotoLedEffect();	
		}
		else
		{
			ledDriver= new LedEffect();
		}
		// Ongoing, non-clearable foreground notification with id 2; tapping it brings up
		// SettingsActivity, reusing a running instance through CLEAR_TOP and SINGLE_TOP.
		final Notification notification = new Notification(R.drawable.ic_launcher, "Led Music Effect", System.currentTimeMillis());
		final Intent openSettings = new Intent(this, SettingsActivity.class);
		openSettings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, openSettings, PendingIntent.FLAG_UPDATE_CURRENT);


		notification.setLatestEventInfo(this, "Led Music Effect", "Click to go app", pendingIntent);

		notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
		startForeground(2, notification);
		// A second start replaces the visualizer of the first.
		releaseVisualizer();
		try{
			// Session 0 is the global output mix; if creation fails, visualizer stays null and
			// applySettings skips capture.
			visualizer = new Visualizer(0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			showErrorDialog("Can't start visualer in device.");
		}


        return START_STICKY;
    }
}
