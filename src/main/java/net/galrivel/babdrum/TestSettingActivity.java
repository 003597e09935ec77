/*
 * Exercises SettingData persistence through four steps named by getTestNames: load the file into
 * settingData, change several fields, write it back and log it. onCreate loads once, so set, write
 * and log run against a non-null object.
 */
package net.galrivel.babdrum;

import android.os.Bundle;

import net.galrivel.utils.DebugLog;
import net.galrivel.utils.abst.TestBaseActivity;

public class TestSettingActivity extends TestBaseActivity {
	static {
		DebugLog.init();
	}
	private SettingData settingData;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createFromFile();
   }

	public final SettingData createFromFile() {
		settingData = SettingData.load(this, "settingData.dat");
		return settingData;
	}

	public final SettingData set() {
		// Flipping hideControls stores a different value on each run, while the three other fields
		// are set to 0.5.
		settingData.hideControls = !settingData.hideControls;
		settingData.strengthThreshold = 0.5f;
		settingData.songVolume = 0.5f;
		settingData.rideVolume = 0.5f;
		return settingData;
	}

	public final SettingData write() {
		SettingData.save(this, settingData, "settingData.dat");
		return settingData;
	}

	public final String log() {
		DebugLog.log(this, settingData);
		return settingData.toString();
	}
	@Override
	protected final String[] getTestNames() {
		return new String[] { "createFromFile", "set", "write", "log" };
	}
}
