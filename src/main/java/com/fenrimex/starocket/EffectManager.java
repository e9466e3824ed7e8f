/*
 * Spawns and draws falling background sprites on timers. update picks createMenu or createGame
 * from isMenu, then steps each effect and drops it once the effect's own update returns true.
 * Small star effects are added at most once per 100 ms, and in game mode a big background effect
 * is also added at most once per 15 s. draw leaves the big kinds out while isMenu is true, so big
 * effects made during play stay in the list but are hidden on the menu. Both create methods share
 * _timeLast, so switching mode does not restart the star timer.
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

public class EffectManager {
	/**
	 * Live effects; each one's name selects the bitmap that draw uses for it.
	 */
	private ArrayList<Effect> _effects = new ArrayList<Effect>();
	private Bitmap _image1;
	private Bitmap _image2;
	private Bitmap _imageBig1;
	private Bitmap _imageBig2;
	private Bitmap _imageBig3;
	private Bitmap _imageBig4;
	/**
	 * Minimum gap between small spawns; the check is strict, so more than 100 ms must pass.
	 */
	private double _updateTime = 100; // ms.
	private double _timeLast = System.currentTimeMillis();
	private double _updateTimeBig = 15000; // ms.
	private double _timeLastBig = System.currentTimeMillis();
	
	/**
	 * Decodes all six bitmaps once here so that draw does no resource loading per frame.
	 */
	public EffectManager(Context context) {
		/* loading images */
		_image1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star1);
		_image2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star2);
		_imageBig1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg1);
		_imageBig2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg2);
		_imageBig3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg3);
		_imageBig4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg4);
	}
	
	public void draw(Canvas canvas, Paint _paint, boolean isMenu) {
		for(int i=0; i<_effects.size(); i++){
			PointF pos = _effects.get(i).getPos();
			// Each effect matches at most one of these names; the int casts snap the sprite's
			// top-left corner to whole pixels.
			if(_effects.get(i).getName() == "image1") {
				canvas.drawBitmap(_image1,(int) pos.x,(int) pos.y,null);
			}
			if(_effects.get(i).getName() == "image2") {
				canvas.drawBitmap(_image2,(int) pos.x,(int) pos.y,null);
			}
			// Big background effects are only drawn outside the menu.
			if(!isMenu) {
				if(_effects.get(i).getName() == "imageBig1") {
					canvas.drawBitmap(_imageBig1,(int) pos.x,(int) pos.y,null);
				}
				if(_effects.get(i).getName() == "imageBig2") {
					canvas.drawBitmap(_imageBig2,(int) pos.x,(int) pos.y,null);
				}
				if(_effects.get(i).getName() == "imageBig3") {
					canvas.drawBitmap(_imageBig3,(int) pos.x,(int) pos.y,null);
				}
				if(_effects.get(i).getName() == "imageBig4") {
					canvas.drawBitmap(_imageBig4,(int) pos.x,(int) pos.y,null);
				}
			}
		}
	}
	public void createMenu(int canvasWidth) {
		// creating effect every x sec
		double now = System.currentTimeMillis();
		if(_timeLast + _updateTime < now) {
			_timeLast = now;
			// Yields 1 or 2 for almost every value of Math.random, choosing either star image with
			// equal chance.
			int r = (int) Math.ceil(Math.random()*2);
			String name ="";
			if(r==1) {
				name="image1";
			}
			if(r==2) {
				name="image2";
			}
			// x lands from 1 to canvasWidth; a y of -100 starts the sprite above the visible top
			// edge.
			float x = (float) Math.ceil(Math.random()*canvasWidth);
			float y = -100;
			// Speed is 3 to 7, e.g. random 0.5 gives ceil(2.5)+2 = 5; the angle is 90 degrees plus
			// or minus 5.
			float v = (float) (Math.ceil(Math.random()*5)+2);				
			float precision = (float) (Math.random()*10-5);
			float a = 90+precision;			
			
			Effect effect = new Effect(name,new PointF(x,y),v,a, false);
			_effects.add(effect);
		}
	}
	
	public void createGame(int canvasWidth) {
		// creating effect every x sec
		double now = System.currentTimeMillis();
		if(_timeLast + _updateTime < now) {
			_timeLast = now;
			int r = (int) Math.ceil(Math.random()*2);
			String name ="";
			if(r==1) {
				name="image1";
			}
			if(r==2) {
				name="image2";
			}
			float x = (float) Math.ceil(Math.random()*canvasWidth);
			float y = -100;
			// Faster than on the menu, 6 to 15, e.g. random 0.42 gives ceil(4.2)+5 = 10.
			float v = (float) (Math.ceil(Math.random()*10)+5);				
			float precision = (float) (Math.random()*10-5);
			float a = 90+precision;			
			
			Effect effect = new Effect(name,new PointF(x,y),v,a, false);
			_effects.add(effect);
		}
		// big effect
		double now2 = System.currentTimeMillis();
		if(_timeLastBig + _updateTimeBig < now2) {
			_timeLastBig = now2;
			int r = (int) Math.ceil(Math.random()*4);
			String name ="";
			if(r==1) {
				name="imageBig1";
			}
			if(r==2) {
				name="imageBig2";
			}
			if(r==3) {
				name="imageBig3";
			}
			if(r==4) {
				name="imageBig4";
			}
			// Spans -99 to canvasWidth+100 so big images can enter partly off either side, e.g.
			// width 480 and random 0.5 give 0.5*680-100 = 240.
			float x = (float) Math.ceil(Math.random()*(canvasWidth+200)-100);
			float y = -400;
			// Slow drift of 1.1 to 3.0, e.g. random 0.37 gives ceil(7.4)/10+1 = 1.8; the angle
			// spreads 10 degrees either way and y starts further above the top than the stars.
			float v = (float) (Math.ceil(Math.random()*20)/10+1);				
			float precision = (float) (Math.random()*20-10);
			float a = 90+precision;			
			
			// The last argument is true only for the big effects.
			Effect effect = new Effect(name,new PointF(x,y),v,a, true);
			_effects.add(effect);
		}
	}
	public void update(int canvasWidth,boolean isMenu,boolean isDown) {
		// check if game is running or not
		if(isMenu) {
			createMenu(canvasWidth);
		} else {
			createGame(canvasWidth);
		}
		// refresh position
		for(int i=0 ; i<_effects.size() ;  i++) {
			if(_effects.get(i).update(isDown)) {
				// Decrementing i keeps the loop on the element that shifted into the removed slot,
				// so none is skipped.
				_effects.remove(i--);
			}
		}
	}
}
