/*
 * Runs one play session of the rocket game. load() reads the options, resets the score state,
 * loads bitmaps and sounds, and initializes the rocket, bonus and enemy managers. The game loop
 * then calls update() and draw() each frame: while playing, update() eases a camera offset toward
 * the rocket and advances the managers, and draw() paints the scrolling background, sprites,
 * buttons and a start countdown. After setIsLose(true), both methods switch to the score screen,
 * where the keyboard collects a name and the score is sent to an OpenFeint leaderboard and a local
 * top-ten file. release() then returns to the general menu; touchEvent() and keyUp() feed input,
 * and setSurfaceSize() sizes the on-screen buttons.
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GameManager {

	/* Managers */
	private EnemyManager _enemyManager = null;// Enemy Manager
	private BonusManager _bonusManager = null;// Bonus Manager
	private EffectManager _effectManager = null;// Effect Manager
	private Keyboard _keyboard = null;// Used to enter name
	/* Rocket */
	private Rocket _rocket = null;// Player's rocket

	/* Optionnable */
	private boolean _onLoad = true;
	/**
	 * Read from the options file, passed to BonusManager, and gates whether the EffectManager is
	 * updated and drawn.
	 */
	private boolean _boolQuality = false;// Quality or Smoothness
	private boolean _boolSoundFX = false;// Sound FX ON or OFF
	/**
	 * Sensitivity level from 1 to 3, handed to Rocket.update; loadOptions keeps the current value
	 * when the stored one is outside that range.
	 */
	private int _varSens = 2;// Sensitivity
	private boolean _boolVibrate = false;// Vibrate ON or OFF
	private boolean _boolSoundMusic = false;// Sound Music ON or OFF
	private int _canvasHeight = 1;// Screen Height
	private int _canvasWidth = 1;// Screen Width

	/* Logical Information */
	private Paint _paint;// Our Paint
	/**
	 * Wall-clock time in ms when the countdown began; 0 means not started, so the first draw after
	 * load() stamps it and plays the start sound.
	 */
	private double _counterGo = 0;// Count down before start
	private RectF _background;// RectF for Canvas
	private Rect _rectBPausePlay = new Rect(0, 0, 0, 0);// Button
														// Pause/Play's
														// Rect
	private Rect _rectBQuit = new Rect(0, 0, 0, 0);// Button Quit's Rect
	private Rect _rectBSpeed = new Rect(0, 0, 0, 0);// Button Speed's Rect

	/* Display Information */
	private float _viewHeight = 0f;// Height of game screen
	/**
	 * Camera target that _viewHeight eases toward; update() recomputes it from the rocket position
	 * every _updateTimeView ms.
	 */
	private float _nextViewHeight = 0f;// _viewHeight can move to
	private double _updateTimeView = 0;// Interval before changing _viewHeight
	private double _timeLastView = 0;// Time on last _viewHeight change

	/* States */
	private boolean _isLose = false;// If you just lose a game
	private boolean _isMenu = true;// In menu
	private boolean _isQuitIntent = false;// If we have to quit the game

	/* Menu information */
	private int _menuIsBonus = 0;
	private boolean _extreme = false;// A game Extreme or Normal

	/* Load Score information */
	private int _loadSrBest = 0;// Best local score
	private int _loadOfBest = 0;// Best OpenFeint Leaderboard score
	/**
	 * The _loadSr and _loadOf flags make the score screen load local scores and submit online only
	 * once per lost game; load() clears both.
	 */
	private boolean _loadSr = false;// If we already loaded our local score
	/**
	 * Score of the last (lowest) entry in the local top ten, or 0 when fewer than ten are stored;
	 * beating it lets the player enter a name.
	 */
	private int _loadSrLast = 0;// Last local score
	private int _loadOfLast = 0;// Last OpenFeint Leaderboard score
	private boolean _loadOf = false;// If we already uploaded on our OpenFeint
									// Leaderboard

	/* Bitmap */
	private Bitmap _imageBackground;
	private Bitmap _imageBackgroundGame;
	private Bitmap _imageBackgroundMenu;
	private Bitmap _imageBackgroundScore;
	private Bitmap _imageBackgroundScoreP;

	private Bitmap _imageStarScoreGame;
	private Bitmap _imageStar;

	private Bitmap _imageBPause;
	private Bitmap _imageBPlay;
	private Bitmap _imageBQuit;
	private Bitmap _imageBSpeed;

	private Bitmap _imageGo;
	private Bitmap _imageGo1;
	private Bitmap _imageGo2;
	private Bitmap _imageGo3;

	private Bitmap _imagePause;

	/* General */
	private StarocketActivity _activity;
	private Context _context;

	/* Sound */
	private MediaPlayer _mPMusic, _mPGameStart;

	/**
	 * Builds the long-lived objects once. _boolQuality and _extreme still hold their defaults
	 * here, so load() later passes the real values to BonusManager.
	 */
	public GameManager(Context context, StarocketActivity activity) {

		/* General */
		_activity = activity;
		_context = context;

		/* Logical */
		_paint = new Paint();
		_paint.setAntiAlias(true);
		_paint.setARGB(255, 255, 0, 0);
		_background = new RectF(0, 0, 0, 0);

		// ! Order stated
		// Rocket -> BonusManager -> EnemyManager -> Keyboard

		/* Rocket */
		_rocket = new Rocket(context);

		/* Bonus Manager */
		_bonusManager = new BonusManager(context, _rocket, _boolQuality, _extreme);

		/* Enemy Manager */
		_enemyManager = new EnemyManager(context);

		/* Keyboard */
		_keyboard = new Keyboard(context);

	}

	/**
	 * Load options from the save file
	 */
	public void loadOptions() {

		// Reads at most 1000 bytes of a comma-separated list: sound FX, music, vibrate, quality,
		// sensitivity. A missing file is caught and leaves the current values untouched.
		try {
			byte[] buffer = new byte[1000];
			FileInputStream fileInput = _activity.openFileInput("options");
			if (fileInput != null) {
				fileInput.read(buffer);
				fileInput.close();

				// The unused tail of the buffer is zero bytes; trim() drops them because it
				// removes every char up to a space.
				String temp = new String(buffer);
				temp = temp.trim();

				if (temp.length() != 0) {

					String[] array = temp.split(",");

					// Any value other than "0" turns a flag on; e.g. "1,0,1,0,3" gives FX on,
					// music off, vibrate on, quality off, sensitivity 3.
					if (array[0].compareTo("0") == 0) {
						_boolSoundFX = false;
					} else {
						_boolSoundFX = true;
					}

					if (array[1].compareTo("0") == 0) {
						_boolSoundMusic = false;
					} else {
						_boolSoundMusic = true;
					}

					if (array[2].compareTo("0") == 0) {
						_boolVibrate = false;
					} else {
						_boolVibrate = true;
					}

					if (array[3].compareTo("0") == 0) {
						_boolQuality = false;
					} else {
						_boolQuality = true;
					}

					if (array[4].compareTo("1") == 0) {
						_varSens = 1;
					} else if (array[4].compareTo("2") == 0) {
						_varSens = 2;
					} else if (array[4].compareTo("3") == 0) {
						_varSens = 3;
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Load and initialize a new game
	 */
	public void load(Context context, boolean extreme, int step) {

		// Get options from save file
		loadOptions();

		// Set extreme
		_extreme = extreme;

		// Zero restarts the countdown at the next draw.
		_counterGo = 0;

		// Score information
		_loadSrBest = 0;
		_loadOfBest = 0;
		_loadSr = false;
		_loadSrLast = 0;
		_loadOfLast = 0;
		_loadOf = false;

		// Sound Go
		if (_boolSoundFX) {
			try {
				// Created only when sound FX is on; draw() starts it and release() frees it under
				// the same flag.
				_mPGameStart = MediaPlayer.create(context, R.raw.game_start);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}

		_effectManager = new EffectManager(context);

		// Bitmaps are decoded again for every game; recycleBitmap() frees this set.
		loadBitmap(context);

		_viewHeight = 0;
		_nextViewHeight = 0;
		_updateTimeView = 0;
		_timeLastView = 0;
		_isLose = false;
		_rocket.load(context);
		_bonusManager.load(context, _rocket, _boolQuality, _extreme);
		_enemyManager.load(context);

		// View update timing
		_updateTimeView = 100;
		// The camera target is recomputed at most every 100 ms, measured from this timestamp.
		_timeLastView = System.currentTimeMillis();

		// Sound Music
		if (_boolSoundMusic) {
			try {
				// Music loops until release() stops it; release checks it only when the music
				// option is on, which matches the condition here.
				_mPMusic = MediaPlayer.create(_context, R.raw.music_space_trip);
				_mPMusic.setLooping(true);
				_mPMusic.start();
			} catch (IllegalArgumentException e) {
				e
						.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}

		// ! Order stated
		// Rocket -> BonusManager -> EnemyManager -> Keyboard

		_rocket.init();
		// BonusManager.init takes the rocket and the step argument, so the rocket is initialized
		// first.
		_bonusManager.init(context, _rocket, step);
		_enemyManager.init();
		_keyboard.init();

		// Camera and target both start at the negative of the rocket's points after init, so no
		// easing happens on the first frame.
		_viewHeight = -_rocket.getPoints();
		_nextViewHeight = -_rocket.getPoints();

		// Leaving menu mode and clearing the lose flag puts update() and draw() on the playing
		// branch.
		_isMenu = false;
		_isLose = false;

	}

	/**
	 * Set if we are in menu
	 */
	public void setIsMenu(boolean b) {

		_isMenu = b;

	}

	/**
	 * @return Our Rocket
	 */
	public Rocket getRocket() {

		return _rocket;

	}

	/**
	 * Load the best and last local scores from the given file
	 */
	public void loadSrScore(String file) {

		// Entry count; it stays 0 when the file is missing or empty, which resets _loadSrLast
		// below.
		int count = 0;
		try {
			byte[] buffer = new byte[10000];
			FileInputStream fis = _context.openFileInput(file);
			if (fis != null) {
				fis.read(buffer);
				fis.close();

				String scores = new String(buffer);
				scores = scores.trim();

				if (scores.length() != 0) {

					// Entries are "name,points" pairs joined by ':' in descending order, so the
					// first is the best and the last is the lowest; e.g. "A,900:B,500" gives best
					// 900 and last 500.
					String[] arrayScores = scores.split(":");

					count = arrayScores.length;
					_loadSrBest = Integer.parseInt(arrayScores[0].split(",")[1]);
					_loadSrLast = Integer.parseInt(arrayScores[arrayScores.length - 1].split(",")[1]);

				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// With no stored best, the current game's score is shown as the best.
		if (_loadSrBest == 0) {
			_loadSrBest = (int) (_rocket.getTopPoints() + _rocket.getScore());
		}
		// With fewer than ten entries the list has room, so last is 0 and any positive score may
		// be entered.
		if (count < 10) {
			_loadSrLast = 0;
		}

		_loadSr = true;

	}

	/**
	 * Update during display scores
	 */
	public int updateScore() {

		// Quality mode keeps the effects running on the score screen.
		if (_boolQuality) {
			_effectManager.update(_canvasWidth, true, _rocket.getIsDown());
			_effectManager.boom(_canvasWidth);
		}

		// touchEvent sets getIsEndNo when the score does not qualify; the session then ends
		// without writing the local file, returning 1.
		if (_keyboard.getIsEndNo()) {

			release();
			_activity.getStarocketView().getMenuManager().setMenu("general");
			return 1;

		} else {

			// Extreme games use leaderboard type 2 and the topextremescore file; normal games use
			// type 1 and topscore. The flags make each step run once.
			if (_extreme) {
				if (!_loadOf) {
					saveOfScore(2);
					_loadOf = true;
				}
				if (!_loadSr) {
					loadSrScore("topextremescore");
				}
			} else if (!_extreme) {
				if (!_loadOf) {
					saveOfScore(1);
					_loadOf = true;
				}

				if (!_loadSr) {
					loadSrScore("topscore");
				}
			}

			// When name entry ends, the name and score are written, resources are released, and 1
			// tells the caller the session is over.
			if (_extreme && _keyboard.getIsEnd()) {
				saveSrScore("topextremescore");
				release();
				_activity.getStarocketView().getMenuManager().setMenu("general");
				return 1;
			} else if (!_extreme && _keyboard.getIsEnd()) {
				saveSrScore("topscore");
				release();
				_activity.getStarocketView().getMenuManager().setMenu("general");
				return 1;
			}

			// 2 means the score screen is still active.
			return 2;
		}

	}

	/**
	 * Update the whole game
	 */
	public int update() {

		// Once lost, only the score-screen logic runs and the game world stays frozen.
		if (_isLose) {
			return updateScore();
		} else {

			double now = System.currentTimeMillis();
			if (_timeLastView + _updateTimeView < now) {
				_timeLastView = now;

				// The pending gap (view minus target) is subtracted so lag carries over; e.g.
				// rocket y 1000, view 0, target 0, height 480 gives 1000-0-480+100 = 620.
				_nextViewHeight = _rocket.getPosY() - (_viewHeight - _nextViewHeight) - _canvasHeight;
				_nextViewHeight += 100;
			}

			// Eases 10% of the gap per frame when the target is ahead and 5% when it is behind;
			// from 0 toward 620 the view moves to 62, then to 117.8.
			if (_nextViewHeight >= _viewHeight) {
				_viewHeight = (float) (_viewHeight + (_nextViewHeight - _viewHeight) * 0.1);
			} else {
				_viewHeight = (float) (_viewHeight - (_viewHeight - _nextViewHeight) * 0.05);
			}

			// The rocket updates even while paused; the managers and effects below run only while
			// unpaused.
			_rocket.update(_boolSoundFX, _enemyManager, _varSens);

			if (!_rocket.getIsPause()) {
				_bonusManager.update(_rocket, _viewHeight, _canvasWidth, _context, _activity, _boolSoundFX, _boolVibrate);
				_enemyManager.update(_context, _rocket, _viewHeight, _activity, _boolSoundFX, _boolVibrate);

				if (_boolQuality) {
					_effectManager.update(_canvasWidth, false, _rocket.getIsDown());
				}
			}
			return 2;
		}

	}

	/**
	 * Save our score in OpenFeint Leaderboard (online)
	 * 
	 * @param type
	 */
	public void saveOfScore(int type) {

		// Type 1 or 2 selects the string passed to Leaderboard; updateScore uses 2 for extreme
		// games.
		String nameo = "";
		if (type == 1) {
			nameo = "795576";
		} else if (type == 2) {
			nameo = "772556";
		}

		// Be sure to include final
		final String name = nameo;

		try {

			// Nothing is sent unless a user is logged in; the request is asynchronous and the
			// callbacks run later.
			if (OpenFeint.isUserLoggedIn()) {

				Leaderboard.GetUserScoreCB cb = new Leaderboard.GetUserScoreCB() {
					@Override
					public void onSuccess(Score currentScore) {
						// Score exists or not
						scoreDownloaded(currentScore);
					}

					// Shared by success and failure. A null score (none on the server, or a failed
					// fetch) is submitted directly; otherwise the local score is submitted only
					// when it is higher.
					private void scoreDownloaded(Score currentScore) {

						if (currentScore != null) {

							// The score is read from the rocket when the callback runs, not when
							// the request starts.
							long scoreValue = (int) (_rocket.getTopPoints() + _rocket.getScore());

							// We have a score on server, update it if ours is
							// higher
							if (currentScore.score < scoreValue) {
								Score s = new Score(scoreValue, null);
								Leaderboard l = new Leaderboard(name);
								s.submitTo(l, new Score.SubmitToCB() {
									@Override
									public void onSuccess(boolean newHighScore) {

									}

									@Override
									public void onFailure(String exceptionMessage) {

									}
								});
							}

						} else {

							long scoreValue = (int) (_rocket.getTopPoints() + _rocket.getScore());

							// No score found, we submit what we have
							Score s = new Score(scoreValue, null);
							Leaderboard l = new Leaderboard(name);
							s.submitTo(l, new Score.SubmitToCB() {
								@Override
								public void onSuccess(boolean newHighScore) {

								}

								@Override
								public void onFailure(String exceptionMessage) {

								}
							});

						}
					}

					@Override
					public void onFailure(String exceptionMessage) {
						scoreDownloaded(null);
					}
				};

				// Start the request to download our score
				Leaderboard leaderboard = new Leaderboard(name);
				// Starts the download; cb decides whether to submit.
				leaderboard.getUserScore(OpenFeint.getCurrentUser(), cb);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Save our score in the local high score file (top 10)
	 */
	public void saveSrScore(String file) {

		// Get score
		int points = (int) (_rocket.getTopPoints() + _rocket.getScore());

		// New entry in the file's "name,points:" format, e.g. "name,600:".
		String scoreAdd = _keyboard.getText() + "," + points + ":";

		String scoresFinal = "";
		// A missing file throws before anything is read, leaving scoresFinal empty, so the new
		// entry alone is written below.
		try {
			byte[] buffer = new byte[10000];
			FileInputStream fis = _context.openFileInput(file);
			if (fis != null) {
				fis.read(buffer);
				fis.close();

				String scoresOriginal = new String(buffer);
				scoresOriginal = scoresOriginal.trim();

				if (scoresOriginal.length() != 0) {

					String[] arrayScoresOriginal = scoresOriginal.split(":");

					int nb = 0;
					boolean added = false;
					// Merges the new entry into the descending list and stops at ten entries.
					// Higher scores come first, and ours goes before the first score not above it,
					// so it ranks ahead on a tie; e.g. "A,900:B,500:C,100" with 600 gives
					// "A,900:name,600:B,500:C,100:".
					for (int i = 0; i < arrayScoresOriginal.length; i++) {

						// Check we are not at the end of array
						if (arrayScoresOriginal[i] != null) {

							// Keep higher scores first, then insert ours
							// once before the lower ones
							if ((Integer.parseInt(arrayScoresOriginal[i].split(",")[1])) > points) {
								scoresFinal += arrayScoresOriginal[i] + ":";

								// If ten higher scores already fill the list, ours is left out.
								if (++nb >= 10) {
									break;
								}
							} else {

								if (!added) {
									scoresFinal += scoreAdd;
									nb++;
									added = true;
								}
								// When ours was the tenth entry, the remaining scores are dropped.
								if (nb >= 10) {
									break;
								}
								scoresFinal += arrayScoresOriginal[i] + ":";
								if (++nb >= 10) {
									break;
								}

							}

						} else {
							break;
						}

					}
					// Reached when every stored score beat ours and there is still room, so ours
					// goes last.
					if (!added && nb < 10) {
						scoresFinal += scoreAdd;
					}
				} else {
					scoresFinal = scoreAdd;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// trim() keeps the trailing ':'; loadSrScore's split drops the empty piece after it.
		scoresFinal = scoresFinal.trim();

		if (scoresFinal.length() == 0) {
			scoresFinal = scoresFinal + scoreAdd;
		}

		scoresFinal = scoresFinal.trim();

		try {
			// MODE_PRIVATE overwrites the whole file with the merged list.
			FileOutputStream fos = _context.openFileOutput(file, Context.MODE_PRIVATE);
			fos.write(scoresFinal.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draw score when you lose
	 * 
	 * @param canvas
	 */
	public void drawScore(Canvas canvas) {

		canvas.drawBitmap(_imageBackground, 0, 0, null);

		// Uses the same truncated total as saveSrScore and touchEvent, so the qualifying test
		// matches.
		float points = (int) (_rocket.getTopPoints() + _rocket.getScore());

		// The name-entry panel appears only when the score beats the lowest top-ten entry,
		// switching to the other image once entry is finished.
		if (_loadSrLast < points) {
			if (_keyboard.getIsEnd()) {
				canvas.drawBitmap(_imageBackgroundScoreP, 0, 320, null);
			} else {
				canvas.drawBitmap(_imageBackgroundScore, 0, 320, null);
			}
		}

		// One star is drawn per threshold passed, from above 5000 to above 1000000, giving up to
		// six stars about 41 px apart.
		canvas.drawBitmap(_imageStarScoreGame, 16, 150, null);

		// Draw stars
		if (points > 5000) {
			canvas.drawBitmap(_imageStar, 55, 199, null);
		}
		if (points > 50000) {
			canvas.drawBitmap(_imageStar, 96, 199, null);
		}
		if (points > 200000) {
			canvas.drawBitmap(_imageStar, 138, 199, null);
		}
		if (points > 500000) {
			canvas.drawBitmap(_imageStar, 179, 199, null);
		}
		if (points > 750000) {
			canvas.drawBitmap(_imageStar, 219, 199, null);
		}
		if (points > 1000000) {
			canvas.drawBitmap(_imageStar, 260, 199, null);
		}

		// Draw score
		_rocket.drawScore(canvas, new PointF(180, 150), 20, points);
		// The second line shows the best local score from loadSrScore.
		_rocket.drawScore(canvas, new PointF(180, 252), 20, _loadSrBest);

		// Draw keyboard
		_keyboard.drawText(new PointF(100, 335), _keyboard.getText(), canvas);

	}

	/**
	 * Draw the whole game
	 * 
	 * @param canvas
	 */
	public void draw(Canvas canvas) {

		// Background
		_paint.setARGB(255, 0, 0, 0);
		// Clears the surface to black every frame before either branch draws.
		_background.set(0, 0, _canvasWidth, _canvasHeight);
		canvas.drawRect(_background, _paint);

		if (!_isLose) {

			// Background Scroll
			int yBackground = (int) (Math.ceil(((int) _viewHeight / 2)));
			// The background scrolls at half the camera speed, and the 500 px tile repeats, so
			// negative offsets are wrapped up into range; e.g. view -1300 gives -650, then 350,
			// drawing tiles at -350 and 150.
			while (yBackground < 0) {
				yBackground += 500;
			}

			// Background Game
			canvas.drawBitmap(_imageBackgroundGame, 0, -yBackground, null);
			canvas.drawBitmap(_imageBackgroundGame, 0, -yBackground + 500, null);

			// Color
			_paint.setARGB(255, 255, 255, 255);

			if (_boolQuality) {
				_effectManager.draw(canvas, _paint, false);
			}
			_bonusManager.draw(canvas, _paint, _viewHeight);
			_enemyManager.draw(canvas, _paint);
			// The last argument is 5% of the remaining camera gap.
			_rocket.draw(canvas, _paint, _viewHeight, (float) ((_viewHeight - _nextViewHeight) * 0.05));

			_rocket.drawScore(canvas, new PointF(30, 20), 1, 0);

			// Draw pause button
			if (_rocket.getIsPause()) {
				canvas.drawBitmap(_imageBPlay, new Rect(0, 0, 30, 30), _rectBPausePlay, null);
			} else {
				canvas.drawBitmap(_imageBPause, new Rect(0, 0, 30, 30), _rectBPausePlay, null);
			}

			// Draw quit button
			canvas.drawBitmap(_imageBQuit, new Rect(0, 0, 30, 30), _rectBQuit, null);

			// Draw speed button
			canvas.drawBitmap(_imageBSpeed, new Rect(0, 0, 70, 70), _rectBSpeed, null);

			// The first frame after load() stamps the countdown start and plays the start sound,
			// once per game.
			if (_counterGo == 0) {
				_counterGo = System.currentTimeMillis();

				// Sound Go
				if (_boolSoundFX) {
					_mPGameStart.start();
				}

			}

			// Elapsed time picks the image: under 1 s shows go3, then go2, then go1. During the
			// fourth second, each frame unpauses the rocket, adds 100 stock and shows the Go
			// image; after 4 s nothing is drawn.
			if (_counterGo - System.currentTimeMillis() > -1000) {
				canvas.drawBitmap(_imageGo3, new Rect(0, 0, 67, 89), new Rect(_canvasWidth / 2 - 33, _canvasHeight / 2
						- 44, _canvasWidth / 2 - 33 + 67, _canvasHeight / 2 - 44 + 89), null);
			} else if (_counterGo - System.currentTimeMillis() > -2000) {
				canvas.drawBitmap(_imageGo2, new Rect(0, 0, 67, 89), new Rect(_canvasWidth / 2 - 33, _canvasHeight / 2
						- 44, _canvasWidth / 2 - 33 + 67, _canvasHeight / 2 - 44 + 89), null);
			} else if (_counterGo - System.currentTimeMillis() > -3000) {
				canvas.drawBitmap(_imageGo1, new Rect(0, 0, 67, 89), new Rect(_canvasWidth / 2 - 33, _canvasHeight / 2
						- 44, _canvasWidth / 2 - 33 + 67, _canvasHeight / 2 - 44 + 89), null);
			} else if (_counterGo - System.currentTimeMillis() > -4000) {
				_rocket.addStock(100);
				_rocket.setIsPause(false);
				canvas.drawBitmap(_imageGo, new Rect(0, 0, 138, 89), new Rect(_canvasWidth / 2 - 69,
						_canvasHeight / 2 - 44, _canvasWidth / 2 - 69 + 138, _canvasHeight / 2 - 44 + 89), null);
			}

			// The pause overlay needs a nonzero score, so it is not shown while the score is still
			// zero.
			if (_rocket.getIsPause() && _rocket.getScore() != 0) {
				canvas.drawBitmap(_imagePause, new Rect(0, 0, 138, 63), new Rect(_canvasWidth / 2 - 69,
						_canvasHeight / 2 - 31, _canvasWidth / 2 - 69 + 138, _canvasHeight / 2 - 31 + 63), null);
			}

		} else {

			// Effects are drawn over the score screen.
			drawScore(canvas);

			if (_boolQuality) {
				_effectManager.draw(canvas, _paint, true);
			}

		}

	}

	/**
	 * Obtiens la taille de la surface de l'affichage
	 * 
	 * @param width
	 * @param height
	 */
	public void setSurfaceSize(int width, int height) {

		// Canvas size
		_canvasWidth = width;
		_canvasHeight = height;

		_rocket.setSurfaceSize(width, height);
		_bonusManager.setSurfaceSize(width, height);
		_enemyManager.setSurfaceSize(width, height);

		// Button hit areas: pause/play is 30x30 at the right edge from y 55 to 85, quit is 30x30
		// bottom-left, and speed is 70x70 bottom-right. draw() scales the bitmaps into these rects
		// and touchEvent tests them.
		_rectBPausePlay = new Rect(_canvasWidth - 30, 55, _canvasWidth, 85);
		_rectBQuit = new Rect(0, _canvasHeight - 30, 30, _canvasHeight);
		_rectBSpeed = new Rect(_canvasWidth - 70, _canvasHeight - 70, _canvasWidth, _canvasHeight);

	}

	/**
	 * Tactile touchs management
	 */
	public boolean touchEvent(MotionEvent e) {

		boolean bool = false;
		final int action = e.getAction();
		switch (action) {
		// Only presses act, and the branches are tried in order, so the score screen takes every
		// tap after a loss.
		case MotionEvent.ACTION_DOWN: {
			if (_isLose && !_keyboard.getIsEnd()) {
				float points = (int) (_rocket.getTopPoints() + _rocket.getScore());
				// A qualifying score sends taps to the keyboard; otherwise the first tap marks
				// entry as declined, which updateScore turns into a return to the menu.
				if (_loadSrLast < points) {
					_keyboard.touchEvent((int) e.getX(), (int) e.getY());
				} else {
					_keyboard.setIsEndNo(true);
				}
			} else if (_rocket.getScore() != 0
					&& _rectBPausePlay.contains((int) e.getX(), (int) e.getY())) {
				// Pause toggles only once the score is nonzero.
				_rocket.setIsPause(!_rocket.getIsPause());
			} else if (_rectBQuit.contains((int) e.getX(), (int) e.getY())) {
				// Quit switches to the general menu, frees the sounds and sets the thread state to
				// 1.
				_activity.getStarocketView().getMenuManager().setMenu("general");
				release();
				_activity.getStarocketView().getThread().setCurState(1);
			} else if (!_rocket.getIsPause()
					&& _rectBSpeed.contains((int) e.getX(), (int) e.getY())) {
				// The speed button and firing are ignored while paused; any other tap fires at the
				// touch point, passing the camera offset.
				_rocket.useSuper();
			} else if (!_rocket.getIsPause()) {
				_rocket.fire((int) e.getX(), (int) e.getY(), _viewHeight, _boolSoundFX);
			}

			// Down, up and move are reported as handled; other actions return false.
			bool = true;
			break;
		}
		case MotionEvent.ACTION_UP: {
			bool = true;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			bool = true;
			break;
		}
		}
		return bool;

	}

	/**
	 * Detection of a button release
	 */
	public boolean keyUp(int keyCode, KeyEvent msg) {

		// Each release of left or right shifts the rocket 30 px; every key is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

			_rocket.setPosX(_rocket.getPosX() - 30);

		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

			_rocket.setPosX(_rocket.getPosX() + 30);

		}
		return true;

	}

	/**
	 * Detection of a button press
	 */
	public boolean keyDown(int keyCode, KeyEvent msg) {

		// Presses are consumed without effect; movement happens on release in keyUp.
		return true;

	}

	/**
	 * @return _nextViewHeight
	 */
	public float getNextViewHeight() {

		return _nextViewHeight;

	}

	/**
	 * Set nextViewHeight
	 * 
	 * @param f
	 */
	public void setNextViewHeight(float f) {

		_nextViewHeight = f;

	}

	/**
	 * Set isLose
	 * 
	 * @param lose
	 */
	public void setIsLose(boolean lose) {

		// Setting true switches update() and draw() to the score screen on the next frame.
		_isLose = lose;

	}

	/**
	 * Get the bonus manager
	 * 
	 * @return the bonus manager
	 */
	public BonusManager getBonusManager() {

		return _bonusManager;

	}

	/**
	 * Set viewHeight
	 * 
	 * @param viewHeight
	 */
	public void setViewHeight(float viewHeight) {

		_viewHeight = viewHeight;

	}

	/**
	 * Release variables
	 */
	public void release() {

		/* Sound Music */
		if (_boolSoundMusic) {
			// Players are checked only under their option flags, the same ones used when creating
			// them, and are nulled so a second release skips them.
			if (_mPMusic != null) {
				_mPMusic.stop();
				_mPMusic.release();
				_mPMusic = null;
			}
		}

		/* Sound Go */
		if (_boolSoundFX) {
			if (_mPGameStart != null) {
				_mPGameStart.stop();
				_mPGameStart.release();
				_mPGameStart = null;
			}
		}

		// Managers get the music flag for releasing their own sounds.
		if (_enemyManager != null) {
			_enemyManager.release(_boolSoundMusic);
		}

		if (_rocket != null) {
			_rocket.release(_boolSoundMusic);
		}

		if (_bonusManager != null) {
			_bonusManager.release(_boolSoundMusic);
		}

	}

	/**
	 * @return _viewHeight
	 */
	public int getViewHeight() {

		// The cast truncates toward zero.
		return (int) _viewHeight;

	}

	/**
	 * Get the enemy manager
	 * 
	 * @return the enemy manager
	 */
	public EnemyManager getEnnemiManager() {

		return _enemyManager;

	}

	/**
	 * Get if we have to quit the game
	 * 
	 * @return _isQuitIntent
	 */
	public boolean getIsQuitIntent() {
		
		return _isQuitIntent;
		
	}

	/**
	 * Frees the sixteen bitmaps loaded by loadBitmap; they must not be drawn again until
	 * loadBitmap runs.
	 */
	public void recycleBitmap() {

		_imageBackground.recycle();
		_imageBackgroundGame.recycle();
		_imageBackgroundMenu.recycle();
		_imageBackgroundScore.recycle();
		_imageBackgroundScoreP.recycle();

		_imageStarScoreGame.recycle();
		_imageStar.recycle();

		_imageBPause.recycle();
		_imageBPlay.recycle();
		_imageBQuit.recycle();
		_imageBSpeed.recycle();

		_imageGo.recycle();
		_imageGo1.recycle();
		_imageGo2.recycle();
		_imageGo3.recycle();

		_imagePause.recycle();

	}

	public void loadBitmap(Context context) {

		// Each bitmap is decoded from the app resources on every call.
		_imageBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_menugeneral);
		_imageBackgroundGame = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_game);
		_imageBackgroundMenu = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_menugame);
		_imageBackgroundScore = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_scoregame);
		_imageBackgroundScoreP = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_scoregame_p);

		_imageStarScoreGame = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_scoregame);
		_imageStar = BitmapFactory.decodeResource(context.getResources(), R.drawable.star);

		_imageBPause = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_pause);
		_imageBPlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_play);
		_imageBQuit = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_quit);
		_imageBSpeed = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_speed);
		_imageGo = BitmapFactory.decodeResource(context.getResources(), R.drawable.go);
		_imageGo1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.go1);
		_imageGo2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.go2);
		_imageGo3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.go3);

		_imagePause = BitmapFactory.decodeResource(context.getResources(), R.drawable.pause);

	}

}
