/*
 * Builds the settings screen, decides which LED hardware the phone has and stores it as "Device"
 * in the "userdetails" preferences that ReceiveStateAudio reads. Three phone families recognised
 * by model name use three colour lists held in colorMatrix, and every other phone uses one list in
 * colorChecked; each branch disables the list preference of the other mode. Edits on the screen
 * arrive in onSharedPreferenceChanged, which copies them and the in-memory colour selections into
 * "userdetails". The static context and activity fields let ReceiveStateAudio show dialogs on this
 * screen.
 */
package com.raltanor.ledmusiceffectpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.root.check.RootChecker;
import com.raltanor.device.LedPaths;

import java.util.ArrayList;
import java.util.Locale;

/*
 * NOTE: This app needs root access.
 */
public class SettingsActivity
        extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener
{

	
	/**
	 * Shared with ReceiveStateAudio.showErrorDialog and ColorListAdapter, set in onPostCreate and
	 * cleared in onDestroy.
	 */
	static Context context;
	static Activity activity;
	/**
	 * One flag per colour for the single-list dialog: ColorListAdapter reads and writes it, and it
	 * is allocated only in loadColorSelection.
	 */
	public static boolean[] colorChecked;

	private ArrayList colorIndexes0 = new ArrayList();
	private ArrayList colorIndexes1;
	private ArrayList colorIndexes2;
	private ArrayList colorIndexes3;
	public static Boolean[][] colorMatrix;	// Matrix [3][ColorPreference.colors.length]
	private SharedPreferences preferences;
	/**
	 * Set once three-list mode is loaded, which makes loadColorSelection do nothing.
	 */
	private Boolean dualColorsLoaded = false;
	
	private void loadColorSelection() {
		if(!dualColorsLoaded){
			colorChecked = new boolean[ColorPreference.colors.length];
			colorIndexes0.clear();
			for (int i = 0; i < ColorPreference.colors.length; i++) 
			{
				colorChecked[i] = preferences.getBoolean("color" + i, false);
				if(colorChecked[i])
					colorIndexes0.add(i);
			}
			System.out.println("1");
			// Keeps at least one colour checked by storing DEFAULT_INDEX as true, the same
			// fallback ReceiveStateAudio.applySettings uses, so the dialog and the service agree.
			if(colorIndexes0.size() == 0)
			{
				colorIndexes0.add(ColorValues.DEFAULT_INDEX);
				SharedPreferences.Editor ed = preferences.edit();
				ed.putBoolean("color" + ColorValues.DEFAULT_INDEX, true);
				ed.commit();
			}

		}

	}

	/**
	 * Unlike the single list, an empty selection here is left empty and not written back;
	 * ReceiveStateAudio falls back to indexes 4, 3 and 1 on its own.
	 */
	private void loadDualColorSelection() {
		dualColorsLoaded = true;
		colorMatrix = new Boolean[3][ColorPreference.colors.length];
		colorIndexes1 = new ArrayList();
		colorIndexes2 = new ArrayList();
		colorIndexes3 = new ArrayList();

		colorIndexes1.clear();
		for (int i = 0; i < ColorPreference.colors.length; i++) 
		{
			colorMatrix[0][i]= preferences.getBoolean("color_1_" + i, false);
			if(colorMatrix[0][i])
				colorIndexes1.add(i);
		}

		colorIndexes2.clear();
		for (int i = 0; i < ColorPreference.colors.length; i++) 
		{
			colorMatrix[1][i] = preferences.getBoolean("color_2_" + i, false);
			if(colorMatrix[1][i])
				colorIndexes2.add(i);
		}
		colorIndexes3.clear();
		for (int i = 0; i < ColorPreference.colors.length; i++) 
		{
			colorMatrix[2][i] = preferences.getBoolean("color_3_" + i, false);
			if(colorMatrix[2][i])
				colorIndexes3.add(i);
		}

	}

	/**
	 * Writes to "userdetails", the file ReceiveStateAudio reads the device type from; commit
	 * blocks until the value is stored.
	 */
	public final void saveInt(String attr, int i) {
		SharedPreferences settings = getSharedPreferences("userdetails",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = settings.edit();
		ed.putInt(attr, i);
		ed.commit();
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();

	}
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        setContentView(R.layout.activity_main);
		context = this;
		activity = this;
		preferences =
				getSharedPreferences("userdetails", MODE_PRIVATE);
		// Only warns; the rest of setup still runs, since show returns without waiting for the
		// dialog.
		if(!RootChecker.isRooted())
		{

			AlertDialog rootAlert = new AlertDialog.Builder( this ).create();
			rootAlert.setMessage("This appplication only support rooted phone");
			rootAlert.setButton("OK", new FinishClickListener(this) );
			rootAlert.show();
		}

			
		Preference colorSetPref = findPreference("colorset");
		Preference colorListPref = findPreference("colorList");
		Locale loc = Locale.getDefault();

		// Three model families are matched by name, case-insensitively only for the spelled-out
		// names, and switch to three colour lists; a model matching several patterns takes the
		// first branch.
		if(Build.MODEL.contains("nypon") || Build.MODEL.contains("LT22")|| Build.MODEL.toLowerCase(loc).contains("xperia p"))
		{
			saveInt("Device", ColorValues.XPERIA_P);
			loadDualColorSelection();

			colorListPref.setEnabled(false);
		}
		else if(Build.MODEL.contains("huashan")|| Build.MODEL.contains("C530")|| Build.MODEL.toLowerCase(loc).contains("xperia sp"))
		{
			saveInt("Device", ColorValues.XPERIA_SP); 
			loadDualColorSelection();
			colorListPref.setEnabled(false);
		}
		else if(Build.MODEL.contains("kumquat")|| Build.MODEL.contains("ST25")|| Build.MODEL.toLowerCase(loc).contains("xperia u"))
		{
			saveInt("Device", ColorValues.XPERIA_U); 
			loadDualColorSelection();
			colorListPref.setEnabled(false);
		}
		else
		{
			// All other phones use the single list and are probed for LED paths in this order, the
			// first match deciding the stored device type.
			loadColorSelection();
			colorSetPref.setEnabled(false);
			//check driver.

			if( LedPaths.detectLogoLeds())
			{
				saveInt("Device", ColorValues.LOGO_LEDS);

			}
			else if(LedPaths.detectOneLedRgb())
			{
				saveInt("Device", ColorValues.ONE_RGB_LED);

			}

			else if(LedPaths.detectRgbWithLock())
			{
				saveInt("Device", ColorValues.RGB_WITH_LOCK);

			}
			else if(LedPaths.detectAmberGreen())
			{
				saveInt("Device", ColorValues.AMBER_GREEN);

			}
			else if(LedPaths.detectRedGreen())
			{
				saveInt("Device", ColorValues.RED_GREEN);

			}
			else if(LedPaths.detectRgbLeds())
			{
				System.out.println("it is rbg");
				saveInt("Device", ColorValues.RGB_LEDS);

			}
			else if(LedPaths.detectOneLed())
			{
				saveInt("Device", ColorValues.ONE_LED);
			}
			else
			{
				saveInt("Device", ColorValues.UNSUPPORTED);
				AlertDialog unsupportedAlert = new AlertDialog.Builder( this ).create();
				unsupportedAlert.setTitle("Led Music Effect");
				unsupportedAlert.setMessage("This Phone isn't supported. Please contact developer by email");
				unsupportedAlert.setButton("OK", new UnsupportedDeviceListener(this) );
				unsupportedAlert.show();
			}
		}
		// The device type is stored above before the service is started, since its onStartCommand
		// reads it; -1 means ledOn was never stored.
		int ledOn = preferences.getInt("ledOn", -1);
		if (ledOn == 1) {




			Intent receiveAudioService = new Intent(getBaseContext(),
					ReceiveStateAudio.class);

			startService(receiveAudioService);
		}


		// check led
		CheckBoxPreference led_on = (CheckBoxPreference) findPreference("led");
		// Listens on the screen's own preference store, so changes there reach
		// onSharedPreferenceChanged to be copied into "userdetails".
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		led_on.setOnPreferenceChangeListener(new LedToggleListener(this));


		// check upgrade

		Preference buyAppPref = findPreference("upgrade");
		buyAppPref
				.setOnPreferenceClickListener(new OpenLinksDialogListener(this));


		colorSetPref.setOnPreferenceClickListener(new OpenSetColorListener(this));
	} 
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		// Clears the statics only if they still point at this instance, so destroying an older
		// activity leaves a newer one's references intact.
		if (activity == this) {
			context = null;
			activity = null;
		}
		super.onDestroy();
	}

	/**
	 * For list keys the stored value is not read: the key only signals that the in-memory
	 * selection should be copied. All writes go through one editor committed at the end, so
	 * unknown keys commit nothing.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		System.out.println("change preference");
		SharedPreferences settings = getSharedPreferences("userdetails",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor ed = settings.edit(); 

		
		// Copies colorChecked, which ColorListAdapter filled; unlike loadColorSelection, an empty
		// choice adds the fallback only to the in-memory list, not to storage.
		if(key.equals("colorList") ){
			colorIndexes0.clear();
			for (int i = 0; i < ColorPreference.colors.length; i++) 
			{
				System.out.println("item"+ i+ " = "+colorChecked[i]);
				ed.putBoolean("color" + i, colorChecked[i]);
				if(colorChecked[i])
					colorIndexes0.add(i);
			}
			if(colorIndexes0.size() == 0){
				colorIndexes0.add(ColorValues.DEFAULT_INDEX);
			}
		}  else if (key.equals("CenterLed")) {
			ed.putBoolean("CenterLed",
					sharedPreferences.getBoolean(key, false));
		} else if (key.equals("Call")) {
			ed.putBoolean("Call",
					sharedPreferences.getBoolean(key, false));
		}else if (key.equals("ColorInSong")) {
			ed.putBoolean("ColorInSong",
					sharedPreferences.getBoolean(key, false));
		}
		else if (key.equals("setcolor1")) {
			// colorMatrix and these lists exist only after loadDualColorSelection, so these keys
			// rely on three-list mode.
			colorIndexes1.clear();
			for (int i = 0; i < ColorPreference.colors.length; i++) {
				ed.putBoolean("color_1_" + i, colorMatrix[0][i]);
				if(colorMatrix[0][i])
					colorIndexes1.add(i);
			}
			if(colorIndexes1.size() == 0){
				colorIndexes1.add(4);
			}
		} else if (key.equals("setcolor2")) {
			colorIndexes2.clear();
			for (int i = 0; i < ColorPreference.colors.length; i++) {
				ed.putBoolean("color_2_" + i, colorMatrix[1][i]);
				if(colorMatrix[1][i])
					colorIndexes2.add(i);
			}
			if(colorIndexes2.size() == 0){
				colorIndexes2.add(3);
			}

		} else if (key.equals("setcolor3")) {
			colorIndexes3.clear();
			for (int i = 0; i < ColorPreference.colors.length; i++) {
				ed.putBoolean("color_3_" + i, colorMatrix[2][i]);
				if(colorMatrix[2][i])
					colorIndexes3.add(i);
			}
			if(colorIndexes3.size() == 0){
				colorIndexes3.add(1);
			}

		}
		ed.commit();
	}
}
