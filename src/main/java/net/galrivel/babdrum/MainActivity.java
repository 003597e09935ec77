/*
 * Drum pad screen: touches on an overlay are hit-tested against the bounds of ten pad buttons, and
 * each new pointer inside a pad plays that pad's sample through SoundManager. A looping backing
 * song is chosen with the previous and next buttons. onCreate builds the views and picks the
 * standard or pro song list, onWindowFocusChanged measures the pad bounds once layout exists, and
 * onResume reloads SettingData and the saved song index. Listener classes share state through
 * package-visible fields such as muting, soundManager and settingData. If setContentView fails,
 * initError makes the rest of setup, the focus handler and the resume handler return early.
 */
package net.galrivel.babdrum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Arrays;
import java.util.HashSet;

import net.galrivel.utils.DebugLog;

public class MainActivity extends Activity {
	static {
		DebugLog.init();
	}
	private final int defaultFlag = 0;
	SettingData settingData;
	/**
	 * Pointer indices already counted as down on a pad; a pointer in this set does not trigger a
	 * sound again. The raw HashSet stores the indices as boxed Integers.
	 */
	HashSet activePointers;
	protected boolean muting;
	/**
	 * Pad rectangles taken from each button's left, top, right and bottom; null until the first
	 * window focus change fills them.
	 */
	Rect[] padBounds;
	/**
	 * Per-pad volumes, in the same order as padButtons and the SoundManager samples, reloaded from
	 * SettingData on every resume.
	 */
	float[] padVolumes;
	/**
	 * Index 0 is a silent entry: playCurrentSong pauses the BGM instead of playing songResIds[0].
	 */
	static int[] songResIds;
	private static String[] songNames;
	/**
	 * Index into both songResIds and songNames; onPause saves it as a string under "songId".
	 */
	int currentSongIndex;
	/**
	 * While true, onResume does not restart the current song.
	 */
	boolean firstResume = true;
	SoundManager soundManager;
	private ImageView controlsPanel;
	private View hintView;
	private TextView songTitleView;
	private Button[] padButtons;
	private View padTouchArea;
	private Bitmap backgroundBitmap;
	ImageView backgroundImage;
	private Throwable initError;
	ToggleButton muteButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Catching Throwable also catches Errors such as OutOfMemoryError while the layout
		// inflates, so a dialog can be shown instead of a crash.
		try {
			setContentView(LayoutIds.mainLayout);
		} catch (Throwable e) {
			e.printStackTrace();
			initError = e;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Low Memory Error");
			builder.setMessage("Please start again later.");
			builder.setCancelable(false);
			builder.setPositiveButton("ok",
					new FinishOnClickListener(this));
			final AlertDialog dialog = builder.create();
			dialog.show();
		}

		// Without a layout none of the findViewById calls below can succeed, so setup stops here.
		if (initError != null) return;

		backgroundImage = (ImageView) findViewById(ViewIds.backgroundImage);
		hintView = findViewById(ViewIds.hintView);

		songTitleView = (TextView) findViewById(ViewIds.songTitleView);
		View button = findViewById(ViewIds.nextSongButton);
		button.setOnClickListener(new NextSongClickListener(this));
		button = findViewById(ViewIds.prevSongButton);
		button.setOnClickListener(new PrevSongClickListener(this));

		controlsPanel = (ImageView) findViewById(ViewIds.controlsPanel);
		ToggleButton toggle = (ToggleButton) findViewById(ViewIds.controlsToggle);
		toggle.setOnCheckedChangeListener(new ControlsToggleListener(this));

		muteButton = (ToggleButton) findViewById(ViewIds.muteToggle);
		muteButton.setOnCheckedChangeListener(new MuteToggleListener(this));

		// The array order defines the pad ids: button i matches padBounds[i], padVolumes[i] and
		// SoundManager sample i.
		padButtons = new Button[] {
				(Button) findViewById(ViewIds.padButton0),
				(Button) findViewById(ViewIds.padButton1),
				(Button) findViewById(ViewIds.padButton2),
				(Button) findViewById(ViewIds.padButton3),
				(Button) findViewById(ViewIds.padButton4),
				(Button) findViewById(ViewIds.padButton5),
				(Button) findViewById(ViewIds.padButton6),
				(Button) findViewById(ViewIds.padButton7),
				(Button) findViewById(ViewIds.padButton8),
				(Button) findViewById(ViewIds.padButton9), };

