/*
 * Models one collectible bonus. The constructor picks its stock, size, effect type and timing from
 * its name. draw and drawLib animate a horizontal sprite strip supplied by BonusManager. update is
 * called each frame to move the bonus (wandering, or magnet pull or push), apply its effect to the
 * Rocket on contact, and report whether it should be removed. Position, direction and animation
 * frame persist between calls.
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Vibrator;

public class Bonus {
	private PointF _pos = new PointF(0,0);
	private Rect _imageRect = new Rect(0,0,0,0);
	private int _nbImage = 10;
	/**
	 * Milliseconds between animation frames when quality is on.
	 */
	private int _timeRImage = 50;
	/**
	 * The starting frame is random in 0..9, so bonuses of one kind start on different frames.
	 */
	private int _noImageCur = (int)(Math.floor(Math.random() * _nbImage));
	private double _timeLast;
	private String _name = "";
	private float _stock = 50.0f;
	private String _type = "";
	private float _typeTime = 0.0f;
	private boolean _canMove = false;
	/**
	 * Side of one square sprite frame in pixels; also the drawn size and the collision box height.
	 */
	private int _cote = 0;
	private String _description = "";
	private boolean _boolQuality = true;
	/**
	 * Direction for "move" bonuses; which value means leftward depends on update's sensMove
	 * argument.
	 */
	private boolean _sensMove = false;
	
	public Bonus(String name, Context c, float x, float y, float ratio, boolean boolQuality) {
		_boolQuality = boolQuality;
		_timeLast = System.currentTimeMillis();
		_name = name;
		// Names not listed below keep the field defaults: stock 50, side 0 and no type.
		if (_name == "yellow") {
			_stock = 25;
			_cote = 25;
			// _canMove marks the reactor-style bonuses that magnet and amagnet can pull or push;
			// the typed bonuses leave it false.
			_canMove = true;
			_description = "+25 reactor";
		}
		if (_name == "orange") {
			_stock = 40;
			_cote = 25;
			_canMove = true;
			_description = "+40 reactor";
		}
		if (_name == "red") {
			_stock = 50;
			_cote = 25;
			_canMove = true;
			_description = "+50 reactor";
		}
		if (_name == "negative") {
			_stock = -20;
			_cote = 25;
			_canMove = true;
			_description = "-20 reactor";
		}
		if (_name == "move") {
			_stock = 50;
			_cote = 25;
			_canMove = true;
			_description = "Move, +50";
		}
		if (_name == "magnet") {
			_stock = 25;
			_cote = 50;
			// A non-empty _type makes the rocket take on this effect for _typeTime on pickup, and
			// the stock is still added to the rocket.
			_type = "magnet";
			_typeTime = 5;
			_description = "Attracts bonus";
		}
		if (_name == "amagnet") {
			_stock = 25;
			_cote = 50;
			_type = "amagnet";
			_typeTime = 5;
			_description = "Push bonus away";
		}
		if (_name == "bonus") {
			_stock = 25;
			_cote = 50;
			_type = "bonus";
			_typeTime = 5;
			_description = "Speed Bonus";
		}
		if (_name == "malus") {
			_stock = 25;
			_cote = 50;
			_type = "malus";
			_typeTime = 5;
			_description = "Speed Malus";
		}
		if (_name == "super") {
			_stock = 25;
			_cote = 50;
			_type = "super";
			_typeTime = 5;
			_description = "Super Bonus";
		}
		if (_name == "boost") {
			_stock = 50;
			_cote = 50;
			_type = "boost";
			_typeTime = 6;
			_description = "Super Boost";
		}
		// A zero coordinate or ratio leaves the default: position stays 0 and stock keeps the
		// name's value; otherwise stock is scaled, e.g. red 50 with ratio 1.5 gives 75.
		if (x != 0.0f) 
			_pos.x = x;
		if (y != 0.0f)
			_pos.y = y;
		if (ratio != 0.0f)
			_stock *= ratio;
	}
	
	/**
	 * Draws at the world position shifted up by viewHeight, so viewHeight acts as the scroll
	 * offset.
	 */
	public void draw(Canvas c, Paint p, float viewHeight, BonusManager bonusManager) {
		if (_boolQuality) {
			double now = System.currentTimeMillis();
			// With quality on, the source rectangle moves one frame every 50 ms: frame 3 with side
			// 25 selects x 75 to 100. The index wraps after frame 9, and the top stays 0, so all
			// frames lie in one row.
			if (_timeLast+_timeRImage<now) {
				_timeLast = now;
				_imageRect.bottom = _cote;
				_imageRect.left = _noImageCur * _cote;
				_imageRect.right = _imageRect.left + _cote;
				_noImageCur++;
				if (_noImageCur >= _nbImage) {
					_noImageCur = 0;
				}
			}
		} else {
			// Without quality, the first frame is shown still.
			_noImageCur = 0;
			_imageRect.bottom = _cote;
			_imageRect.left = _noImageCur * _cote;
			_imageRect.right = _imageRect.left + _cote;			
		}
		final RectF dest = new RectF(_pos.x, _pos.y - viewHeight, _pos.x + _cote, _pos.y - viewHeight + _cote);
		c.drawBitmap(bonusManager.getImage(_name), _imageRect, dest, null);
	}
	/**
	 * Same animation as draw, but placed at a fixed screen point with no scroll offset and at 70%
	 * size, e.g. side 50 is drawn as 35 px.
	 */
	public void drawLib(Canvas c, Paint p, PointF pointF, BonusManager bonusManager) {
		if (_boolQuality) {
			double now = System.currentTimeMillis();
			if (_timeLast+_timeRImage<now) {
				_timeLast = now;
				_imageRect.bottom = _cote;
				_imageRect.left = _noImageCur * _cote;
				_imageRect.right = _imageRect.left + _cote;
				_noImageCur++;
				if (_noImageCur >= _nbImage) {
					_noImageCur = 0;
				}
			}
		} else {
			_noImageCur = 0;
			_imageRect.bottom = _cote;
			_imageRect.left = _noImageCur * _cote;
			_imageRect.right = _imageRect.left + _cote;			
		}
		final RectF dest = new RectF(pointF.x, pointF.y, pointF.x+_cote*0.7f, pointF.y+_cote*0.7f);
		c.drawBitmap(bonusManager.getImage(_name), _imageRect, dest, null);
	}
	
	/**
	 * Returns true when the bonus was picked up or has scrolled away, so the caller can drop it;
	 * effects are applied here, so each call may change the rocket.
	 */
	public boolean update(Rocket rocket, float viewHeight, float canvasWidth, StarocketActivity activity, MediaPlayer mPBonus, MediaPlayer mPMalus, MediaPlayer mPMagnet, MediaPlayer mPSuper, MediaPlayer mPBoost, boolean boolSoundFX, boolean boolVibrate, boolean sensMove) {
		boolean del = false;
		
		// Bonus MOVE
		if (_name == "move") {
			// Move bonuses bounce 2 px per call between x 0 and canvasWidth-25; sensMove swaps
			// which value of _sensMove means moving left.
			if (sensMove) {
				if (_sensMove) {
					_pos.x -= 2;
					if (_pos.x < 0) {
						_sensMove = false;
					}
				} else {
					_pos.x += 2;
					if (_pos.x > canvasWidth-25) {
						_sensMove = true;
					}				
				}
			} else {
				if (_sensMove) {
					_pos.x += 2;
					if (_pos.x > canvasWidth-25) {
						_sensMove = false;
					}
				} else {
					_pos.x -= 2;
					if (_pos.x < 0) {
						_sensMove = true;
					}
				}			
			}	
		}
		
		// Magnet effects act only while the rocket's type time is positive and the rocket is
		// within 200 px, measured as the straight-line distance between the two positions.
		if (rocket.getTypeTime() > 0 && _canMove) {
			float d = (float)Math.sqrt(Math.pow(Math.abs(rocket.getPosX() - _pos.x),2) + Math.pow(Math.abs(rocket.getPosY() - _pos.y),2));
			if (d < 200) {
				if (rocket.getType() == "magnet") {
					float _angle = 0;
					float x = rocket.getPosX();
					float y = rocket.getPosY();
					float posX = _pos.x;
					float posY = _pos.y;
					// The branches compute the compass bearing from bonus to rocket in degrees,
					// with 0 pointing up (lower y) and growing clockwise; when dx or dy is exactly
					// 0, no branch matches and the angle stays 0. Example: a rocket 30 px right
					// and 30 px up gives 45.
					if (x > posX && y < posY) {
						_angle = (float)(180 * Math.atan((x - posX) / (posY - y)) / Math.PI);//nord-est
					} else if (x > posX && y > posY) {
						_angle = (float)(180 - 180 * Math.atan((x - posX) / (y - posY)) / Math.PI);//sud-est
					} else if (x < posX && y > posY) {
						_angle = (float)(180 - 180 * Math.atan((x - posX) / (y - posY)) / Math.PI);//sud-ouest
					} else if (x < posX && y < posY) {
						_angle = (float)(360 - 180 * Math.atan((x - posX) / (y - posY)) / Math.PI);//nord-ouest
					}
					
	    			// -90 turns the bearing into the y-down angle cos/sin expect, and Math.PI/180
	    			// converts degrees to radians; the bonus moves 3 px toward the rocket.
	    			_angle -= 90;
	    			// Continuing the example, 45-90 = -45 gives cos 0.71 and sin -0.71, so the
	    			// bonus steps about 2.1 px right and 2.1 px up.
	    			_pos.x += Math.cos(_angle*(Math.PI/180))*3.0;
	    			_pos.y += Math.sin(_angle*(Math.PI/180))*3.0;					
				} else if (rocket.getType() == "amagnet") {
					float _angle = 0;
					float x = rocket.getPosX();
					float y = rocket.getPosY();
					float posX = _pos.x;
					float posY = _pos.y;
					if (x > posX && y < posY) {
						_angle = (float)(180 * Math.atan((x - posX) / (posY - y)) / Math.PI);//nord-est
					} else if (x > posX && y > posY) {
						_angle = (float)(180 - 180 * Math.atan((x - posX) / (y - posY)) / Math.PI);//sud-est
					} else if (x < posX && y > posY) {
						_angle = (float)(180 - 180 * Math.atan((x - posX) / (y - posY)) / Math.PI);//sud-ouest
					} else if (x < posX && y < posY) {
						_angle = (float)(360 - 180 * Math.atan((x - posX) / (y - posY)) / Math.PI);//nord-ouest
					}
					
	    			// Adding 90 instead points the 2 px step away from the rocket: bearing 45
	    			// becomes 135, moving about 1.4 px left and 1.4 px down.
	    			_angle += 90;
	    			_pos.x += Math.cos(_angle*(Math.PI/180))*2.0;
	    			_pos.y += Math.sin(_angle*(Math.PI/180))*2.0;	
				}
			}
		}
		// Hit test: the bonus box is 25 wide and one frame tall, and the rocket box is 50 by 50 at
		// its position; intersect also clips rect, which is not used afterwards.
		RectF rect = new RectF(_pos.x, _pos.y, _pos.x+25, _pos.y+_cote);
		del = rect.intersect(rocket.getPosX(), rocket.getPosY(), rocket.getPosX()+50, rocket.getPosY()+50);
		if (del) {
			// Every bonus except negative adds its stock to the rocket; negative empties the
			// rocket's stock instead of subtracting 20.
			if (getName() != "negative") {
				rocket.addStock(getStock());
			} else {
				rocket.setStock(0);
			}
			if (getType() != "") {
				// super adds one to the rocket's super count without changing its type. boost is
				// not reapplied while a boost is running, so pickup does not reset its time. Other
				// types replace the rocket's current type and time.
				if (getType() == "super") {
					rocket.setStockSuper(rocket.getStockSuper()+1);
				} else if (getType() == "boost") {
					if (rocket.getType() != "boost") {
						rocket.setType(getType());
						rocket.setTypeTime(getTypeTime());
					}
				} else {
					rocket.setType(getType());
					rocket.setTypeTime(getTypeTime());
				}
				if (boolSoundFX) {
					if (getType() == "super") mPSuper.start();
					if (getType() == "boost") mPBoost.start();
					if (getType() == "magnet" || getType() == "amagnet") mPMagnet.start();
					if (getType() == "bonus") mPBonus.start();
					if (getType() == "malus") mPMalus.start();
				}
				// amagnet and malus vibrate for 250 ms, all other types for 125 ms.
				if (boolVibrate) {
					if (getType() == "amagnet" || getType() == "malus") {
						Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
						long milliseconds = 250;
						v.vibrate(milliseconds);
					} else {
						Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
						long milliseconds = 125;
						v.vibrate(milliseconds);
					}			
				}
			} else {
				// Untyped bonuses also add their stock to the score, truncated to int.
				rocket.setScore((int)(rocket.getScore()+_stock));
			}
		}
		if (!del) {
			// A bonus that was not picked up is removed once its screen y (pos.y minus viewHeight,
			// as in draw) passes 1000.
			if (_pos.y-1000 > viewHeight) del = true;
		}	
		return del;
	}

	private float getTypeTime() {
		return _typeTime;
	}

	private String getType() {
		return _type;
	}

	public float getStock() {
		return _stock;
	}

	public String getName() {
		return _name;
	}

	/**
	 * The fourth argument is passed as ratio, so it scales the name's default stock rather than
	 * setting it; 0 keeps the default.
	 */
	public Bonus clone(Context c, float x, float y, float stock) {
		return new Bonus(_name, c, x, y, stock, _boolQuality);
	}

	/**
	 * Returns the live PointF, so changes made by the caller move the bonus.
	 */
	public PointF getPos() {
		return _pos;
	}

	public int getCote() {
		return _cote;
	}

	public String getDescription() {
		return _description;
	}

	/**
	 * Overwrites the stock, replacing any ratio scaling.
	 */
	public void setStock(int i) {
		_stock = i;	
	}
}
