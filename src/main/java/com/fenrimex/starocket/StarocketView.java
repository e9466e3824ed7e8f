/*
 * Hosts the game's drawing surface and the render loop that moves through three screens: logo
 * (state 0), menu (1) and game (2). init must run first, because it builds the three managers,
 * loads the logo and menu assets and creates the thread. The surface callbacks then start, resize
 * and stop that thread. On each frame the thread locks the canvas and, while holding the surface
 * holder's lock, updates and draws the current manager, and that manager's update result picks the
 * next state. Touches take the same lock, so they never run in the middle of a frame.
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class StarocketView extends SurfaceView implements SurfaceHolder.Callback {
	private StarocketActivity			_activity		= null;
	private Context								_context		= null;
	private LogoManager						_logoManager;
	private MenuManager						_menuManager;
	private GameManager						_gameManager;
	private GameThread						_thread;
	private Paint									_paint;

	public StarocketView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		_paint = new Paint();
		_paint.setAntiAlias(true);
		_paint.setARGB(255, 255, 0, 0);
	}

	public GameManager getGameManager() {
		return _gameManager;
	}

	public MenuManager getMenuManager() {
		return _menuManager;
	}

	public void init(StarocketActivity activity) {
		_activity = activity;
		_gameManager = new GameManager(_context, _activity);
		_menuManager = new MenuManager(_context, _activity);
		_logoManager = new LogoManager(_context, _activity);
		_logoManager.load();
		_menuManager.load();
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		_thread = new GameThread(holder, _context, new Handler() {
		});

		setFocusable(true);
	}

	public GameThread getThread() {
		return _thread;
	}

	class GameThread extends Thread {
		private SurfaceHolder	_surfaceHolder;
		private boolean				_run			= false;
		private boolean				_paused		= false;
		/**
		 * 0 is the logo, 1 the menu and 2 the game, and any other value makes update and draw do
		 * nothing.
		 */
		private int						_curState	= 0;
		private int						_cpState	= 0;
		/**
		 * While this is set, draw shows the loading screen instead of the current manager and
		 * touches are dropped, but update still advances the current state.
		 */
		private boolean				_onLoading= false;
		private Bitmap				_loading;
		private Bitmap				_loadingBare;
		private Bitmap				_bgLoadAide;
		private Bitmap				_loadingText;
		private int						_height;
		private int						_width;

		public GameThread(SurfaceHolder surfaceHolder, Context context, Handler handler) {
			_height = 1;
			_width = 1;
			_surfaceHolder = surfaceHolder;
			_context = context;
			_loading = BitmapFactory.decodeResource(context.getResources(), R.drawable.bareloading);
			_loadingBare = BitmapFactory.decodeResource(context.getResources(), R.drawable.bareloadingback);
			_bgLoadAide = BitmapFactory.decodeResource(context.getResources(), R.drawable.menuaide);
			_loadingText = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading);
		}
		public void setOnLoading(boolean onLoading) {
			_onLoading = onLoading;
		}
		public boolean getOnLoading() {
			return _onLoading;
		}

		public void setCurState(int state) {
			_curState = state;
		}

		public void setCpState(int state) {
			_cpState = state;
		}

		public void run() {

			while (_run) {

				// The thread naps in 100 ms steps while paused, and the _run test is only reached
				// again once _paused clears.
				while (_paused) {
					try {
						sleep(100);
					} catch (InterruptedException e) {
					}
				}
				Canvas c = null;
				try {
					c = _surfaceHolder.lockCanvas(null);
					synchronized (_surfaceHolder) {
						update(c);
						draw(c);
					}

				} finally {

					// Posting from finally releases the canvas even if update or draw throws.
					if (c != null) {
						_surfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}

		public void update(Canvas canvas) {
			// Each manager's update returns the state for the next frame, and the logo returns 1
			// once its fade-in ends.
			if (_curState == 0)
				_curState = _logoManager.update();
			else if (_curState == 1)
				_curState = _menuManager.update();
			else if (_curState == 2)
				_curState = _gameManager.update();
		}

		public void draw(Canvas canvas) {
			if (_onLoading) {
				_paint.setARGB(255, 0, 0, 0);
				canvas.drawRect(new Rect(0, 0, _width, _height), _paint);
				canvas.drawBitmap(_bgLoadAide, 0, 0, null);
				// The loading layout uses fixed pixel offsets, independent of _width and _height.
				canvas.drawBitmap(_loadingText, 105, 430, null);
				canvas.drawBitmap(_loadingBare, 0, 460, null);
				canvas.drawBitmap(_loading, 0, 460, null);
			} else if (_curState == 0)
				_logoManager.draw(canvas);
			else if (_curState == 1)
				_menuManager.draw(canvas);
			else if (_curState == 2)
				_gameManager.draw(canvas);
		}

		public boolean touchEvent(MotionEvent event) {
			boolean touchResult = false;

			synchronized (_surfaceHolder) {
				if (!_onLoading) {
					// The logo screen (state 0) takes no touches, so false is returned.
					if (_curState == 1)
						touchResult = _menuManager.touchEvent(event);
					else if (_curState == 2)
						touchResult = _gameManager.touchEvent(event);
				}
			}

			return touchResult;
		}

		public boolean keyUp(int code, KeyEvent msg) {
			boolean keyResult = true;
			// Each key release moves the rocket by 30 pixels, whatever the current state.
			if (code == KeyEvent.KEYCODE_DPAD_LEFT) {
				_gameManager.getRocket().setPosX(_gameManager.getRocket().getPosX() - 30);
			} else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) {
				_gameManager.getRocket().setPosX(_gameManager.getRocket().getPosX() + 30);
			}
			return keyResult;
		}

		public void setSurfaceSize(int width, int height) {
			// synchronized to make sure these all change atomically
			synchronized (_surfaceHolder) {
				_logoManager.setSurfaceSize(width, height);
				_menuManager.setSurfaceSize(width, height);
				_gameManager.setSurfaceSize(width, height);
				_width = width;
				_height = height;
			}
		}
		public void setRunning(boolean b) {
			_run = b;
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		_thread.setSurfaceSize(width, height);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		_thread.setRunning(true);
		_thread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// join can be interrupted, so the loop retries until the thread has ended and no frame can
		// be drawn after the surface is gone.
		boolean retry = true;
		_thread.setRunning(false);
		while (retry) {
			try {
				_thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return _thread.touchEvent(event);
	}

	public void onPause() {
		// Releases the game and menu resources, and the logo manager is left as is.
		_gameManager.release();
		_menuManager.release();
	}
}
