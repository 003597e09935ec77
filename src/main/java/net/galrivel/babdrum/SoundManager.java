/*
 * Process-wide singleton that plays the ten drum samples through a SoundPool and a looping
 * background song through a MediaPlayer. The constructor queues loads for all samples in pad order
 * and counts them in pendingLoads, which onLoadComplete only counts down and logs; playSound does
 * not wait for loading. The mute state and the last requested song volume are kept, so setMute can
 * silence the song and later restore it. release tears everything down and clears the singleton,
 * so the next getInstance builds a new one.
 */
package net.galrivel.babdrum;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.concurrent.atomic.AtomicInteger;

import net.galrivel.utils.DebugLog;

/**
 * ドラムの音とBGMを再生します.
 */
public final class SoundManager implements SoundPool.OnLoadCompleteListener {
	private static int[] soundResIds = { SoundIds.rimShot, SoundIds.snare,
			SoundIds.bassDrum, SoundIds.lowTom, SoundIds.closeHihat,
			SoundIds.openHihat, SoundIds.highTom, SoundIds.midTom,
			SoundIds.china, SoundIds.ride };

	/** 音データの読み込みに使うコンテキスト. */
    private Context context;
    /** 事前にロードされたドラムの音. */
	private SoundPool soundPool;
	/** シングルトンのインスタンス. */
	private static SoundManager instance = null;
	/** BGMを再生するプレイヤー. */
	private MediaPlayer bgmPlayer = null;
	/** ロード済みの音のID. */
	private int[] sampleIds;
	/** ロードが完了していない音の数. */
	private AtomicInteger pendingLoads;
	/** ミュート中かどうか. */
	private boolean muted;
	/** BGMの音量. */
	private float bgmVolume;

	/**
	 * 構築します.
	 */
	private SoundManager(Context context) {
		this.context = context;
		// maxStreams equals the number of samples, so up to ten samples can sound at once.
		soundPool = new SoundPool(soundResIds.length, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(this);
		sampleIds = new int[soundResIds.length];
		pendingLoads = new AtomicInteger(0);
		for (int i = 0, l = sampleIds.length; i < l; i++) {
			sampleIds[i] = soundPool.load(context, soundResIds[i], 1);
			pendingLoads.incrementAndGet();
		}
	}

	/**
	 * Accessor.
	 */
	public static SoundManager getInstance(Context context) {
		// The context passed on the first call is kept for this instance's lifetime and used for
		// later BGM loads; contexts from later callers are ignored.
		if (instance == null) {
			instance = new SoundManager(context);
		}
		return instance;
	}

	/**
	 * ドラムの音を再生します.
	 * 
	 * @param padId
	 *            パッドの番号
	 * @param volume
	 *            音量
	 */
	public final void playSound(int padId, float volume) {
		try {
			// Exceptions, such as one from a padId outside 0 to 9, are printed and swallowed.
			soundPool.play(sampleIds[padId], volume, volume, 1, 0, 1f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解放します.
	 */
	public final void release() {
		DebugLog.log(this, "release");
		// Clearing instance first means the next getInstance creates a new manager, even if this
		// one is still referenced elsewhere.
		instance = null;
		if (bgmPlayer != null) {
			bgmPlayer.release();
			bgmPlayer = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}
	
	/**
	 * Accessor.
	 */
    public final void setBgmVolume(final float volume) {
    	// The volume is remembered even when there is no player, so playBgm and unmuting reuse it;
    	// a current player gets it at once.
    	bgmVolume = volume;
    	if(bgmPlayer != null) bgmPlayer.setVolume(volume, volume);
    }

	/**
	 * ミュートを設定します.
	 */
	public final void setMute(final boolean isMute) {
		DebugLog.log(this, "setMute", isMute, "bgmVolume", bgmVolume);
		muted = isMute;
		// Muting sets the player volume to zero but keeps bgmVolume, so a song at 0.8 returns to
		// 0.8 on unmute; autoPause and autoResume pause and resume the active SoundPool streams.
		if (isMute) {
			if (bgmPlayer != null) {
				bgmPlayer.setVolume(0.0f, 0.0f);
			}
			soundPool.autoPause();
		} else {
			setBgmVolume(bgmVolume);
			soundPool.autoResume();
		}
	}

	/**
	 * BGMを再生します.
	 * 
	 * @param id
	 *            音データ
	 * @param vol
	 *            音量
	 */
	public final void playBgm(final int id, float vol) {
		// Replaces any current player with a new looping one for the given resource id. The
		// requested volume is saved before muting applies, so a song started while muted plays at
		// 0 and gets its volume back from setMute(false).
		bgmVolume = vol;
		vol = muted ? 0 : vol;
		if (bgmPlayer != null) {
			if (bgmPlayer.isPlaying()) {
				bgmPlayer.stop();
			}
			bgmPlayer.release();
			bgmPlayer = null;
		}
		try {
			bgmPlayer = MediaPlayer.create(context, id);
			bgmPlayer.setLooping(true);
			bgmPlayer.setVolume(vol, vol);
			bgmPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * BGMを一時停止します.
	 */
	public final void pauseBgm() {
		// Keeps the player and its position; a later playBgm releases it.
		if (bgmPlayer != null) {
			bgmPlayer.pause();
		}
	}

    @Override
    public final void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {
        // A status of 0 means the sample loaded; only then is the count decreased and logged.
        if (status == 0) {
            DebugLog.log(this, "onLoadComplete", pendingLoads.decrementAndGet());
        }
    }

}
