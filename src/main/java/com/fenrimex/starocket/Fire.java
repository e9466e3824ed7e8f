/*
 * A shot that moves 10 px per update along its angle and is drawn rotated by it; update damages
 * the first live enemy it overlaps and returns true, and also returns true once it leaves the
 * screen.
 */
package com.fenrimex.starocket;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class Fire {
	private PointF _pos = new PointF(0,0);
	private double _angle = 0 ;
	private int _dmg = 0;
	private float _speed = 10;
	public Fire(PointF posCenter, double angle, int dmg) {
		// The given point is moved in place rather than copied.
		_pos = posCenter;
		_angle = angle;
		_dmg = dmg;
	}

	public boolean update(int canvasWidth, int canvasHeight, EnemyManager em) {
		// move along the angle
		float fSpeed = 1;
		// Subtracting 90 degrees maps angle 0 to straight up: cos(-90°)=0 and sin(-90°)=-1 give a
		// step of (0, -10), while 90 gives (10, 0), matching canvas.rotate.
		_pos.x += fSpeed*Math.cos((_angle-270+180)*(Math.PI/180))*_speed;
		_pos.y += fSpeed*Math.sin((_angle-270+180)*(Math.PI/180))*_speed;
		
		// check if fire hits an enemy or is out the screen
		boolean b;	
		RectF fFire = new RectF(_pos.x,_pos.y,_pos.x+15,_pos.y+15);
		for(int i=0;i<em.getEnemyGame().size();i++) {
			RectF fEnemy = em.getEnemyGame().get(i).getRectF();
			// Only the first overlapping enemy in list order is hit.
			if(fEnemy.intersect(fFire)) {
				em.getEnemyGame().get(i).descLife(_dmg);
				return true;
			}
		}
		Rect rRec = new Rect(0,0,canvasWidth,canvasHeight);
		// Tests the top-left point only; the right and bottom edges count as outside.
		b = !(rRec.contains((int)_pos.x,(int)_pos.y));
		
		return b;
	}
	public void draw(Canvas canvas, Rocket rocket) {
				
		canvas.save();
		canvas.translate(_pos.x,_pos.y);
		canvas.rotate((float) (_angle));
		canvas.drawBitmap(rocket.getImageFire("1"),0,0,null);
		canvas.restore();

	}
}
