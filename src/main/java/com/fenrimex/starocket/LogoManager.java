/*
 * Plays a splash sequence where the logo is drawn on white and covered by a black layer whose
 * alpha fades out, holds, then fades back in. The render thread calls update once per frame and
 * then draw, and the value update returns becomes that thread's next state, with 1 ending the
 * splash. load must run before draw, and setSurfaceSize sets the area that both rectangles and the
 * logo crop cover.
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class LogoManager {
	private StarocketActivity	_activity	= null;
	private Context							_context	= null;
	private Paint								_paint;
	private Bitmap							_logo;
	private RectF								_backgroundWhite;
	private RectF								_backgroundBlack;
	/**
	 * Alpha of the black cover, which starts at 255 so the first frame is fully black.
	 */
	private int									_i				= 255;
	private double							_time			= 0;
	private double							_timeLast	= 0;
	private int									_canvasHeight;
	private int									_canvasWidth;

	/**
	 * Phase of the sequence: 0 fades out, 1 holds, 2 fades in.
	 */
	int	_sens	= 0;

	public LogoManager(Context context, StarocketActivity activity) {
		_canvasHeight = 1;
		_canvasWidth = 1;
		_activity = activity;
		_context = context;
		_paint = new Paint();
		_paint.setAntiAlias(true);
		_backgroundWhite = new RectF(0, 0, 0, 0);
		_backgroundBlack = new RectF(0, 0, 0, 0);
	}

	public void draw(Canvas canvas) {
		_paint.setARGB(255, 255, 255, 255);
		_backgroundWhite.set(0, 0, _canvasWidth, _canvasHeight);
		canvas.drawRect(_backgroundWhite, _paint);

		// Source and destination rects are equal, so the top-left canvas-sized part of the logo is
		// copied unscaled.
		canvas.drawBitmap(_logo, new Rect(0, 0, _canvasWidth, _canvasHeight), new Rect(0, 0, _canvasWidth, _canvasHeight), null);

		_paint.setARGB(_i, 0, 0, 0);
		_backgroundBlack.set(0, 0, _canvasWidth, _canvasHeight);
		canvas.drawRect(_backgroundBlack, _paint);
	}

	public int update() {
		int pas = 5;
		// The sequence advances at most once per 3 ms, and each fade step moves alpha by 5.
		if (_time + 3 < System.currentTimeMillis()) {
			_time = System.currentTimeMillis();
			if (_sens == 0) {
				if (_i >= 0 + pas) {
					_i -= pas;
					// Starting from 255, 50 steps reach 5, which switches to the hold phase.
					if (_i <= 0 + pas)
						_sens = 1;
				}
			} else if (_sens == 1) {
				// The hold lasts until _timeLast has counted from 0 up to 75.
				if (_timeLast < 75) {
					_timeLast++;
				} else {
					_sens = 2;
					_i = pas;
				}
			} else if (_sens == 2) {
				if (_i <= 255 - pas) {
					_i += pas;
					// Starting from 5, 49 steps reach 250 and report state 1.
					if (_i >= 255 - pas) {
						return 1;
					}
				}
			}
		}
		return 0;
	}

	public boolean load() {
		_logo = BitmapFactory.decodeResource(_context.getResources(), R.drawable.logo);
		return true;
	}

	public void setSurfaceSize(int width, int height) {
		_canvasWidth = width;
		_canvasHeight = height;
	}
}
