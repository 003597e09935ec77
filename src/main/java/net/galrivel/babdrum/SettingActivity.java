/*
 * Settings screen that edits a SettingData passed in by MainActivity as the "settingData" extra.
 * It offers sliders for the hit strength threshold, the song volume and ten pad volumes, test
 * buttons for each pad, a strength test pad and a song preview. Every slider change updates
 * settingData or padVolumes and restarts a SaveSettingTask, which writes the file after a pause,
 * while the hide-controls checkbox saves at once. In the standard edition the pad sliders and test
 * buttons are disabled, and an ad banner and a pro prompt are shown. Helper listener classes read
 * and write the package-visible fields.
 */
package net.galrivel.babdrum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import net.galrivel.utils.DebugLog;

public class SettingActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	Context activityContext;
	SoundManager soundManager;
	SettingData settingData;
	/**
	 * Working copy of the pad volumes, changed by the sliders and copied back into settingData
	 * only by SaveSettingTask.
	 */
	float[] padVolumes;
	private boolean proVersion;
	private SeekBar[] padVolumeSeekBars;
	private Button[] soundTestButtons;
	/**
	 * Its progress is the threshold times 100; StrengthTouchListener writes the measured pressure
	 * into its secondary progress.
	 */
	SeekBar strengthSeekBar;
	private Button strengthButton; TextView strengthLabel;
	private SeekBar songVolumeSeekBar;
	private CheckBox hideControlsCheck;
	/**
	 * The most recent save task started, replaced on every slider change.
	 */
	private AsyncTask saveTask;
	
    @Override
	public void onClick(View view) {
    	final int padId = (Integer)view.getTag();
    	final float volume = padVolumes[padId];
        soundManager.playSound(padId, volume);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.settingLayout);
		activityContext = this;
		
		final Intent intent = getIntent();
		final Bundle extraBundle = intent.getExtras();
		settingData = (SettingData) extraBundle.getSerializable("settingData");
		DebugLog.log(this, "settingData", settingData.toString());
		proVersion = ProVersionChecker.isProVersion(this);
		DebugLog.log(this, "proVersion", proVersion);
		// getVolumes builds a new array, so slider changes leave settingData as it is until
		// SaveSettingTask copies them back.
		padVolumes = settingData.getVolumes();
		
		hideControlsCheck = (CheckBox) findViewById(ViewIds.hideControlsCheck);
		hideControlsCheck.setOnCheckedChangeListener(new HideControlsCheckListener(this));
		// The listener is attached before setChecked, so when hideControls is true this call fires
		// it and saves the unchanged value once.
		hideControlsCheck.setChecked(settingData.hideControls);

		strengthSeekBar = (SeekBar) findViewById(ViewIds.strengthSeekBar);
		// Tags 11 and 10 mark the strength and song-volume sliders, and the pad sliders use 0 to
		// 9; onProgressChanged tells them apart by these tags.
		strengthSeekBar.setTag(11);
		strengthSeekBar.setMax(100);
		// A threshold of 0.3 becomes progress 30; the cast truncates, so 0.295 would show as 29.
		final int progress = (int) (settingData.strengthThreshold * 100);
		strengthSeekBar.setProgress(progress);
		strengthSeekBar.setOnSeekBarChangeListener(this);
		strengthLabel = (TextView) findViewById(ViewIds.strengthLabel);

		strengthButton = (Button) findViewById(ViewIds.strengthButton);
		strengthButton.setOnTouchListener(new StrengthTouchListener(this));

		Button playButton = (Button) findViewById(ViewIds.playButton);
		playButton.setText("Play");
		playButton.setOnClickListener(new PlayToggleListener(this, playButton));

		// 広告をカスタマイズします.
		ImageView proImage = (ImageView) findViewById(ViewIds.proImage);
		ViewGroup adContainer = (ViewGroup) findViewById(ViewIds.adContainer);
		if (proVersion) {
			proImage.setVisibility(View.GONE);
			adContainer.setVisibility(View.GONE);
		} else {
			new AdBannerHelper(this, adContainer).loadAd();
			TextView proText = (TextView) findViewById(ViewIds.proText);
			proText.setText("Pad Volume    "
					+ "This feature is only available to Bab Drum pro users.");
			proImage.setOnClickListener(new ProPromptClickListener(this));
		}

		songVolumeSeekBar = (SeekBar) findViewById(ViewIds.songVolumeSeekBar);
		// This listener is attached before setProgress, so restoring a value that differs from the
		// current progress runs onProgressChanged once. soundManager is still null at that point,
		// which its null check covers, and one save task is scheduled.
		songVolumeSeekBar.setOnSeekBarChangeListener(this);
		songVolumeSeekBar.setTag(10);
		songVolumeSeekBar.setMax(100);
		songVolumeSeekBar.setProgress((int)(settingData.songVolume*100));
		
		padVolumeSeekBars = new SeekBar[] {
				(SeekBar) findViewById(ViewIds.padVolumeSeekBar0),
				(SeekBar) findViewById(ViewIds.padVolumeSeekBar1),
				(SeekBar) findViewById(ViewIds.padVolumeSeekBar2),
				(SeekBar) findViewById(ViewIds.padVolumeSeekBar3),
				(SeekBar) findViewById(ViewIds.padVolumeSeekBar4),
				(SeekBar) findViewById(ViewIds.padVolumeSeekBar5),
				(SeekBar) findViewById(ViewIds.padVolumeSeekBar6),
				(SeekBar) findViewById(ViewIds.padVolumeSeekBar7),
				(SeekBar) findViewById(ViewIds.padVolumeSeekBar8),
				(SeekBar) findViewById(ViewIds.padVolumeSeekBar9), };
		for (int i = 0; i < padVolumeSeekBars.length; i++) {
			final SeekBar seekBar = padVolumeSeekBars[i];
			seekBar.setTag(i);
			seekBar.setMax(100);
			seekBar.setProgress((int)(padVolumes[i]*100));
			seekBar.setOnSeekBarChangeListener(this);
			// In the standard edition the bars show the saved values but cannot be moved.
			seekBar.setEnabled(proVersion);
		}
		
		soundTestButtons = new Button[] {
				(Button) findViewById(ViewIds.soundTestButton0),
				(Button) findViewById(ViewIds.soundTestButton1),
				(Button) findViewById(ViewIds.soundTestButton2),
				(Button) findViewById(ViewIds.soundTestButton3),
				(Button) findViewById(ViewIds.soundTestButton4),
				(Button) findViewById(ViewIds.soundTestButton5),
				(Button) findViewById(ViewIds.soundTestButton6),
				(Button) findViewById(ViewIds.soundTestButton7),
				(Button) findViewById(ViewIds.soundTestButton8),
				(Button) findViewById(ViewIds.soundTestButton9), };
		for (int i = 0; i < soundTestButtons.length; i++) {
			final Button button = soundTestButtons[i];
			button.setTag(i);
			button.setOnClickListener(this);
			button.setEnabled(proVersion);
		}
		
		// Obtained last, so any onProgressChanged call during setup sees null here.
		soundManager = SoundManager.getInstance(this);
	}

	/**
	 * Maps progress 0..100 to 0.0..1.0 (progress 45 gives 0.45) and routes it by tag. Tag 11 sets
	 * the strength threshold and clears the strength label, 10 sets and applies the song volume,
	 * and 0 to 9 set padVolumes. It then cancels any pending save and starts a new one, so a drag
	 * leads to one write about 500 ms after the last change.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		final int controlId = (Integer)seekBar.getTag();
		final float volume = progress/100f;
		switch (controlId) {
		case 11:
			strengthLabel.setText("");
			settingData.strengthThreshold = volume;
			break;
		case 10:
			settingData.songVolume = volume;
			if (soundManager != null) soundManager.setBgmVolume(volume);
			break;
		default:
			padVolumes[controlId] = volume;
		}
		if (saveTask != null) {
			saveTask.cancel(false);
		}
		saveTask = new SaveSettingTask(this);
		saveTask.execute();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
