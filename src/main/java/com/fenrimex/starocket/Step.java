/*
 * A level segment holding its type, duration, difficulty, shape and move flag, plus optional
 * checkpoint data: a flag, a number, a position and an image. The image is loaded from the type by
 * creatImageCheckPoint. That call has to come before drawCheckPoint, which draws the image at its
 * stored position moved up by the current view height.
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;

public class Step {

	//R
	private Bitmap _imageCheckPoint;

	//V
	private String _type = "";
	private int _time = 0;
	private int _dif = 0;
	private Shape _shape;
	private boolean _isCheckPoint = false;
	private int _noCheckPoint = 0;
	/**
	 * This stays (0,0) until setPosCheckPoint replaces it, so a checkpoint drawn earlier appears
	 * at the top-left offset by the view height.
	 */
	private PointF _posCheckPoint = new PointF(0,0);
	private boolean _isMove = false;
	
	/**
	 * The checkpoint flag, number, position and image keep their defaults until set separately.
	 */
	public Step(int level, String type, int time, int dif, Shape shape, boolean isMove) {
		_type = type;
		_time = time;
		_dif = dif;
		_shape = shape;
		setIsMove(isMove);
	}

	/**
	 * Only the types "1" to "8" and "end" load a bitmap. Any other type leaves _imageCheckPoint as
	 * it was, which is null if nothing was ever loaded.
	 */
	public void creatImageCheckPoint(Context c) {
		if (_type == "1")
			_imageCheckPoint = BitmapFactory.decodeResource(c.getResources(), R.drawable.checkpoint1);
		if (_type == "2")
			_imageCheckPoint = BitmapFactory.decodeResource(c.getResources(), R.drawable.checkpoint2);
		if (_type == "3")
			_imageCheckPoint = BitmapFactory.decodeResource(c.getResources(), R.drawable.checkpoint3);
		if (_type == "4")
			_imageCheckPoint = BitmapFactory.decodeResource(c.getResources(), R.drawable.checkpoint4);
		if (_type == "5")
			_imageCheckPoint = BitmapFactory.decodeResource(c.getResources(), R.drawable.checkpoint5);
		if (_type == "6")
			_imageCheckPoint = BitmapFactory.decodeResource(c.getResources(), R.drawable.checkpoint6);
		if (_type == "7")
			_imageCheckPoint = BitmapFactory.decodeResource(c.getResources(), R.drawable.checkpoint7);
		if (_type == "8")
			_imageCheckPoint = BitmapFactory.decodeResource(c.getResources(), R.drawable.checkpoint8);
		if (_type == "end")
			_imageCheckPoint = BitmapFactory.decodeResource(c.getResources(), R.drawable.checkpointend);
	}

	public void drawCheckPoint(Canvas c, float viewHeight) {
		// World y becomes screen y by subtracting viewHeight. A checkpoint at y 1500 with view
		// height 1200 is drawn at 300, and both coordinates are truncated to int.
		c.drawBitmap(_imageCheckPoint,(int)_posCheckPoint.x,(int)(_posCheckPoint.y-viewHeight),null);
	}
		
	public int getTime() {
		return _time;
	}

	public String getType() {
		return _type;
	}

	public int getDif() {
		return _dif;
	}

	public Shape getShape() {
		return _shape;
	}

	public void setIsCheckPoint(boolean _isCheckPoint) {
		this._isCheckPoint = _isCheckPoint;
	}

	public boolean getIsCheckPoint() {
		return _isCheckPoint;
	}

	public void setNoCheckPoint(int _noCheckPoint) {
		this._noCheckPoint = _noCheckPoint;
	}

	public int getNoCheckPoint() {
		return _noCheckPoint;
	}

	public void setPosCheckPoint(PointF p) {
		// The given PointF itself is kept, so later changes to p by the caller move the drawn
		// checkpoint too.
		this._posCheckPoint = p;
	}

	public void setIsMove(boolean _isMove) {
		this._isMove = _isMove;
	}

	public boolean getIsMove() {
		return _isMove;
	}	
}
