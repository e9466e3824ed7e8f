/*
 * A reactor particle with position, width, life ticks, type and angle, moved and aged once per
 * update.
 */
package com.fenrimex.starocket;

import android.graphics.PointF;

public class Reactor {
	public PointF _pos = new PointF(0,0);
	public float _w = 0;
	public int _life = 0;
	public String _t = "";
	public double _angle = 0;
	
	public Reactor(float x, float y, float w, int l, String t, double angle){
		_pos.x = x;
		_pos.y = y;
		_w = w;
		_life = l;
		_t = t;
		_angle = angle;
	}

	public boolean update() {
		if(_t == "boostred" || _t == "boostblue"){
			_w = _w - 6;
			_pos.x = _pos.x + 3; 
		} else if (_t == "super"){
			
		}else{
			_w = _w+3;
			_pos.x = (float)(_pos.x - 1.5);
		}
		_life = _life - 1;
		// This is true once life goes negative. For example, a particle built with life 2 returns
		// true on its third call.
		return _life < 0;
	}
}
