/*
 * Owns the enemy catalogue and the live enemies, plus their bitmaps and the explosion sound.
 * update spawns a random enemy1 or enemy2 clone every 30 s, raising a warning flag in the last 2 s
 * before it, and spawns mines on their own timer once setDeltaUpdateMine gives one; it then
 * updates each live enemy and removes those that report destroyed, starting the explosion
 * animation and sound, or off-screen. draw renders live enemies, the explosion frame and the
 * blinking warning, and Fire reaches the live list through getEnemyGame to subtract life. Width
 * and height start at 1, so setSurfaceSize should come before spawning; release frees the sound
 * after the last update.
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

import java.util.ArrayList;

public class EnemyManager{
	private ArrayList<Enemy> _enemyGame = new ArrayList<Enemy>();
	/**
	 * Prototypes, one per kind, cloned by update and drawn by drawLib as a legend.
	 */
	private ArrayList<Enemy> _enemyLib = new ArrayList<Enemy>();
	private Bitmap _imageE1;
	private Bitmap _imageE2;
	private Bitmap _imageWarning;	private boolean _isWarning = false;
	private Bitmap _imageTarget;
	private Bitmap _imageMine;
	private Bitmap _imageAuraMine;
	/**
	 * Single explosion slot: a new destruction overwrites its position and size and restarts it at
	 * frame 0.
	 */
	private Bitmap _imageExplo1;	private boolean _isExplo = false;	private int _noImageExplo = 0;	private int _nbImageExplo = 11; private double _lastImageExplo = 0;	private PointF _posExplo = new PointF(0,0);	private int _sizeExplo = 120;
	private MediaPlayer _mPExplo;
	
	private double _lastUpdate = 0;
	/**
	 * Ordinary enemies appear every 30000 ms.
	 */
	private double _deltaUpdate = 30000;

	private double _lastUpdateMine = 0;
	/**
	 * -1 keeps mines off until setDeltaUpdateMine gives a period.
	 */
	private double _deltaUpdateMine = -1;
	
	private int _canvasHeight = 1;
	private int _canvasWidth = 1;
	
	public EnemyManager(Context _context) {
		_enemyLib.add(new Enemy("enemy1"));
		_enemyLib.add(new Enemy("enemy2"));
		_enemyLib.add(new Enemy("mine"));
		
		_imageE1 = BitmapFactory.decodeResource(_context.getResources(), R.drawable.enemy1);
		_imageE2 = BitmapFactory.decodeResource(_context.getResources(), R.drawable.enemy2);
		_imageWarning = BitmapFactory.decodeResource(_context.getResources(), R.drawable.warning);		_isWarning = false;
		_imageTarget = BitmapFactory.decodeResource(_context.getResources(), R.drawable.target);
		_imageMine = BitmapFactory.decodeResource(_context.getResources(), R.drawable.bonus_mine);
		_imageAuraMine = BitmapFactory.decodeResource(_context.getResources(), R.drawable.aura);
		_imageExplo1 = BitmapFactory.decodeResource(_context.getResources(), R.drawable.explo1);
		// Starting the timer here delays the first enemy by a full 30 s.
		_lastUpdate = System.currentTimeMillis();
		
		try {
			_mPExplo = MediaPlayer.create(_context, R.raw.explo1);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	public Bitmap getImageTarget() {
		return _imageTarget;
	}
	public void drawLib(Canvas canvas, Paint _paint) {
		int iIMoveD1=0;
		int iIMoveD2=0;
		_paint.setARGB(255,255,255,255);
		_paint.setTextSize(15);
		for(int i=0 ; i<_enemyLib.size();i++) {
			// The first two entries go in a left column, each taking 121 px: sprite at y 220 and
			// caption at 341, then the next sprite at 341 and caption at 462; the mine goes in a
			// column at x 200 with its caption at 297.
			if(i<2) {
				_enemyLib.get(i).drawLib(canvas, _paint,new PointF(20,220+iIMoveD1),this);				iIMoveD1+=101;				canvas.drawText(_enemyLib.get(i).getDescription(), 30, 220+iIMoveD1+20, _paint);				iIMoveD1+=20;			} else {				_enemyLib.get(i).drawLib(canvas, _paint,new PointF(200,230+iIMoveD2),this);				iIMoveD2+=45;				canvas.drawText(_enemyLib.get(i).getDescription(), 190, 220+iIMoveD2+7+25, _paint);
			}
		}
	}
	public void draw(Canvas canvas, Paint _paint) {
		for(int i=0 ; i<_enemyGame.size();i++) {
			_enemyGame.get(i).draw(canvas, _paint,this);
		}
		// draw explo animation if needed
		if(_isExplo) {
			RectF _fDest = new RectF(_posExplo.x,_posExplo.y,_posExplo.x+_sizeExplo,_posExplo.y+_sizeExplo);
			// Frames are 120 px cells in one row; the destination size follows the destroyed
			// enemy, so a mine's explosion is drawn at 50 px.
			Rect _sCurRect = new Rect(_noImageExplo*120,0,_noImageExplo*120 + 120,120);
			canvas.drawBitmap(this._imageExplo1,_sCurRect,_fDest,null);
			// parse image changing for pos
			double now = System.currentTimeMillis();
			// Advances after each 100+ ms and stops after frame 10, hiding the animation until the
			// next destruction.
			if(_lastImageExplo + 100 < now) {
				_lastImageExplo = now;
				_noImageExplo++;
				if(_noImageExplo >= _nbImageExplo) {
					_noImageExplo = 0;
					_isExplo = false;
				}
			}
		}
		// draw warning animation if needed
		if(_isWarning) {			double now = System.currentTimeMillis();			int a = (int) Math.floor((Math.sin((_lastUpdate+_deltaUpdate-now)/200)+1)*127);			_paint.setARGB(a,255,255,255);
			// The alpha set above follows the sine of the ms left before the spawn divided by 200,
			// ranging 0 to 254 with a period near 1.26 s, e.g. 2000 ms left gives
			// floor((sin(10)+1)*127) = 57; the 120 by 84 image sits centred at y 50.
			canvas.drawBitmap(_imageWarning,new Rect(0,0,120,84),new Rect(_canvasWidth/2-60,50,_canvasWidth/2-60+120,50+84),_paint);		}
	}
	
	public void update(Context context, Rocket rocket,float fVH, StarocketActivity starocketActivity, boolean _bSfx) {
		// creating new enemy every X sec
		Enemy _EnemyNew;
		double now = System.currentTimeMillis();
		if(_lastUpdate + _deltaUpdate < now) {
			_lastUpdate = now;
			// random enemyLib
			if(Math.ceil(Math.random()*2)==1) {
				_EnemyNew = this.getEnemyLib("enemy1").clone();
			} else {
				_EnemyNew = this.getEnemyLib("enemy2").clone();				
			}
			// x runs from 1 to the canvas width less the sprite width, keeping the enemy inside
			// horizontally; y -100 starts it above the screen.
			int iX = (int) Math.ceil(Math.random()*(_canvasWidth-_EnemyNew.getDimension().right));
			int iY = -100;			_EnemyNew.setPos(new PointF(iX,iY));
			_enemyGame.add(_EnemyNew);
			// Spawning clears the warning; otherwise it is raised once less than 2000 ms remain,
			// e.g. 28.5 s after the last spawn.
			_isWarning = false;		} else {			if(_lastUpdate + _deltaUpdate - 2000 < now) {				_isWarning = true;			}
		}
		if(_deltaUpdateMine!=-1) {
			double now2 = System.currentTimeMillis();
			// _lastUpdateMine starts at 0, so the first mine appears on the first update after a
			// period is set.
			if(_lastUpdateMine + _deltaUpdateMine < now2) {				_lastUpdateMine = now2;
				// random enemyLib
				_EnemyNew = this.getEnemyLib("mine").clone();
				int iX = (int) Math.ceil(Math.random()*(_canvasWidth-_EnemyNew.getDimension().right));
				int iY = -100;			_EnemyNew.setPos(new PointF(iX,iY));
				_enemyGame.add(_EnemyNew);
			}
		}
		int r;
		for(int i=0 ; i<_enemyGame.size() ;  i++) {
			// fVH and the activity are passed through for the enemy's rocket hit test and
			// vibration.
			r = _enemyGame.get(i).update(_canvasHeight,_canvasWidth,rocket,fVH,starocketActivity);
			if(r==1) {
				// explosition if enemy is destroyed
				if(_bSfx) {
					_mPExplo.start();
				}
				_isExplo = true;
				// Keeps the removed enemy's own point, which no longer moves once removed.
				_posExplo = _enemyGame.get(i).getPos();
				_sizeExplo = _enemyGame.get(i).getSize();
				_noImageExplo = 0;
				// i-- keeps the loop on the element shifted into the freed slot.
				_enemyGame.remove(i--);
			} else if(r==2) {
				// no explosion if enemy is out the screen
				_enemyGame.remove(i--);
			}
		}
	}
	
	private Enemy getEnemyLib(String string) {
		for(int i=0 ; i<_enemyLib.size() ;  i++) {
			if(_enemyLib.get(i).getName() == string) {
				return _enemyLib.get(i);
			}
		}
		// Returns null when no prototype has that name.
		return null;
	}
	
	public Bitmap getImage(String string) {
		if(string == "enemy1") {
			return _imageE1;
		} else if(string == "enemy2") {
			return _imageE2;
		} else if(string == "mine") {
			return _imageMine;
		} else if(string == "aura") {
			return _imageAuraMine;
		} else {
			// Unknown names fall back to the enemy1 image.
			return _imageE1;
		}
	}
	
	public void setSurfaceSize(int width, int height) {
		_canvasWidth = width;
		_canvasHeight = height;
	}
	public ArrayList<Enemy> getEnemyGame() {
		return _enemyGame;
	}
	public void release() {
		_mPExplo.release();
	}
	public void setDeltaUpdateMine(int i) {
		// Mine period in ms; -1 turns mines off again.
		_deltaUpdateMine = i;
	}
}
