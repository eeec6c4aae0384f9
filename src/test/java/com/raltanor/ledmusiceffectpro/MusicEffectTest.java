/*
 * Tests ReceiveStateAudio end to end and in parts. The end-to-end tests start the service as the
 * settings checkbox does, send play-state broadcasts that MusicStateReceiver handles, feed FFT
 * frames through ShadowVisualizer and read the LED file. The unit tests swap ledDriver for
 * RecordingLed and call processFft directly. The analysis state is held in static fields that
 * outlive each service instance, so freshAnalysis resets it before every test.
 */
package com.raltanor.ledmusiceffectpro;

import static com.raltanor.ledmusiceffectpro.LaunchTest.userdetails;
import static com.raltanor.ledmusiceffectpro.SettingsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Looper;

import com.raltanor.device.KeyBacklightEffect;
import com.raltanor.device.LedEffect;
import com.raltanor.device.LedFiles;
import com.raltanor.device.LogoLedController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowVisualizer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The music effect, then the rules that it rests on: processFft, the colour lists of
 * applySettings and the play-state branches of MusicStateReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicEffectTest {

	/**
	 * The action carrying a boolean playing extra, which the receiver turns into start or stop.
	 */
	private static final String PLAY_STATE = "com.android.music.playstatechanged";

	/** Remembers what the effect sent to the LEDs. */
	static final class RecordingLed extends LedEffect {
		/**
		 * Each call is logged as text, so the tests can compare exact levels, colour ints and
		 * their order.
		 */
		final List<String> calls = new ArrayList<String>();

		@Override
		public void stop() {
			calls.add("stop");
		}

		@Override
		public void setColor(int level, int color) {
			calls.add(level + " " + color);
		}

		@Override
		public void setRgb(int level, int color1, int color2, int color3) {
			calls.add(level + " " + color1 + " " + color2 + " " + color3);
		}
	}

	/** A loud bass frame: its energy lies in the first bin above DC, which is band 0. */
	private static byte[] loudFrame() {
		// Bytes 2 and 3 are the real and imaginary parts of bin 1 (bytes 0 and 1 hold DC and the
		// Nyquist real part); 127 in both makes that bin as loud as a byte allows.
		byte[] fft = new byte[1024];
		fft[2] = 127;
		fft[3] = 127;
		return fft;
	}

	@Before
	public void freshAnalysis() {
		// Each test starts from these values: no band indexes, minLevel and maxLevel only 0.01
		// apart, no smoothing or beats, single-colour mode, and a 1024-byte capture at 44100.
		ReceiveStateAudio.bandIndexes = null;
		ReceiveStateAudio.peakLevel = 1;
		ReceiveStateAudio.minLevel = 0.5f;
		ReceiveStateAudio.maxLevel = 0.51f;
		ReceiveStateAudio.smoothedIntensity = 0;
		ReceiveStateAudio.smoothedPosition = 0;
		ReceiveStateAudio.beatCount = 0;
		ReceiveStateAudio.dualColorMode = false;
		ReceiveStateAudio.samplingRate = 44100;
		ReceiveStateAudio.captureSize = 1024;
	}

	private static ReceiveStateAudio serviceWith(RecordingLed led) {
		// get() without create() keeps onCreate from running; the fields are set by hand, and
		// applySettings builds the colour lists from userdetails.
		ReceiveStateAudio audio = Robolectric.buildService(ReceiveStateAudio.class).get();
		audio.preferences = userdetails();
		audio.ledDriver = led;
		audio.running = true;
		audio.applySettings();
		return audio;
	}

	private static Visualizer visualizerOf(ReceiveStateAudio audio) throws Exception {
		// The field is private, so it is read by reflection; the name must match
		// ReceiveStateAudio.
		Field field = ReceiveStateAudio.class.getDeclaredField("visualizer");
		field.setAccessible(true);
		return (Visualizer) field.get(audio);
	}

	private static void feed(ShadowVisualizer visualizer, final byte[] frame) {
		visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
			@Override
			public int getSamplingRate() {
				// Visualizer reports its rate in millihertz, so this is 44.1 kHz; the direct
				// processFft calls below pass the same value.
				return 44100000;
			}

			@Override
			public int getFft(byte[] fft) {
				// Copies as many bytes as the capture buffer holds, so frame must be at least that
				// long (1024 here).
				System.arraycopy(frame, 0, fft, 0, fft.length);
				return Visualizer.SUCCESS;
			}
		});
		visualizer.triggerDataCapture();
	}

	@Test
	public void playedMusicDrivesTheLedUntilPaused() throws Exception {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		userdetails().edit().putInt("Device", 6).commit();
		File led = LedFiles.point("one_led");
		// The click only records the service start under Robolectric; the recorded intent is
		// handed to a real service controller with flags 0 and start id 1.
		click(activity, "led");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		ServiceController<ReceiveStateAudio> service =
				Robolectric.buildService(ReceiveStateAudio.class, started).create().startCommand(0, 1);

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PLAY_STATE).putExtra("playing", true));
		// Delivers the broadcast on the main looper before any frame is fed.
		shadowOf(Looper.getMainLooper()).idle();
		Visualizer capture = visualizerOf(service.get());
		ShadowVisualizer visualizer = Shadow.extract(capture);

		// A beat: intensity 1 gives red 255 and brightness 85, which the LED boosts to 102.
		feed(visualizer, loudFrame());
		assertEquals("102", LedFiles.drainAndRead(led));
		// Silence decays the intensity to 0.63: red 160, boosted 192, brightness 64, LED 76.
		feed(visualizer, new byte[1024]);
		assertEquals("76", LedFiles.drainAndRead(led));

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PLAY_STATE).putExtra("playing", false));
		shadowOf(Looper.getMainLooper()).idle();
		// Pausing stops the driver, which writes 0.
		assertEquals("0", LedFiles.drainAndRead(led));

		// Stopping the service turns the LED off and releases the capture.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PLAY_STATE).putExtra("playing", true));
		shadowOf(Looper.getMainLooper()).idle();
		feed(visualizer, loudFrame());
		// Any non-zero value shows that playing again resumed the effect before destroy.
		assertNotEquals("0", LedFiles.drainAndRead(led));
		service.destroy();
		assertEquals("0", LedFiles.drainAndRead(led));
		// A released Visualizer throws IllegalStateException from getEnabled, so this shows the
		// service released it on destroy.
		assertThrows(IllegalStateException.class, capture::getEnabled);
	}

	@Test
	public void aSecondStartReleasesTheFirstVisualizer() throws Exception {
		ServiceController<ReceiveStateAudio> service =
				Robolectric.buildService(ReceiveStateAudio.class).create().startCommand(0, 1);
		Visualizer first = visualizerOf(service.get());
		// A second start on the same instance must release the first Visualizer rather than leave
		// it open.
		service.startCommand(0, 2);
		assertThrows(IllegalStateException.class, first::getEnabled);
	}

	@Test
	public void savedDeviceChoosesTheDriver() {
		// This model makes SettingsActivity save device 2, asserted next.
		ShadowBuild.setModel("ST25i");
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(2, userdetails().getInt("Device", -1));
		click(activity, "led");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

		ReceiveStateAudio keys = Robolectric.buildService(ReceiveStateAudio.class, started).create().startCommand(0, 1).get();
		// Device 2 gets the key-backlight driver and turns on dualColorMode, a static that
		// freshAnalysis clears for later tests.
		assertTrue(keys.ledDriver instanceof KeyBacklightEffect);
		assertTrue(ReceiveStateAudio.dualColorMode);

		// The logo phone: detectLogoLeds saves LOGO_LEDS.
		userdetails().edit().putInt("Device", 4).commit();
		// The same start intent gives another driver, so the driver follows the Device saved at
		// start, not the intent.
		ReceiveStateAudio logo = Robolectric.buildService(ReceiveStateAudio.class, started).create().startCommand(0, 1).get();
		assertTrue(logo.ledDriver instanceof LogoLedController);
		// dualColorMode goes back to false, so each start rewrites it.
		assertFalse(ReceiveStateAudio.dualColorMode);
	}

	@Test
	public void beatGivesFullBrightnessInTheColourOfBeatCount() {
		userdetails().edit().putBoolean("color1", true).putBoolean("color2", true).commit();
		RecordingLed led = new RecordingLed();
		ReceiveStateAudio audio = serviceWith(led);
		// With colour rows 1 and 2 ticked, beatCount 3 must select BLUE.
		ReceiveStateAudio.beatCount = 3;

		// The loud bin gives intensity 1.0, a beat, and brightness 85, a third of 255, in a single
		// setColor.
		ReceiveStateAudio.processFft(audio, loudFrame(), 44100000);
		assertEquals(1.0f, ReceiveStateAudio.smoothedIntensity, 0);
		assertEquals(Arrays.asList("85 " + ColorValues.BLUE), led.calls);
	}

	@Test
	public void nothingTickedFallsBackToTheDefaultColours() {
		RecordingLed led = new RecordingLed();
		ReceiveStateAudio audio = serviceWith(led);
		// With no colour row ticked, single mode falls back to CYAN.
		ReceiveStateAudio.processFft(audio, loudFrame(), 44100000);
		assertEquals(Arrays.asList("85 " + ColorValues.CYAN), led.calls);

		// freshAnalysis is not rerun, so the second frame meets the state the first one left, and
		// the level is 71 rather than 85; dual mode sends three colours through setRgb.
		ReceiveStateAudio.dualColorMode = true;
		audio.applySettings();
		ReceiveStateAudio.processFft(audio, loudFrame(), 44100000);
		assertEquals("71 " + ColorValues.DEEP_GREEN + " " + ColorValues.YELLOW + " " + ColorValues.RED,
				led.calls.get(1));
	}

	@Test
	public void dualModeSendsThreeListsOrTheCentreColour() {
		userdetails().edit().putBoolean("color_1_0", true).putBoolean("color_2_6", true)
				.putBoolean("color_3_12", true).commit();
		ReceiveStateAudio.dualColorMode = true;
		RecordingLed led = new RecordingLed();
		ReceiveStateAudio audio = serviceWith(led);

		ReceiveStateAudio.processFft(audio, loudFrame(), 44100000);
		// With CenterLed ticked, dual mode sends only the centre colour through setColor.
		userdetails().edit().putBoolean("CenterLed", true).commit();
		// Resetting between frames makes both calls start alike and give level 85; it also clears
		// dualColorMode, so the next line sets it again.
		freshAnalysis();
		ReceiveStateAudio.dualColorMode = true;
		ReceiveStateAudio.processFft(audio, loudFrame(), 44100000);
		assertEquals(Arrays.asList(
				"85 " + ColorValues.WHITE + " " + ColorValues.GREEN + " " + ColorValues.INDIGO,
				"85 " + ColorValues.WHITE), led.calls);
	}

	@Test
	public void colorInSongMovesToTheNextColourEveryFiveSeconds() {
		userdetails().edit().putBoolean("ColorInSong", true).commit();
		ReceiveStateAudio audio = serviceWith(new RecordingLed());
		// startEffect sets beatCount to 2; with ColorInSong, 5 s of main-looper time moves it on
		// by one.
		audio.startEffect();
		assertEquals(2, ReceiveStateAudio.beatCount);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(3, ReceiveStateAudio.beatCount);
	}

	@Test
	public void musicStateReceiverBranches() {
		RecordingLed led = new RecordingLed();
		ReceiveStateAudio audio = serviceWith(led);
		// Starting from false shows which actions turn the effect on.
		audio.running = false;
		MusicStateReceiver receiver = new MusicStateReceiver(audio);

		// This action leaves running false even with playing true.
		receiver.onReceive(audio, new Intent("mp3.zing.vn.action.SONG_CHANGED").putExtra("playing", true));
		assertFalse(audio.running);
		receiver.onReceive(audio, new Intent(PLAY_STATE).putExtra("playing", true));
		assertTrue(audio.running);
		receiver.onReceive(audio, new Intent(PLAY_STATE).putExtra("playing", false));
		assertFalse(audio.running);
		// No playing extra, yet this action sets running.
		receiver.onReceive(audio, new Intent("com.spotify.music.playbackstatechanged"));
		assertTrue(audio.running);
		// This action stops the effect without any extra.
		receiver.onReceive(audio, new Intent("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED"));
		assertFalse(audio.running);
		// Only the two stopping branches reach the driver; starting logs nothing on RecordingLed.
		assertEquals(Arrays.asList("stop", "stop"), led.calls);
	}
}
