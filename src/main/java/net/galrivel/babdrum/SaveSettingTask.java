/*
 * Debounced save for the settings screen. Each slider change starts a new task and cancels the
 * previous one. Only a task that lasts through its 500 ms background wait reaches onPostExecute,
 * where it copies padVolumes into SettingData and writes settingData.dat on the UI thread.
 */
package net.galrivel.babdrum;

import android.os.AsyncTask;

import net.galrivel.utils.DebugLog;

final class SaveSettingTask extends AsyncTask {
	
	private SettingActivity settingsActivity;

	SaveSettingTask(SettingActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
	/**
	 * Sleeps half a second and returns null; cancel(false) does not interrupt this thread, so a
	 * cancelled task still sleeps and then skips onPostExecute.
	 */
	private static Integer waitBriefly() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return waitBriefly();
	}
	
	@Override
	protected final void onCancelled() {
		super.onCancelled();
		DebugLog.log(this, "onCancelled");
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		DebugLog.log(this, "Save.");
		DebugLog.log(this, "StrengthThreshold",
				settingsActivity.settingData.strengthThreshold);

		// The index order mirrors SettingData.getVolumes, so index 0 is the rim shot and 9 the
		// ride; changing one order without the other mixes up the pads.
		final SettingData settingData = settingsActivity.settingData;
		final float[] padVolumes = settingsActivity.padVolumes;
		settingData.rimShotVolume = padVolumes[0];
		settingData.snareVolume = padVolumes[1];
		settingData.bassDrumVolume = padVolumes[2];
		settingData.lowTomVolume = padVolumes[3];
		settingData.closeHihatVolume = padVolumes[4];
		settingData.openHihatVolume = padVolumes[5];
		settingData.highTomVolume = padVolumes[6];
		settingData.midTomVolume = padVolumes[7];
		settingData.chinaVolume = padVolumes[8];
		settingData.rideVolume = padVolumes[9];
		SettingData.save(settingsActivity.getApplicationContext(),
				settingsActivity.settingData, "settingData.dat");
	}
}
