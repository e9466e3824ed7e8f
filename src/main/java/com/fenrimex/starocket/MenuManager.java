/*
 * Runs the game's menu screens: it reads saved scores, option flags and checkpoint locks from
 * private app files, draws one of five screens chosen by the _menu string, and turns each
 * touch-down into a screen change, an option toggle, a file write or a game load. draw() needs
 * load() to have decoded the bitmaps first, and recycleBitmap() must be followed by load() before
 * draw() runs again. update() slides the eight checkpoint cards toward the one touchEvent
 * selected, and draw() reads that shared state. Starting a game or opening the scores sets the
 * view thread's loading flag, does the work on a new thread, then clears the flag.
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.openfeint.api.ui.Dashboard;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MenuManager {
	private Paint _paint;

	private RectF _background;

	private Context _context;

	private EffectManager _effectManager;

	private boolean _toFinish = false;

	/**
	 * Canvas size from setSurfaceSize, used for the black backdrop and for the effect update
	 * width; it starts at 1 rather than 0 so both have a non-zero size before the first call.
	 */
	private int _canvasHeight = 1;
	private int _canvasWidth = 1;

	private Bitmap _b1;
	private Bitmap _b2;
	private Bitmap _b3;
	private Bitmap _bBack;
	private Bitmap _bCheck;
	private Bitmap _bExtreme;
	private Bitmap _bNext;
	private Bitmap _bNormal;
	private Bitmap _bOf;
	private Bitmap _bOff;
	private Bitmap _bOn;
	private Bitmap _bOption;
	private Bitmap _bPlay;
	private Bitmap _bPrev;
	private Bitmap _bScore;
	private Bitmap _bfull;
	private Bitmap _bgCheck;
	private Bitmap _bgGeneral;
	private Bitmap _bgMode;
	private Bitmap _bgOf;
	private Bitmap _bgOption;
	private Bitmap _bgScore;
	private Bitmap _bgScoreExtreme;
	private Bitmap _bgScoreNormal;
	private Bitmap _blow;
	private Bitmap _cp1;
	private Bitmap _cp2;
	private Bitmap _cp3;
	private Bitmap _cp4;
	private Bitmap _cp5;
	private Bitmap _cp6;
	private Bitmap _cp7;
	private Bitmap _cp8;

	/**
	 * Index of the centred checkpoint card, kept in 0..7 by the wrap-around in touchEvent.
	 */
	private int _cpSelect = 0;

	/**
	 * Current horizontal scroll of the card strip in pixels; update() moves it toward _cpSelect *
	 * 195 and shifts every card rect by the same amount, so _refX always equals how far the cards
	 * have moved left from their starting rects.
	 */
	private float _refX = 0;

	private StarocketActivity _activity;

	/**
	 * A flag that is true draws the lock image over that card and ignores taps on it; loadCpLock
	 * sets these from the "lock" file.
	 */
	private boolean _cp1Lock = true;
	private boolean _cp2Lock = true;
	private boolean _cp3Lock = true;
	private boolean _cp4Lock = true;
	private boolean _cp5Lock = true;
	private boolean _cp6Lock = true;
	private boolean _cp7Lock = true;
	private boolean _cp8Lock = true;
	private Bitmap _lock;
	private MediaPlayer _mPClick;
	/**
	 * Picks which score list the score screen shows: false shows the normal list, true the extreme
	 * list; tapping the score header flips it.
	 */
	private boolean _menuExtreme = false;

	/**
	 * Card rects are 175 px wide, and each one starts 195 px to the right of the one before,
	 * leaving a 20 px gap; update() depends on that 195 px spacing.
	 */
	private Rect _rectCp1 = new Rect(80, 160, 255, 335);

	private Rect _rectCp2 = new Rect(275, 160, 450, 335);

	private Rect _rectCp3 = new Rect(470, 160, 645, 335);

	private Rect _rectCp4 = new Rect(665, 160, 840, 335);

	private Rect _rectCp5 = new Rect(860, 160, 1035, 335);

	private Rect _rectCp6 = new Rect(1055, 160, 1230, 335);

	private Rect _rectCp7 = new Rect(1250, 160, 1425, 335);

	private Rect _rectCp8 = new Rect(1445, 160, 1620, 335);

	/**
	 * Button hit areas for the general and mode screens; they don't overlap each other or
	 * _rectBack, so one tap can match at most one of them.
	 */
	private Rect _rectPlay = new Rect(60, 100, 260, 160);
	private Rect _rectCheck = new Rect(60, 180, 260, 240);
	private Rect _rectScore = new Rect(60, 260, 260, 320);
	private Rect _rectOption = new Rect(60, 340, 260, 400);
	private Rect _rectBack = new Rect(5, 450, 35, 480);
	private Rect _rectOf = new Rect(250, 420, 310, 479);
	private Rect _rectNormal = new Rect(60, 140, 260, 200);
	private Rect _rectExtreme = new Rect(60, 220, 260, 280);

	/**
	 * Toggle hit areas on the option screen, stacked 51 px apart in one column.
	 */
	private Rect _rectSoundFX = new Rect(210, 145, 293, 195);
	private Rect _rectSoundMusic = new Rect(210, 196, 293, 246);
	private Rect _rectVibrate = new Rect(210, 247, 293, 297);
	private Rect _rectQuality = new Rect(210, 298, 293, 348);
	private Rect _rectSens = new Rect(210, 349, 293, 399);

	/**
	 * Defaults used when the "options" file is missing or empty; a missing file means no option
	 * has ever been saved.
	 */
	private boolean _boolSoundFX = true;
	private boolean _boolSoundMusic = false;
	private boolean _boolVibrate = true;
	private boolean _boolQuality = true;
	private int _varSens = 2;

	/**
	 * Arrows on the checkpoint screen that step _cpSelect down or up with wrap-around.
	 */
	private Rect _rectPrev = new Rect(5, 223, 53, 271);
	private Rect _rectNext = new Rect(267, 223, 315, 271);

	/**
	 * Screen name, compared with == throughout, which matches only because every assignment here
	 * uses a string literal and literals are interned; callers of setMenu must pass a literal too,
	 * or no screen will match.
	 */
	private String _menu = "general";

	/**
	 * Raw ':'-separated score text last read from each file; it keeps its previous value when a
	 * read fails.
	 */
	private String _scores = "";
	private String _scoresE = "";

	/**
	 * Score entries split out of _scores and _scoresE; loadSave rebuilds them and draw() shows at
	 * most the first ten.
	 */
	private ArrayList<String> _arrayScoresOriginal = new ArrayList<String>();
	private ArrayList<String> _arrayScoresOriginalE = new ArrayList<String>();

	public MenuManager(Context context, StarocketActivity activity) {
		_activity = activity;
		_context = context;
		// init() runs before the paint exists; it only reads files and creates helpers, so nothing
		// in it may draw.
		init();
		// configure graphics
		_paint = new Paint();
		_paint.setAntiAlias(true);
		_paint.setARGB(255, 255, 0, 0);
		// Reused every frame by draw() so no rectangle is allocated per frame.
		_background = new RectF(0, 0, 0, 0);
	}

	/**
	 * Reads all three saved files, then creates the effect helper and the click sound.
	 */
	public void init() {
		// Order is free here: each load method fills its own fields and falls back to the field
		// defaults when its file is missing.
		loadSave();
		loadOptions();
		loadCpLock();
		_effectManager = new EffectManager(_context);
		try {
			// MediaPlayer.create returns null when it can't build a player, so every click plays
			// only after a null check on _mPClick.
			_mPClick = MediaPlayer.create(_context, R.raw.menu_click);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds both score lists from the "topscore" and "topextremescore" files, each a
	 * ':'-separated string.
	 */
	public void loadSave() {
		// New lists replace the old ones rather than being cleared, so a list draw() already holds
		// stays unchanged.
		_arrayScoresOriginal = new ArrayList<String>();
		_arrayScoresOriginalE = new ArrayList<String>();
		try {
			// Reads into a fixed 100000-byte buffer; bytes after the file content stay zero.
			byte[] buffer = new byte[100000];
			FileInputStream fis = _activity.openFileInput("topscore");
			if (fis != null) {
				fis.read(buffer);
				fis.close();
				_scores = new String(buffer).trim();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty or missing file leaves _scores as "" the first time, and "".split(":") gives
		// one empty entry, so the list holds one blank line rather than none. For example
		// "120:95:40" gives three entries.
		String[] array = _scores.split(":");
		for (int i = 0; i < array.length; i++) {
			_arrayScoresOriginal.add(array[i]);
		}

		try {
			byte[] buffer = new byte[100000];
			FileInputStream fis = _activity.openFileInput("topextremescore");
			if (fis != null) {
				fis.read(buffer);
				fis.close();
				_scoresE = new String(buffer).trim();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Same parse as the normal list, applied to the extreme text.
		String[] arrayextreme = _scoresE.split(":");
		for (int i = 0; i < arrayextreme.length; i++) {
			_arrayScoresOriginalE.add(arrayextreme[i]);
		}
	}

	/**
	 * Reads eight comma-separated flags from the "lock" file into the _cpNLock fields, where "0"
	 * unlocks that card and any other value locks it.
	 */
	public void loadCpLock() {
		// Only the first flag is reset up front; when the file is missing or empty, the other
		// seven keep whatever they held.
		_cp1Lock = true;
		try {
			byte[] buffer = new byte[1000];
			FileInputStream fis = _activity.openFileInput("lock");
			if (fis != null) {
				fis.read(buffer);
				fis.close();
				String temp = new String(buffer);
				temp = temp.trim();
				// Past this check the file must have at least eight fields, because array[0]
				// through array[7] are read with no length test.
				if (temp.length() != 0) {
					String[] array = temp.split(",");
					// Example: "0,0,1,1,1,1,1,1" unlocks the first two cards and locks the other
					// six.
					if (array[0].compareTo("0") == 0)
						_cp1Lock = false;
					else
						_cp1Lock = true;

					if (array[1].compareTo("0") == 0)
						_cp2Lock = false;
					else
						_cp2Lock = true;

					if (array[2].compareTo("0") == 0)
						_cp3Lock = false;
					else
						_cp3Lock = true;

					if (array[3].compareTo("0") == 0)
						_cp4Lock = false;
					else
						_cp4Lock = true;

					if (array[4].compareTo("0") == 0)
						_cp5Lock = false;
					else
						_cp5Lock = true;

					if (array[5].compareTo("0") == 0)
						_cp6Lock = false;
					else
						_cp6Lock = true;

					if (array[6].compareTo("0") == 0)
						_cp7Lock = false;
					else
						_cp7Lock = true;

					if (array[7].compareTo("0") == 0)
						_cp8Lock = false;
					else
						_cp8Lock = true;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the five comma-separated option values that the back button writes on the option
	 * screen, for example "1,0,1,1,2".
	 */
	public void loadOptions() {
		try {
			byte[] buffer = new byte[1000];
			FileInputStream fis = _activity.openFileInput("options");
			if (fis != null) {
				fis.read(buffer);
				fis.close();
				String temp = new String(buffer);
				temp = temp.trim();
				// An empty file keeps the current values; after this check at least five fields
				// are needed, since array[4] is read.
				if (temp.length() != 0) {
					String[] array = temp.split(",");

					// For each of the four flags, "0" turns it off and any other text turns it on.
					if (array[0].compareTo("0") == 0)
						_boolSoundFX = false;
					else
						_boolSoundFX = true;

					if (array[1].compareTo("0") == 0)
						_boolSoundMusic = false;
					else
						_boolSoundMusic = true;

					if (array[2].compareTo("0") == 0)
						_boolVibrate = false;
					else
						_boolVibrate = true;

					if (array[3].compareTo("0") == 0)
						_boolQuality = false;
					else
						_boolQuality = true;

					// Sensitivity is accepted only as "1", "2" or "3"; any other text leaves
					// _varSens unchanged.
					if (array[4].compareTo("1") == 0)
						_varSens = 1;
					else if (array[4].compareTo("2") == 0)
						_varSens = 2;
					else if (array[4].compareTo("3") == 0)
						_varSens = 3;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update
	 * 
	 * 
	 * @return - int result
	 */
	public int update() {

		// Effects advance only when the quality option is on; draw() uses the same flag, so with
		// it off the effects neither move nor show.
		if (_boolQuality)
			_effectManager.update(_canvasWidth, true, false);

		// Step toward the target is a tenth of the remaining distance plus one, so the slide eases
		// out and always makes progress. Example: going from card 0 to card 1, the target is 195;
		// the first step is (int)(19.5) + 1 = 20, the next is (int)(17.5) + 1 = 18, and when the
		// gap is under 10 the step is 1. That +1 never overshoots, since for any gap of 1 or more
		// the step is no larger than the gap.
		int d = (int) (0.1 * Math.abs(_refX - (_cpSelect * 195))) + 1;

		// Scrolling forward moves every card left by the same step, so all eight stay 195 px
		// apart.
		if (_refX < (_cpSelect * 195)) {
			_refX += d;
			_rectCp1.left -= d;
			_rectCp1.right -= d;
			_rectCp2.left -= d;
			_rectCp2.right -= d;
			_rectCp3.left -= d;
			_rectCp3.right -= d;
			_rectCp4.left -= d;
			_rectCp4.right -= d;
			_rectCp5.left -= d;
			_rectCp5.right -= d;
			_rectCp6.left -= d;
			_rectCp6.right -= d;
			_rectCp7.left -= d;
			_rectCp7.right -= d;
			_rectCp8.left -= d;
			_rectCp8.right -= d;
		}

		// Scrolling back mirrors the branch above. At most one branch runs per frame, and neither
		// runs once _refX equals the target.
		if (_refX > (_cpSelect * 195)) {
			_refX -= d;
			_rectCp1.left += d;
			_rectCp1.right += d;
			_rectCp2.left += d;
			_rectCp2.right += d;
			_rectCp3.left += d;
			_rectCp3.right += d;
			_rectCp4.left += d;
			_rectCp4.right += d;
			_rectCp5.left += d;
			_rectCp5.right += d;
			_rectCp6.left += d;
			_rectCp6.right += d;
			_rectCp7.left += d;
			_rectCp7.right += d;
			_rectCp8.left += d;
			_rectCp8.right += d;
		}

		// Always returns 1.
		return (1);
	}

	/**
	 * Do draw using the canvas given
	 * 
	 * @param canvas
	 *            - Canvas
	 */
	public void draw(Canvas canvas) {

		// set background to black
		_paint.setARGB(255, 0, 0, 0);
		// Clears the whole surface to black each frame before the screen art is drawn.
		_background.set(0, 0, _canvasWidth, _canvasHeight);
		canvas.drawRect(_background, _paint);

		// Every screen draws the shared background first, then its own panel and buttons on top.
		if (_menu == "general") {
			canvas.drawBitmap(_bgGeneral, 0, 0, null);
			// Each button is drawn from the top-left 200x60 region of its bitmap, scaled into its
			// hit rect, so the image matches the touch area.
			canvas.drawBitmap(_bPlay, new Rect(0, 0, 200, 60), _rectPlay, null);
			canvas.drawBitmap(_bCheck, new Rect(0, 0, 200, 60), _rectCheck,
					null);
			canvas.drawBitmap(_bScore, new Rect(0, 0, 200, 60), _rectScore,
					null);
			canvas.drawBitmap(_bOption, new Rect(0, 0, 200, 60), _rectOption,
					null);
			canvas.drawBitmap(_bOf, new Rect(0, 0, 60, 59), _rectOf, null);
		} else if (_menu == "mode") {
			canvas.drawBitmap(_bgGeneral, 0, 0, null);
			canvas.drawBitmap(_bgMode, 95, 75, null);
			canvas.drawBitmap(_bNormal, new Rect(0, 0, 200, 60), _rectNormal,
					null);
			canvas.drawBitmap(_bExtreme, new Rect(0, 0, 200, 60), _rectExtreme,
					null);
		} else if (_menu == "checkpoint") {
			canvas.drawBitmap(_bgGeneral, 0, 0, null);
			canvas.drawBitmap(_bgCheck, 70, 75, null);
			// Each card is drawn at its current sliding rect, and the lock image is laid over it
			// when that checkpoint is locked. Cards scrolled off-canvas are still drawn.
			canvas.drawBitmap(_cp1, new Rect(0, 0, 175, 175), _rectCp1, null);
			if (_cp1Lock) {
				canvas.drawBitmap(_lock, new Rect(0, 0, 175, 175), _rectCp1,
						null);
			}
			canvas.drawBitmap(_cp2, new Rect(0, 0, 175, 175), _rectCp2, null);
			if (_cp2Lock) {
				canvas.drawBitmap(_lock, new Rect(0, 0, 175, 175), _rectCp2,
						null);
			}
			canvas.drawBitmap(_cp3, new Rect(0, 0, 175, 175), _rectCp3, null);
			if (_cp3Lock) {
				canvas.drawBitmap(_lock, new Rect(0, 0, 175, 175), _rectCp3,
						null);
			}
			canvas.drawBitmap(_cp4, new Rect(0, 0, 175, 175), _rectCp4, null);
			if (_cp4Lock) {
				canvas.drawBitmap(_lock, new Rect(0, 0, 175, 175), _rectCp4,
						null);
			}
			canvas.drawBitmap(_cp5, new Rect(0, 0, 175, 175), _rectCp5, null);
			if (_cp5Lock) {
				canvas.drawBitmap(_lock, new Rect(0, 0, 175, 175), _rectCp5,
						null);
			}
			canvas.drawBitmap(_cp6, new Rect(0, 0, 175, 175), _rectCp6, null);
			if (_cp6Lock) {
				canvas.drawBitmap(_lock, new Rect(0, 0, 175, 175), _rectCp6,
						null);
			}
			canvas.drawBitmap(_cp7, new Rect(0, 0, 175, 175), _rectCp7, null);
			if (_cp7Lock) {
				canvas.drawBitmap(_lock, new Rect(0, 0, 175, 175), _rectCp7,
						null);
			}
			canvas.drawBitmap(_cp8, new Rect(0, 0, 175, 175), _rectCp8, null);
			if (_cp8Lock) {
				canvas.drawBitmap(_lock, new Rect(0, 0, 175, 175), _rectCp8,
						null);
			}
			// The arrows are drawn after the cards so they stay on top of any card sliding under
			// them.
			canvas.drawBitmap(_bPrev, new Rect(0, 0, 48, 48), _rectPrev, null);
			canvas.drawBitmap(_bNext, new Rect(0, 0, 48, 48), _rectNext, null);

		} else if (_menu == "score") {
			canvas.drawBitmap(_bgGeneral, 0, 0, null);
			canvas.drawBitmap(_bgScore, 30, 125, null);
			// Sets colour and size for the score text; the paint is shared, and the next frame
			// resets it to black first.
			_paint.setARGB(255, 255, 96, 0);
			_paint.setTextSize(20);
			// Each branch draws its own header at (60, 75), which is also the area touchEvent
			// watches to switch lists.
			if(!_menuExtreme){
			canvas.drawBitmap(_bgScoreNormal, 60, 75, null);
				// The first entry is drawn larger and apart from the rest; entries 2 and 3 use
				// size 20, and entries 4 to 10 switch to size 16 with 22 px line spacing. Each
				// index is drawn only if the list reaches it, so a short list draws only what it
				// has.
				if (_arrayScoresOriginal.size() > 0)
					canvas.drawText(_arrayScoresOriginal.get(0), 112, 180, _paint);
				if (_arrayScoresOriginal.size() > 1)
					canvas.drawText(_arrayScoresOriginal.get(1), 90, 225, _paint);
				if (_arrayScoresOriginal.size() > 2)
					canvas.drawText(_arrayScoresOriginal.get(2), 90, 255, _paint);
				_paint.setTextSize(16);
				if (_arrayScoresOriginal.size() > 3)
					canvas.drawText(_arrayScoresOriginal.get(3), 90, 280, _paint);
				if (_arrayScoresOriginal.size() > 4)
					canvas.drawText(_arrayScoresOriginal.get(4), 90, 302, _paint);
				if (_arrayScoresOriginal.size() > 5)
					canvas.drawText(_arrayScoresOriginal.get(5), 90, 324, _paint);
				if (_arrayScoresOriginal.size() > 6)
					canvas.drawText(_arrayScoresOriginal.get(6), 90, 346, _paint);
				if (_arrayScoresOriginal.size() > 7)
					canvas.drawText(_arrayScoresOriginal.get(7), 90, 368, _paint);
				if (_arrayScoresOriginal.size() > 8)
					canvas.drawText(_arrayScoresOriginal.get(8), 90, 390, _paint);
				if (_arrayScoresOriginal.size() > 9)
					canvas.drawText(_arrayScoresOriginal.get(9), 90, 412, _paint);
			} else {
				// Same layout as the normal list, filled from the extreme scores.
				canvas.drawBitmap(_bgScoreExtreme, 60, 75, null);
				if (_arrayScoresOriginalE.size() > 0)
					canvas.drawText(_arrayScoresOriginalE.get(0), 112, 180, _paint);
				if (_arrayScoresOriginalE.size() > 1)
					canvas.drawText(_arrayScoresOriginalE.get(1), 90, 225, _paint);
				if (_arrayScoresOriginalE.size() > 2)
					canvas.drawText(_arrayScoresOriginalE.get(2), 90, 255, _paint);
				_paint.setTextSize(16);
				if (_arrayScoresOriginalE.size() > 3)
					canvas.drawText(_arrayScoresOriginalE.get(3), 90, 280, _paint);
				if (_arrayScoresOriginalE.size() > 4)
					canvas.drawText(_arrayScoresOriginalE.get(4), 90, 302, _paint);
				if (_arrayScoresOriginalE.size() > 5)
					canvas.drawText(_arrayScoresOriginalE.get(5), 90, 324, _paint);
				if (_arrayScoresOriginalE.size() > 6)
					canvas.drawText(_arrayScoresOriginalE.get(6), 90, 346, _paint);
				if (_arrayScoresOriginalE.size() > 7)
					canvas.drawText(_arrayScoresOriginalE.get(7), 90, 368, _paint);
				if (_arrayScoresOriginalE.size() > 8)
					canvas.drawText(_arrayScoresOriginalE.get(8), 90, 390, _paint);
				if (_arrayScoresOriginalE.size() > 9)
					canvas.drawText(_arrayScoresOriginalE.get(9), 90, 412, _paint);
			}
		} else if (_menu == "option") {
			canvas.drawBitmap(_bgGeneral, 0, 0, null);
			canvas.drawBitmap(_bgOption, 50, 75, null);
			// Each toggle draws its on or off image into its rect. Quality shows the low or full
			// image, and sensitivity shows image 1, 2 or 3, where any value other than 1 or 2
			// falls back to image 3.
			if (_boolSoundFX)
				canvas.drawBitmap(_bOn, new Rect(0, 0, 83, 50), _rectSoundFX,
						null);
			else
				canvas.drawBitmap(_bOff, new Rect(0, 0, 83, 50), _rectSoundFX,
						null);
			if (_boolSoundMusic)
				canvas.drawBitmap(_bOn, new Rect(0, 0, 83, 50),
						_rectSoundMusic, null);
			else
				canvas.drawBitmap(_bOff, new Rect(0, 0, 83, 50), _rectSoundMusic,
						null);
			if (_boolVibrate)
				canvas.drawBitmap(_bOn, new Rect(0, 0, 83, 50), _rectVibrate,
						null);
			else
				canvas.drawBitmap(_bOff, new Rect(0, 0, 83, 50), _rectVibrate,
						null);
			if (!_boolQuality)
				canvas.drawBitmap(_blow, new Rect(0, 0, 83, 50), _rectQuality,
						null);
			else
				canvas.drawBitmap(_bfull, new Rect(0, 0, 83, 50), _rectQuality,
						null);
			if (_varSens == 1)
				canvas.drawBitmap(_b1, new Rect(0, 0, 83, 50), _rectSens, null);
			else if (_varSens == 2)
				canvas.drawBitmap(_b2, new Rect(0, 0, 83, 50), _rectSens, null);
			else
				canvas.drawBitmap(_b3, new Rect(0, 0, 83, 50), _rectSens, null);
		}

		// The back button is drawn on every screen, including the general one, where tapping it
		// closes the activity.
		canvas.drawBitmap(_bBack, new Rect(0, 0, 30, 30), _rectBack, null);

		// Effects are drawn last, on top of the menu, and only when quality is on.
		if (_boolQuality && _effectManager != null)
			_effectManager.draw(canvas, _paint, true);
	}

	/**
	 * On touch event
	 */
	public boolean touchEvent(MotionEvent e) {
		// Only ACTION_DOWN does any work; move and up events return true so the rest of the
		// gesture is still reported, and any other action returns false.
		boolean result = false;
		int action = e.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// Every touch-down starts an effect at the touch point, whether or not it hits a
			// button, even when quality is off.
			_effectManager.boom((int) e.getX(), (int) e.getY());

			if (_menu == "general") {
				// These checks are separate ifs, not else-ifs; that is harmless because the
				// general-screen rects don't overlap.
				if (_rectPlay.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_menu = "mode";
				}
				if (_rectCheck.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					// Lock flags are read again each time the checkpoint screen opens, so unlocks
					// saved since the last visit show up.
					loadCpLock();
					_menu = "checkpoint";
				}
				if (_rectScore.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					// The loading flag is set before the worker starts, and the screen switches to
					// "score" only after loadSave finishes, so the score screen never shows a
					// half-built list.
					_activity.getStarocketView().getThread().setOnLoading(true);
					Thread t = new Thread(new Runnable() {
						public void run() {
							loadSave();
							_activity.getStarocketView().getThread()
									.setOnLoading(false);
							_menu = "score";
						}
					});
					t.start();
				}
				if (_rectOption.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					loadOptions();
					_menu = "option";
				}
				if (_rectOf.contains((int) e.getX(), (int) e.getY())) {
					try {
						Dashboard.open();
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			}else if(_menu == "score"){
				// Matches the header drawn at (60, 75) on the score screen; each tap flips between
				// the normal and extreme lists.
				Rect r = new Rect(60, 75, 260, 118);
				if (r.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_menuExtreme = !_menuExtreme;
				}
			} else if (_menu == "mode") {
				if (_rectNormal.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					// Normal mode loads the game with false and 0, clears the loading flag, then
					// sets the thread's state to 2, all on the worker thread. The extreme branch
					// below differs only in passing true.
					_activity.getStarocketView().getThread().setOnLoading(true);
					Thread t = new Thread(new Runnable() {
						public void run() {
							_activity.getStarocketView().getGameManager()
									.load(_context, false, 0);
							_activity.getStarocketView().getThread()
									.setOnLoading(false);
							_activity.getStarocketView().getThread()
									.setCurState(2);
						}
					});
					t.start();
				}
				if (_rectExtreme.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_activity.getStarocketView().getThread().setOnLoading(true);
					Thread t = new Thread(new Runnable() {
						public void run() {
							_activity.getStarocketView().getGameManager()
									.load(_context, true, 0);
							_activity.getStarocketView().getThread()
									.setOnLoading(false);
							_activity.getStarocketView().getThread()
									.setCurState(2);
						}
					});
					t.start();
				}
			} else if (_menu == "checkpoint") {
				// Arrows are checked before the cards, so a tap on an arrow never also picks a
				// card under it.
				if (_rectPrev.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_cpSelect--;
					// Wraps around: Prev from card 0 selects 7, so update() slides the strip 7 *
					// 195 = 1365 px, bringing the eighth card's left edge from 1445 to 80, where
					// the first card began.
					if (_cpSelect < 0)
						_cpSelect = 7;
				} else if (_rectNext.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_cpSelect++;
					if (_cpSelect > 7)
						_cpSelect = 0;
				} else if (_rectCp1.contains((int) e.getX(), (int) e.getY())
						&& !_cp1Lock) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_activity.getStarocketView().getThread().setOnLoading(true);
					Thread t = new Thread(new Runnable() {
						public void run() {
							_activity.getStarocketView().getGameManager()
									.load(_context, false, 9);
							_activity.getStarocketView().getThread()
									.setOnLoading(false);
							_activity.getStarocketView().getThread()
									.setCurState(2);
						}
					});
					t.start();
				} else if (_rectCp2.contains((int) e.getX(), (int) e.getY())
						&& !_cp2Lock) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_activity.getStarocketView().getThread().setOnLoading(true);
					Thread t = new Thread(new Runnable() {
						public void run() {
							_activity.getStarocketView().getGameManager()
									.load(_context, false, 19);
							_activity.getStarocketView().getThread()
									.setOnLoading(false);
							_activity.getStarocketView().getThread()
									.setCurState(2);
						}
					});
					t.start();
				} else if (_rectCp3.contains((int) e.getX(), (int) e.getY())
						&& !_cp3Lock) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_activity.getStarocketView().getThread().setOnLoading(true);
					Thread t = new Thread(new Runnable() {
						public void run() {
							_activity.getStarocketView().getGameManager()
									.load(_context, false, 29);
							_activity.getStarocketView().getThread()
									.setOnLoading(false);
							_activity.getStarocketView().getThread()
									.setCurState(2);
						}
					});
					t.start();
				} else if (_rectCp4.contains((int) e.getX(), (int) e.getY())
						&& !_cp4Lock) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_activity.getStarocketView().getThread().setOnLoading(true);
					Thread t = new Thread(new Runnable() {
						public void run() {
							_activity.getStarocketView().getGameManager()
									.load(_context, false, 39);
							_activity.getStarocketView().getThread()
									.setOnLoading(false);
							_activity.getStarocketView().getThread()
									.setCurState(2);
						}
					});
					t.start();
				} else if (_rectCp5.contains((int) e.getX(), (int) e.getY())
						&& !_cp5Lock) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_activity.getStarocketView().getThread().setOnLoading(true);
					Thread t = new Thread(new Runnable() {
						public void run() {
							_activity.getStarocketView().getGameManager()
									.load(_context, false, 49);
							_activity.getStarocketView().getThread()
									.setOnLoading(false);
							_activity.getStarocketView().getThread()
									.setCurState(2);
						}
					});
					t.start();
				} else if (_rectCp6.contains((int) e.getX(), (int) e.getY())
						&& !_cp6Lock) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					
					_activity.getStarocketView().getThread().setOnLoading(true);
					Thread t = new Thread(new Runnable() {
						public void run() {
							_activity.getStarocketView().getGameManager()
									.load(_context, false, 59);
							_activity.getStarocketView().getThread()
									.setOnLoading(false);
							_activity.getStarocketView().getThread()
									.setCurState(2);
						}
					});
					t.start();
				} else if (_rectCp7.contains((int) e.getX(), (int) e.getY())
						&& !_cp7Lock) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_activity.getStarocketView().getThread().setOnLoading(true);
					Thread t = new Thread(new Runnable() {
						public void run() {
							_activity.getStarocketView().getGameManager()
									.load(_context, false, 69);
							_activity.getStarocketView().getThread()
									.setOnLoading(false);
							_activity.getStarocketView().getThread()
									.setCurState(2);
						}
					});
					t.start();
				} else if (_rectCp8.contains((int) e.getX(), (int) e.getY())
						&& !_cp8Lock) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_activity.getStarocketView().getThread().setOnLoading(true);
					Thread t = new Thread(new Runnable() {
						public void run() {
							_activity.getStarocketView().getGameManager()
									.load(_context, false, 79);
							_activity.getStarocketView().getThread()
									.setOnLoading(false);
							_activity.getStarocketView().getThread()
									.setCurState(2);
						}
					});
					t.start();
				}
			} else if (_menu == "option") {
				// The click sound is checked before the flip, so turning sound effects off still
				// clicks and turning them on stays silent.
				if (_rectSoundFX.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_boolSoundFX = !_boolSoundFX;
				} else if (_rectSoundMusic.contains((int) e.getX(),
						(int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_boolSoundMusic = !_boolSoundMusic;
				} else if (_rectVibrate.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_boolVibrate = !_boolVibrate;
				} else if (_rectQuality.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					_boolQuality = !_boolQuality;
				} else if (_rectSens.contains((int) e.getX(), (int) e.getY())) {
					if (_boolSoundFX && _mPClick != null)
						_mPClick.start();
					// Cycles sensitivity 1 → 2 → 3 → 1.
					_varSens++;
					if (_varSens > 3)
						_varSens = 1;
				}
			}

			// This back-button test runs after the per-screen branch and uses _menu as that branch
			// may have just changed it.
			if (_rectBack.contains((int) e.getX(), (int) e.getY())) {
				if (_boolSoundFX && _mPClick != null)
					_mPClick.start();
				// Leaving the option screen saves the settings as "FX,music,vibrate,quality,sens",
				// with each flag written as 1 or 0; that is the same order and format loadOptions
				// reads.
				if (_menu == "option") {
					String optionsFinal = "";
					if (_boolSoundFX)
						optionsFinal += "1,";
					else
						optionsFinal += "0,";

					if (_boolSoundMusic)
						optionsFinal += "1,";
					else
						optionsFinal += "0,";

					if (_boolVibrate)
						optionsFinal += "1,";
					else
						optionsFinal += "0,";

					if (_boolQuality)
						optionsFinal += "1,";
					else
						optionsFinal += "0,";

					// Appends the sensitivity number, 1 to 3, with no trailing comma.
					optionsFinal += _varSens;
					try {
						// MODE_PRIVATE replaces the whole file, so no stale fields from an older
						// write remain.
						FileOutputStream fos = _activity.openFileOutput(
								"options", Context.MODE_PRIVATE);
						fos.write(optionsFinal.getBytes());
						fos.close();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				// Back from the general screen closes the activity; from any other screen it
				// returns to the general screen.
				if (_menu == "general") {
					_activity.finish();
				}
				_menu = "general";
			}
			result = true;
			break;
		case MotionEvent.ACTION_MOVE:
			result = true;
			break;
		case MotionEvent.ACTION_UP:
			result = true;
			break;
		}
		return (result);
	}

	/**
	 * The value is compared with ==, so it must be one of the literal screen names used here.
	 */
	public void setMenu(String menu) {
		_menu = menu;
	}

	public String getMenu() {
		return (_menu);
	}

	/**
	 * Frees every decoded menu bitmap and drops the references; load() must have run first, since
	 * each recycle call assumes a bitmap is there, and load() must run again before the next
	 * draw().
	 */
	public void recycleBitmap() {
		_bgGeneral.recycle();
		_bgMode.recycle();
		_bgCheck.recycle();
		_bgScore.recycle();
		_bgScoreNormal.recycle();
		_bgScoreExtreme.recycle();
		_bgOption.recycle();
		_bOf.recycle();
		_bPlay.recycle();
		_bCheck.recycle();
		_bScore.recycle();
		_bOption.recycle();
		_bBack.recycle();
		_bNormal.recycle();
		_bExtreme.recycle();
		_cp1.recycle();
		_cp2.recycle();
		_cp3.recycle();
		_cp4.recycle();
		_cp5.recycle();
		_cp6.recycle();
		_cp7.recycle();
		_cp8.recycle();
		_lock.recycle();
		_bPrev.recycle();
		_bNext.recycle();
		_bOn.recycle();
		_bOff.recycle();
		_b1.recycle();
		_b2.recycle();
		_b3.recycle();
		_blow.recycle();
		_bfull.recycle();

		_bgGeneral = null;
		_bgMode = null;
		_bgCheck = null;
		_bgScore = null;
		_bgScoreNormal = null;
		_bgScoreExtreme = null;
		_bgOption = null;
		_bOf = null;
		_bPlay = null;
		_bCheck = null;
		_bScore = null;
		_bOption = null;
		_bBack = null;
		_bNormal = null;
		_bExtreme = null;
		_cp1 = null;
		_cp2 = null;
		_cp3 = null;
		_cp4 = null;
		_cp5 = null;
		_cp6 = null;
		_cp7 = null;
		_cp8 = null;
		_lock = null;
		_bPrev = null;
		_bNext = null;
		_bOn = null;
		_bOff = null;
		_b1 = null;
		_b2 = null;
		_b3 = null;
		_blow = null;
		_bfull = null;
	}

	/**
	 * Decodes every bitmap that draw() uses from app resources.
	 */
	public void load() {
		_bgGeneral = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.background_menugeneral);
		_bgMode = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.background_menumode);
		_bgCheck = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.background_menucheck);
		_bgScore = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.background_menuscore);
		_bgScoreNormal = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.background_menuscore_normal);
		_bgScoreExtreme = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.background_menuscore_extreme);
		_bgOption = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.background_menuoption);
		_bOf = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.openfeint);
		_bPlay = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.menu_play);
		_bCheck = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.menu_check);
		_bScore = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.menu_score);
		_bOption = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.menu_option);
		_bBack = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.bback);
		_bNormal = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.menu_play_normal);
		_bExtreme = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.menu_play_extreme);
		_cp1 = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.c1);
		_cp2 = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.c2);
		_cp3 = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.c3);
		_cp4 = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.c4);
		_cp5 = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.c5);
		_cp6 = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.c6);
		_cp7 = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.c7);
		_cp8 = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.c8);
		_lock = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.lock);
		_bPrev = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.prev);
		_bNext = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.next);
		_bOn = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.b_on);
		_bOff = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.b_off);
		_b1 = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.b_1);
		_b2 = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.b_2);
		_b3 = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.b_3);
		_blow = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.b_low);
		_bfull = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.b_full);
	}

	/**
	 * Called when the drawing surface changes size; the next draw() and update() use the new size.
	 */
	public void setSurfaceSize(int width, int height) {
		_canvasWidth = width;
		_canvasHeight = height;
	}

	/**
	 * Stops and frees the click sound player when it was created.
	 */
	public void release() {
		if (_mPClick != null) {
			_mPClick.stop();
			_mPClick.release();
		}
	}
}