		padTouchArea = findViewById(ViewIds.padTouchArea);
		padTouchArea.setOnTouchListener(new PadTouchListener(this));

		BitmapFactory.Options options = new BitmapFactory.Options();
		// inPurgeable lets the system drop the decoded pixel memory when it runs low and decode it
		// again when needed.
		options.inPurgeable = true;

		// The edition decides the song list, the background and whether an ad banner loads;
		// songResIds and songNames are static, so later instances keep them.
		if (!ProVersionChecker.isProVersion(this)) {
			// Standard
			songResIds = SongData.standardSongResIds;
			songNames = SongData.standardSongNames;
			ViewGroup adContainer = (ViewGroup) findViewById(ViewIds.adContainer);
			new AdBannerHelper(this, adContainer).loadAd();
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					DrawableIds.standardBackground, options);
			backgroundImage.setImageBitmap(backgroundBitmap);
		} else {
			// Pro
			songResIds = SongData.proSongResIds;
			songNames = SongData.proSongNames;
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					DrawableIds.proBackground, options);
			backgroundImage.setImageBitmap(backgroundBitmap);
		}

		// The controls start hidden until the controls toggle is checked.
		setControlsVisible(false);
		activePointers = new HashSet();
        // SoundManager is a singleton, so this shares the instance that SettingActivity gets until
        // release() clears it in onDestroy.
        soundManager = SoundManager.getInstance(this);

		// フェードアウトの設定.
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(600);
		fadeOut.setAnimationListener(new SplashAnimationListener(this));

		// 初期表示後にフェードアウトを開始する.
		new Handler()
				.postDelayed(new FadeOutRunnable(this, fadeOut), 1000);
	}

	/**
	 * Shows the current song's name and starts its BGM at settingData.songVolume, while index 0
	 * pauses the BGM instead. It needs settingData, which onResume loads.
	 */
	final void playCurrentSong() {
		DebugLog.log(this, "currentSongIndex");
		songTitleView.setText(songNames[currentSongIndex]);
		if (currentSongIndex == 0) {
			soundManager.pauseBgm();
		} else {
			soundManager.playBgm(songResIds[currentSongIndex],
					settingData.songVolume);
		}
		// メモリ節約.
		System.gc();
	}

	void animateView(View view) {
		Animation anim = AnimationUtils.loadAnimation(this,
				AnimationIds.pressAnimation);
		view.startAnimation(anim);
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the buttons laid out, so the positions recorded in
	 * padBounds stay valid while the buttons are hidden.
	 */
	void setControlsVisible(boolean visible) {
		int visibility = visible?
				View.VISIBLE : View.INVISIBLE;
		controlsPanel.setVisibility(visibility);
		for (int i = 0; i < padButtons.length; i++) {
			padButtons[i].setVisibility(visibility);
		}
	}

	/**
	 * Tests one pointer against every pad rectangle and plays a pad only if that pointer index is
	 * not already in activePointers. Pressure below settingData.strengthThreshold scales the
	 * volume by 0.3: a pad volume of 1.0, threshold 0.3 and pressure 0.2 play at 0.3. While muted,
	 * the mute button animates instead of playing a sound. If rectangles overlapped, only the
	 * first match would play, because the pointer is added right after that hit.
	 */
	void handlePadTouch(int pointerIndex, MotionEvent event) {
		DebugLog.log(this, event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK);
		for (int i = 0, l = padBounds.length; i < l; i++) {
			final int x = (int) event.getX(pointerIndex);
			final int y = (int) event.getY(pointerIndex);
			if (padBounds[i].contains(x, y)) {
				// 押され続けているポインタでは再生しない.
				if (!activePointers.contains(pointerIndex)) {
					float volume = padVolumes[i];
					// 弱く叩いた場合は音量を下げる.
					if (event.getPressure(pointerIndex) < settingData.strengthThreshold) {
						volume *= 0.3f;
					}
					DebugLog.log(this, "volume", volume);
					if (!muting) {
						soundManager.playSound(i, volume);
					} else {
						animateView(muteButton);
					}
				}
				activePointers.add(pointerIndex);
			}
		}
	}

	/**
	 * Steps back one song and wraps from 0 to the last index (with 5 songs, 0 becomes 4), then
	 * plays it.
	 */
	void prevSong() {
		DebugLog.log(this, "prevSong");
		if (--currentSongIndex < 0) {
			currentSongIndex = songResIds.length - 1;
		}
		playCurrentSong();
	}

	/**
	 * Steps forward and wraps past the last index back to 0, which pauses the BGM in
	 * playCurrentSong.
	 */
	void nextSong() {
		if (++currentSongIndex > songResIds.length - 1) {
			currentSongIndex = 0;
		}
		playCurrentSong();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final String toSettings = "Setting";
		// Adds a single item with id 0, which onOptionsItemSelected maps to the settings screen.
		menu.add(defaultFlag, 0, defaultFlag, toSettings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {
		case 0:
			final Intent intent = new Intent(MainActivity.this, SettingActivity.class);
			// SettingData is Serializable, so the current settings travel as an extra;
			// SettingActivity reads them back under the same "settingData" key.
			intent.putExtra("settingData", settingData);
			startActivity(intent);
			break;
		default:
		}
		return false;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (initError != null) return;
		
		// ボタンの矩形を取得する.
		if (padBounds == null) {
			// Bounds are read only once, on the first focus change, because a button's left, top,
			// right and bottom are still zero before layout has run.
			padBounds = new Rect[padButtons.length];
			for (int i = 0, l = padButtons.length; i < l; i++) {
				final View b = padButtons[i];
				padBounds[i] = new Rect(b.getLeft(), b.getTop(), b.getRight(),
						b.getBottom());
			}
		}
	}

	@Override
	protected void onDestroy() {
		DebugLog.log(this, "onDestroy");
		// The background bitmap was decoded by hand, so it is recycled here, and releasing
		// soundManager also clears the singleton for the next getInstance.
		if (backgroundBitmap != null)
			backgroundBitmap.recycle();
		backgroundBitmap = null;
		if (soundManager != null)
			soundManager.release();
		System.gc();
		// Dropping these references lets the garbage collector reclaim the views and data this
		// activity held.
		hintView = null;
		padButtons = null;
		padBounds = null;
		settingData = null;
		soundManager = null;
		padVolumes = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
    	super.onPause();
    	// Silences sound while the activity is in the background; onResume turns sound back on
    	// unless the mute toggle is on.
    	if (soundManager != null) soundManager.setMute(true);
		// The index is stored as a string under "songId" in the "badDram" preferences and parsed
		// back with Integer.parseInt in onResume.
		SharedPreferences.Editor e = getSharedPreferences("badDram",
				MODE_PRIVATE).edit();
		e.putString("songId", String.valueOf(currentSongIndex));
		e.commit();
		DebugLog.log(this, "onPause currentSongIndex", currentSongIndex);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		if (initError != null) return;
    	
        // 保存された設定を読み込む.
		settingData = SettingData.load(this, "settingData.dat");
		// SettingData.load falls back to defaults when the file is missing or unreadable, so
		// settingData is not null from here on.
		padVolumes = settingData.getVolumes();
		hintView.setVisibility(settingData.hideControls?
				View.INVISIBLE : View.VISIBLE);
        DebugLog.log(this, "data", settingData.toString());
        DebugLog.log(this, Arrays.toString(padVolumes));
        SharedPreferences prefs = getSharedPreferences("badDram",
        		MODE_PRIVATE);
        // Defaults to "0", the silent entry, when nothing has been saved yet.
        currentSongIndex = Integer.parseInt(prefs.getString("songId", "0"));
        DebugLog.log(this, "onResume currentSongIndex", currentSongIndex, "muting", muting);
        if (!muting && soundManager != null) soundManager.setMute(false);
        
        // The saved song starts again only when firstResume is false and muting is off.
        if (!firstResume) {
			if (!muting) playCurrentSong();
        }
	}

}
