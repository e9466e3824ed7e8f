/*
 * Moves a named point by _speed along _angle degrees on each update, with y growing downward, and
 * returns true once y exceeds 600 so the caller can drop it; the PointF is stored as given, so the
 * caller's point moves too.
 */
package com.fenrimex.starocket;

import android.graphics.PointF;

public class Effect {
	public String _name = "";
	public PointF _pos;
	public float _speed;
	public float _angle;
	public boolean _isSlow;
	
	public Effect(String name, PointF pos, float speed, float angle, boolean isSlow) {
		_name = name;
		_pos = pos;
		_speed = speed;
		_angle = angle;
		_isSlow = isSlow;
	}

	public boolean update(boolean isDown) {
		_pos.x += Math.cos(_angle*(Math.PI/180))*_speed;
		_pos.y += Math.sin(_angle*(Math.PI/180))*_speed;
		if (_pos.y>600) return true;
		return false;
	}

	public PointF getPos() {
		return _pos;
	}

	public String getName() {
		return _name;
	}

}
