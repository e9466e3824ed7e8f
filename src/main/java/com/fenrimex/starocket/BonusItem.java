/*
 * Records a bonus name and a position to place it; getPos returns the stored PointF itself, so
 * callers can move it.
 */
package com.fenrimex.starocket;

import android.graphics.PointF;

public class BonusItem {
	private String _bonusName = "";
	private PointF _pos = new PointF(0,0);
	
	public BonusItem(String bonusName, float x, float y) {
		_bonusName = bonusName;
		_pos.x = x;
		_pos.y = y;
	}

	public PointF getPos() {
		return _pos;
	}

	public String getName() {
		return _bonusName;
	}

}
