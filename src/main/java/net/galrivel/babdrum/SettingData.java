/*
 * Serializable holder of the user's settings: hit strength threshold, hide-controls flag, song
 * volume and one volume per pad, each with a default in its field initializer. load and save read
 * and write the object with Java serialization in the app's private files. getVolumes lays the pad
 * volumes out in the array order that the activities and SoundManager index by pad id.
 */
package net.galrivel.babdrum;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class SettingData implements Serializable {
    public boolean hideControls = false;
    /**
     * Pressure below this value counts as a weak hit, and MainActivity then plays at 0.3 of the
     * pad volume.
     */
    public float strengthThreshold = 0.3f;
    public float songVolume = 1.0f;
    public float rimShotVolume = 1.0f;
    public float snareVolume = 1.0f;
    public float bassDrumVolume = 1.0f;
    public float lowTomVolume = 1.0f;
    public float closeHihatVolume = 1.0f;
    public float openHihatVolume = 1.0f;
    public float highTomVolume = 1.0f;
    public float midTomVolume = 1.0f;
    public float chinaVolume = 1.0f;
    public float rideVolume = 1.0f;
    
    /**
     * Returns the deserialized object, or a new default instance when the file is missing,
     * unreadable or holds another class; failures are only printed, so the result is never null.
     */
    public static SettingData load(Context context, String fileName) {
        SettingData data = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
            data = (SettingData) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing fis here also covers the path where building the ObjectInputStream or
                // readObject throws before ois.close() runs.
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return (data == null)? new SettingData() : data;
    }
    
    /**
     * Failures are printed and otherwise ignored, so callers cannot tell whether the write
     * happened.
     */
    public static void save(Context context, SettingData settingData, String fileName) {
        try {
            // MODE_PRIVATE replaces the whole file.
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(settingData);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	/**
	 * The order is rim shot, snare, bass drum, low tom, closed hihat, open hihat, high tom, mid
	 * tom, china, ride; SaveSettingTask writes back by the same indices, and SoundManager loads
	 * its samples in this order.
	 */
	public final float[] getVolumes() {
		return new float[] {
				rimShotVolume, snareVolume, bassDrumVolume,
				lowTomVolume, closeHihatVolume, openHihatVolume,
				highTomVolume, midTomVolume, chinaVolume, rideVolume } ;
	}

    @Override
    public final String toString() {
        return "SettingData ["
        		+ "hideConrtols=" + hideControls  + ", "
                + "songVol=" + songVolume + ", "
                + "rimShotVol=" + rimShotVolume + ", "
                + "snareVol=" + snareVolume + ", "
                + "bassDrumVol=" + bassDrumVolume + ", "
                + "lowTomVol=" + lowTomVolume + ", "
                + "closeHihatVol=" + closeHihatVolume + ", "
                + "openHihatVol=" + openHihatVolume + ", "
                + "highTomVol=" + highTomVolume + ", "
                + "midTomVol=" + midTomVolume + ", "
                + "rideVol=" + rideVolume + ", "
                + "chinaVol=" + chinaVolume
                + "]";
    }
    
}
