/*
 * One enemy, either live in play or held as a catalogue prototype; the constructor sets size,
 * life, speeds, frame count and caption from the name "enemy1", "enemy2" or "mine". update tests
 * overlap with the rocket, steps the frame animation, moves by kind and returns 0 to keep, 1 when
 * life has dropped below 0, or 2 once it has passed below the screen. draw renders the current
 * frame of a horizontal sprite strip fetched from EnemyManager, plus an aura for mines or a
 * pulsing target for the others, while drawLib draws at a given point and advances the animation
 * itself. clone rebuilds from the name, so random values are rolled again and the position is
 * reset.
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Vibrator;

public class Enemy {
	private String _name = "";
	/**
	 * Frame index runs from 0 to _nbImage inclusive, so a count of 9 cycles through ten frames.
	 */
	private int _noImageCur = 0;
	private int _nbImage = 0;
	private double _lastImage = 0;
	private Rect _dimension;
	private PointF _pos;
	private int _life = 0;
	private float _speedV = 0;
	private float _speedH = 0;
	private boolean _dir = false;
	/**
	 * Phase of the target pulse, raised on every draw of a non-mine.
	 */
	private float _target = 1;
	private String _description = "";
	
	public Enemy(String name) {
		_name = name;	
		if(name == "enemy1") {
			_dimension = new Rect(0,0,120,120);
			_pos = new PointF(0,0);
			// 15 to 44 hit points, e.g. random 0.5 gives 15+15 = 30.
			_life = (int) (15 + Math.floor(Math.random()*30));
			_speedV = 1;
			_speedH = 3;
			_nbImage = 9;
			_description = "StarShip One";
		}
		if(name == "enemy2") {
			_dimension = new Rect(0,0,120,120);
			_pos = new PointF(0,0);
			_life = (int) (15 + Math.floor(Math.random()*30));
			_speedV = 3;
			_speedH = 1;
			_nbImage = 9;
			_description = "Satellite Type R";
		}
		if(name == "mine") {
			_dimension = new Rect(0,0,50,50);
			_pos = new PointF(0,0);
			_life = 6;
			// Falls 5 to 9 per update, in whole numbers only.
			_speedV = (int) (5 + Math.floor(Math.random()*5));
			_speedH = 0;
			_nbImage = 9;
			_description = "Mine AVA";
		}
	}
	public void drawLib(Canvas canvas , Paint _paint , PointF pointF, EnemyManager em) {
		// changing image id anim
		double now = System.currentTimeMillis();		// parse _nbImage image and reset to image 0
		// The frame steps once more than 200 ms have passed, independent of the frame rate.
		if(_lastImage + 200 < now) {
			_lastImage = now;
			_noImageCur++;
			if(_noImageCur > _nbImage) {
				_noImageCur = 0;
			}
		}
		RectF _fDest = new RectF(pointF.x,pointF.y,pointF.x+_dimension.right,pointF.y+_dimension.bottom);
		// Picks frame n of the strip by shifting the source by n widths, e.g. frame 3 of a 120 px
		// sprite reads x 360 to 480.
		Rect _sCurRect = new Rect(_dimension.left + _noImageCur*_dimension.right,_dimension.top,_dimension.right + _noImageCur*_dimension.right,_dimension.bottom);
		canvas.drawBitmap(em.getImage(this._name),_sCurRect,_fDest,null);
		// if aura
		if(_name=="mine") {
			// The 75 px aura image is stretched to about 101 by 100 px around the 50 px mine.
			RectF _fDest2 = new RectF(pointF.x-26,pointF.y-25,pointF.x+75,pointF.y+75);
			canvas.drawBitmap(em.getImage("aura"), new Rect(0,0,75,75), _fDest2, null);
		}
		
	}
	public void draw(Canvas canvas , Paint _paint , EnemyManager em) {
		
		RectF _fDest = new RectF(_pos.x,_pos.y,_pos.x+_dimension.right,_pos.y+_dimension.bottom);
		Rect _sCurRect = new Rect(_dimension.left + _noImageCur*_dimension.right,_dimension.top,_dimension.right + _noImageCur*_dimension.right,_dimension.bottom);
		canvas.drawBitmap(em.getImage(this._name),_sCurRect,_fDest,null);
		// if aura
		if(_name=="mine") {
			RectF _fDest2 = new RectF(_pos.x-26,_pos.y-25,_pos.x+75,_pos.y+75);
			canvas.drawBitmap(em.getImage("aura"), new Rect(0,0,75,75), _fDest2, null);			
		} else {
			// aTarget swings between 0 and about 1.18; at exactly 1 the target rect equals the
			// sprite rect, and it grows past it as aTarget rises.
			_target += 0.06;
			float aTarget = (float) ((Math.sin(_target)+1)/1.7);
			RectF _fDest2 = new RectF(_pos.x-(120*aTarget-120),_pos.y-(120*aTarget-120),_pos.x+_dimension.right*aTarget,_pos.y+_dimension.bottom*aTarget);
			canvas.drawBitmap(em.getImageTarget(),new Rect(0,0,120,120),_fDest2,null);
		}
	}
	public int update(int canvasHeight, int canvasWidth, Rocket rocket, float fVH, StarocketActivity starocketActivity) {	
		// if mine check intersect and disable enemy (animation disable)
		if(_name=="mine") {
			RectF _fEnemy = new RectF(_pos.x,_pos.y,_pos.x + _dimension.right,_pos.y + _dimension.bottom);
			// The rocket's hit box is 50 px square, shifted up by fVH.
			RectF _fRock = new RectF(rocket.getPosX(),rocket.getPosY()-fVH,rocket.getPosX()+50,rocket.getPosY()+50-fVH);
			if(_fEnemy.intersect(_fRock)) {
				// A mine costs one super stock if any is left, otherwise it empties the normal
				// stock; setting life to -1 makes this same call return 1.
				if(rocket.getStockSuper() < 1) {
					rocket.setStock(0);
				} else {
					rocket.setStockSuper(rocket.getStockSuper()-1);
				}
				// vibrating
				Vibrator v = (Vibrator)starocketActivity.getSystemService(Context.VIBRATOR_SERVICE);
				long milliseconds = 500;
				v.vibrate(milliseconds);
				_life = -1;
			}
		} else {
			RectF _fEnemy = new RectF(_pos.x,_pos.y,_pos.x + _dimension.right,_pos.y + _dimension.bottom);
			RectF _fRock = new RectF(rocket.getPosX(),rocket.getPosY()-fVH,rocket.getPosX()+50,rocket.getPosY()+50-fVH);
			// Non-mines stay alive after a hit, so the stock reset and vibration repeat on every
			// update while the two boxes overlap.
			if(_fEnemy.intersect(_fRock)) {
				rocket.setStock(0);
				// vibrating
				Vibrator v = (Vibrator)starocketActivity.getSystemService(Context.VIBRATOR_SERVICE);
				long milliseconds = 500;
				v.vibrate(milliseconds);
			}
		}
		
		// changing image id anim
		double now = System.currentTimeMillis();		// parse _nbImage image and reset to image 0
		if(_lastImage + 200 < now) {
			_lastImage = now;
			_noImageCur++;
			if(_noImageCur > _nbImage) {
				_noImageCur = 0;
			}
		}
		// refresh position
		if(_name=="enemy1") {
			_pos.y+=_speedV;
			// enemy1 bounces between the left edge and canvasWidth, reversing once it crosses
			// either one.
			if(_dir) {
				_pos.x+=_speedH;
				if(_pos.x + _dimension.right > canvasWidth) {
					_dir = false;
				}
			} else {
				_pos.x-=_speedH;
				if(_pos.x < 0) {
					_dir = true;
				}
			}
		} else if (_name=="enemy2") {
			_pos.y+=_speedV;
			// enemy2 steers its centre (x+60) toward the rocket's centre (x+25) by _speedH each
			// update, and holds still when they are exactly aligned.
			if(rocket.getPosX()+25 != _pos.x+60) {
				if(rocket.getPosX()+25 < _pos.x+60) {
					_pos.x-=_speedH;
				} else {
					_pos.x+=_speedH;
				}
			}
		} else if (_name=="mine") {
			_pos.y+=_speedV;
		}
		
		// delete
		if(_life < 0) {
			return 1;
		}
		// Allows a 100 px margin below the bottom before removal.
		if(canvasHeight+100 < _pos.y) {
			return 2;
		}
		
		return 0;
	}
	
	// getter and clone
	public String getName() {
		return _name;
	}
	@Override
	public Enemy clone() {
		// Not a copy: random life and speed are rolled again and the position stays the default
		// origin until setPos.
		return new Enemy(_name);
	}
	public void setPos(PointF pointF){
		// Stores the given point itself, so later moves change that caller's object.
		_pos = pointF;
	}
	public Rect getDimension() {
		return _dimension;
	}
	/**
	 * Returns a new rect on each call; RectF.intersect overwrites its receiver with the overlap,
	 * so callers can test with it without altering the enemy.
	 */
	public RectF getRectF() {
		return new RectF(_pos.x,_pos.y,_pos.x + _dimension.right,_pos.y + _dimension.bottom);
	}
	public void descLife(int d) {
		_life -= d;
	}
	public PointF getPos() {
		return _pos;
	}
	public int getSize() {
		// Width of one frame, used by EnemyManager as the explosion size.
		return _dimension.right;
	}
	public String getDescription() {
		return _description;
	}
}
