/*
 * Runs the collectible items of a vertical scrolling level for a rocket. The constructor loads
 * template items, their bitmaps and sounds, and a fixed track of 90 steps (indices 0 to 89). init
 * or reStart then sets the starting state. Each frame, update moves or drops live items and calls
 * updateGame, which moves to the next step once the rocket's points pass _cumulTime; update then
 * spawns new items according to the current step's type and difficulty, and draw renders them. The
 * spawning counters (_step, _cumulTime, _lastAdd, _randSave, _countStep, _curveSave) are read
 * through the getters and restored by reStart, and writeCp records reached checkpoints in a
 * private file named "lock".
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BonusManager {

	/**
	 * _bonusGame holds the items now in play; update mutates it and draw renders it. _bonusLib
	 * holds one template per name; getBonusLib clones these templates to spawn items, and drawLib
	 * draws them as a legend.
	 */
	private ArrayList<Bonus> _bonusGame, _bonusLib;
	/**
	 * The level track, filled once by the constructor and indexed by _step; a step's Shape is null
	 * only for checkpoint steps.
	 */
	private ArrayList<Step> _steps;

	/**
	 * Spawn threshold in camera coordinates (minus points). update spawns only while _lastAdd >
	 * camepos and then lowers it by 30, 50 or 70, so spawns are spaced by points climbed. The 1000
	 * start lets the first check pass at once.
	 */
	private float _lastAdd = 1000;

	/**
	 * _cumulTime is the points value at which the current step ends: the sum of time plus shape
	 * margin over steps 0.._step.
	 */
	private int _step = 0, _cumulTime = 0;
	/**
	 * Stays at 1 until setSurfaceSize is called, and every spawn x range is derived from
	 * _canvasWidth.
	 */
	private int _canvasHeight=1, _canvasWidth=1;

	private Bitmap _imageBonusYellow;
	private Bitmap _imageBonusOrange;
	private Bitmap _imageBonusRed;
	private Bitmap _imageBonusNegative;
	private Bitmap _imageBonusMove;
	private Bitmap _imageBonusMagnet;
	private Bitmap _imageBonusAmagnet;
	private Bitmap _imageBonusBonus;
	private Bitmap _imageBonusMalus;
	private Bitmap _imageBonusSuper;
	private Bitmap _imageBonusBoost;

	/**
	 * Makes the checkpoint sound play once per checkpoint step; it is cleared whenever a
	 * non-checkpoint step runs.
	 */
	private boolean _isSoundCheck = false;
	
	/**
	 * _randSave is the x reused by a "way" column, _countStep counts the spawns in that column
	 * (reset after 15), and _curveSave is the sine phase of "curve" steps; none of them is reset
	 * at a step change.
	 */
	private float _randSave = 0;
	private int _countStep = 0;
	private float _curveSave = 0;
	
	/**
	 * Flipped at the start of each step whose getIsMove is true, and handed to every live
	 * Bonus.update.
	 */
	private boolean _sensMove = true;

	/**
	 * Created once here and started only when update is called with boolSoundFX true; _mPCheck is
	 * played by update itself, the others are passed on to Bonus.update.
	 */
	private MediaPlayer _mPBonus, _mPMalus, _mPMagnet, _mPSuper, _mPBoost, _mPCheck;

	/**
	 * Builds everything init needs, then calls init. At this point _step is still 0, so init takes
	 * its fresh-start branch.
	 */
	public BonusManager(Context c, Rocket rocket, boolean boolQuality) {
		// Init sound
		_mPBonus = MediaPlayer.create(c, R.raw.game_bonus);
		_mPMalus = MediaPlayer.create(c, R.raw.game_malus);
		_mPMagnet = MediaPlayer.create(c, R.raw.game_magnet);
		_mPSuper = MediaPlayer.create(c, R.raw.game_bonus_super);
		_mPBoost = MediaPlayer.create(c, R.raw.game_boost);
		_mPCheck = MediaPlayer.create(c, R.raw.game_check);

		//Préparation des bonus-modèles
		_bonusLib = new ArrayList<Bonus>();
		// Templates sit at (0,0); clone gives each spawned copy its own position. The first five
		// pass boolQuality; the last six always pass true.
		_bonusLib.add(new Bonus("yellow", c, 0, 0, 0, boolQuality));
		_bonusLib.add(new Bonus("orange", c, 0, 0, 0, boolQuality));
		_bonusLib.add(new Bonus("red", c, 0, 0, 0, boolQuality));
		_bonusLib.add(new Bonus("negative", c, 0, 0, 0, boolQuality));
		_bonusLib.add(new Bonus("move", c, 0, 0, 0, boolQuality));
		_bonusLib.add(new Bonus("magnet", c, 0, 0, 0, true));
		_bonusLib.add(new Bonus("amagnet", c, 0, 0, 0, true));
		_bonusLib.add(new Bonus("bonus", c, 0, 0, 0, true));
		_bonusLib.add(new Bonus("malus", c, 0, 0, 0, true));
		_bonusLib.add(new Bonus("super", c, 0, 0, 0, true));
		_bonusLib.add(new Bonus("boost", c, 0, 0, 0, true));

		// Only the five basic kinds have a low variant (the _low drawables); the other six always
		// use one bitmap.
		if(boolQuality)
		{
			_imageBonusYellow = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_yellow);
			_imageBonusOrange = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_orange);
			_imageBonusRed = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_red);
			_imageBonusNegative = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_negative);
			_imageBonusMove = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_move);
		}
		else
		{
			_imageBonusYellow = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_yellow_low);
			_imageBonusOrange = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_orange_low);
			_imageBonusRed = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_red_low);
			_imageBonusNegative = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_negative_low);
			_imageBonusMove = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_move_low);
		}

		_imageBonusMagnet = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_magnet);
		_imageBonusAmagnet = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_amagnet);
		_imageBonusBonus = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_bonus);
		_imageBonusMalus = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_malus);
		_imageBonusSuper = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_super);
		_imageBonusBoost = BitmapFactory.decodeResource(c.getResources(),R.drawable.bonus_boost);

		//Préparation des steps-modèles
		_steps = new ArrayList<Step>();
		// Worked numbers: with dif=2 each step lasts 2*3000/2 = 3000 points and gets difficulty 1.
		// Each checkpoint raises dif, so the block after checkpoint 8 has dif=10, which gives
		// 15000 points and difficulty 9. These are the 1..9 values that update switches on.
		int num=0, dif=2;
		// Each block of nine repeats random, way, curve three times. Only the random steps name a
		// Shape pattern; way and curve get Shape("").
		_steps.add(new Step(num, "random",dif*3000/2,dif-1,new Shape("facile1"),false));
		_steps.add(new Step(num+1, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+2, "curve",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+3, "random",dif*3000/2,dif-1,new Shape("facile2"),false));
		_steps.add(new Step(num+4, "way",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+5, "curve",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+6, "random",dif*3000/2,dif-1,new Shape("slalom1"),true));
		_steps.add(new Step(num+7, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+8, "curve",dif*3000/2,dif-1,new Shape(""),false));
		// num tracks the index of the next step, so checkpoint 1 lands at index 9 and later
		// checkpoints at 19, 29 … 79. These are the _step values that writeCp tests.
		num+=9;

		//checkpoint 1
		Step ch = new Step(num, "1",1000,0,null,false);
		ch.creatImageCheckPoint(c);
		ch.setIsCheckPoint( true );
		// Checkpoints are numbered 1 to 8, and the final "end" step gets 9.
		ch.setNoCheckPoint(1);
		_steps.add( ch );
		num+=1;
		// Each later block gets a higher difficulty and longer steps (1500 more points per step).
		dif+=1;

		_steps.add(new Step(num, "random",dif*3000/2,dif-1,new Shape("facile2"),false));
		_steps.add(new Step(num+1, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+2, "curve",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+3, "random",dif*3000/2,dif-1,new Shape("slalom1"),false));
		_steps.add(new Step(num+4, "way",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+5, "curve",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+6, "random",dif*3000/2,dif-1,new Shape("wall1"),true));
		_steps.add(new Step(num+7, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+8, "curve",dif*3000/2,dif-1,new Shape(""),false));
		num+=9;

		//checkpoint 2
		ch = new Step(num, "2",1000,0,null,false);
		ch.creatImageCheckPoint(c);
		ch.setIsCheckPoint( true );
		ch.setNoCheckPoint(2);
		_steps.add( ch );
		num+=1;
		dif+=1;

		_steps.add(new Step(num, "random",dif*3000/2,dif-1,new Shape("facile1"),false));
		_steps.add(new Step(num+1, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+2, "curve",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+3, "random",dif*3000/2,dif-1,new Shape("wall1"),false));
		_steps.add(new Step(num+4, "way",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+5, "curve",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+6, "random",dif*3000/2,dif-1,new Shape("slalom1"),true));
		_steps.add(new Step(num+7, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+8, "curve",dif*3000/2,dif-1,new Shape(""),false));
		num+=9;

		//checkpoint 3
		ch = new Step(num, "3",1000,0,null,false);
		ch.creatImageCheckPoint(c);
		ch.setIsCheckPoint( true );
		ch.setNoCheckPoint(3);
		_steps.add( ch );
		num+=1;
		dif+=1;

		_steps.add(new Step(num, "random",dif*3000/2,dif-1,new Shape("moyen1"),false));
		_steps.add(new Step(num+1, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+2, "curve",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+3, "random",dif*3000/2,dif-1,new Shape("moyen2"),false));
		_steps.add(new Step(num+4, "way",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+5, "curve",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+6, "random",dif*3000/2,dif-1,new Shape("slalom2"),true));
		_steps.add(new Step(num+7, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+8, "curve",dif*3000/2,dif-1,new Shape(""),false));
		num+=9;

		//checkpoint 4
		ch = new Step(num, "4",1000,0,null,false);
		ch.creatImageCheckPoint(c);
		ch.setIsCheckPoint( true );
		ch.setNoCheckPoint(4);
		_steps.add( ch );
		num+=1;
		dif+=1;

		_steps.add(new Step(num, "random",dif*3000/2,dif-1,new Shape("wall1"),false));
		_steps.add(new Step(num+1, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+2, "curve",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+3, "random",dif*3000/2,dif-1,new Shape("moyen3"),false));
		_steps.add(new Step(num+4, "way",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+5, "curve",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+6, "random",dif*3000/2,dif-1,new Shape("slalom2"),true));
		_steps.add(new Step(num+7, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+8, "curve",dif*3000/2,dif-1,new Shape(""),false));
		num+=9;

		//checkpoint 5
		ch = new Step(num, "5",1000,0,null,false);
		ch.creatImageCheckPoint(c);
		ch.setIsCheckPoint( true );
		ch.setNoCheckPoint(5);
		_steps.add( ch );
		num+=1;
		dif+=1;

		_steps.add(new Step(num, "random",dif*3000/2,dif-1,new Shape("wall1"),false));
		_steps.add(new Step(num+1, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+2, "curve",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+3, "random",dif*3000/2,dif-1,new Shape("moyen2"),false));
		_steps.add(new Step(num+4, "way",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+5, "curve",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+6, "random",dif*3000/2,dif-1,new Shape("moyen1"),true));
		_steps.add(new Step(num+7, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+8, "curve",dif*3000/2,dif-1,new Shape(""),false));
		num+=9;

		//checkpoint 6
		ch = new Step(num, "6",1000,0,null,false);
		ch.creatImageCheckPoint(c);
		ch.setIsCheckPoint( true );
		ch.setNoCheckPoint(6);
		_steps.add( ch );
		num+=1;
		dif+=1;

		_steps.add(new Step(num, "random",dif*3000/2,dif-1,new Shape("dur1"),false));
		_steps.add(new Step(num+1, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+2, "curve",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+3, "random",dif*3000/2,dif-1,new Shape("dur2"),false));
		_steps.add(new Step(num+4, "way",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+5, "curve",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+6, "random",dif*3000/2,dif-1,new Shape("slalom3"),true));
		_steps.add(new Step(num+7, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+8, "curve",dif*3000/2,dif-1,new Shape(""),false));
		num+=9;

		//checkpoint 7
		ch = new Step(num, "7",1000,0,null,false);
		ch.creatImageCheckPoint(c);
		ch.setIsCheckPoint( true );
		ch.setNoCheckPoint(7);
		_steps.add( ch );
		num+=1;
		dif+=1;

		_steps.add(new Step(num, "random",dif*3000/2,dif-1,new Shape("dur3"),false));
		_steps.add(new Step(num+1, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+2, "curve",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+3, "random",dif*3000/2,dif-1,new Shape("wall2"),false));
		_steps.add(new Step(num+4, "way",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+5, "curve",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+6, "random",dif*3000/2,dif-1,new Shape("slalom3"),true));
		_steps.add(new Step(num+7, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+8, "curve",dif*3000/2,dif-1,new Shape(""),false));
		num+=9;

		//checkpoint 8
		ch = new Step(num, "8",1000,0,null,false);
		ch.creatImageCheckPoint(c);
		ch.setIsCheckPoint( true );
		ch.setNoCheckPoint(8);
		_steps.add( ch );
		num+=1;
		dif+=1;

		_steps.add(new Step(num, "random",dif*3000/2,dif-1,new Shape("slalom3"),false));
		_steps.add(new Step(num+1, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+2, "curve",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+3, "random",dif*3000/2,dif-1,new Shape("wall2"),false));
		_steps.add(new Step(num+4, "way",dif*3000/2,dif-1,new Shape(""),true));
		_steps.add(new Step(num+5, "curve",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+6, "random",dif*3000/2,dif-1,new Shape("dur2"),true));
		_steps.add(new Step(num+7, "way",dif*3000/2,dif-1,new Shape(""),false));
		_steps.add(new Step(num+8, "curve",dif*3000/2,dif-1,new Shape(""),false));
		num+=9;

		//checkpoint end
		ch = new Step(num, "end",1300,0,null,false);
		ch.creatImageCheckPoint(c);
		ch.setIsCheckPoint( true );
		ch.setNoCheckPoint(9);
		_steps.add( ch );

		// The constructor is the only place the track is built; init and reStart reuse it and only
		// reset the shapes' done flags.
		init(c,rocket);
	}

	/**
	 * Sets the done flag of every shape that exists. false lets each shape's point lists be
	 * spawned again when its step comes round.
	 */
	public void setAllShapeDo(boolean b)
	{
		for(int i=0; i<_steps.size(); i++)
		{
			if(_steps.get(i).getShape() !=null)
			{
				_steps.get(i).getShape().setDo( b );
			}
		}
	}


	/**
	 * Restores a saved game instead of calling init. Live items come from the "bonusgamearray"
	 * string and the counters from separate int keys; the rocket and checkpoint positions are not
	 * touched here.
	 */
	public void reStart(SharedPreferences settings, Context c, boolean boolQuality) {
		//regénérer les shapes
		setAllShapeDo(false);
		
		//regénérer les bonus
		_bonusGame = new ArrayList<Bonus>();
		// Entry format is "x,y,name,stock" with entries joined by ':'. For example
		// "10,150,yellow,0:40,150,yellow,0" yields two yellow items at y 150.
		String temp = settings.getString("bonusgamearray","");
		// An empty saved list splits into one empty entry, and the length check below turns that
		// into an empty name, so nothing is added.
		String[] array = temp.split(":");
		for(int i=0; i<array.length; i++)
		{
			String[] arraytemp = array[i].split(",");
			// An empty list is saved as "", whose single entry has no name.
			String name = arraytemp.length > 2 ? arraytemp[2] : "";
			// Each entry is matched against the eleven known names and built with the saved x and
			// y. The fifth argument is 1 here, as for items that update spawns mid-game, not 0 as
			// in init's starter rows.
			Bonus bonus = null;
			if(name.equals("yellow")) bonus = new Bonus("yellow", c, Integer.parseInt(arraytemp[0]), Integer.parseInt(arraytemp[1]),1, boolQuality);
			if(name.equals("orange")) bonus = new Bonus("orange", c,Integer.parseInt(arraytemp[0]), Integer.parseInt(arraytemp[1]),1, boolQuality);
			if(name.equals("red")) bonus = new Bonus("red", c, Integer.parseInt(arraytemp[0]), Integer.parseInt(arraytemp[1]),1, boolQuality);
			if(name.equals("negative")) bonus = new Bonus("negative", c, Integer.parseInt(arraytemp[0]), Integer.parseInt(arraytemp[1]),1, boolQuality);
			if(name.equals("move")) bonus = new Bonus("move", c, Integer.parseInt(arraytemp[0]), Integer.parseInt(arraytemp[1]),1, boolQuality);
			if(name.equals("magnet")) bonus = new Bonus("magnet", c, Integer.parseInt(arraytemp[0]), Integer.parseInt(arraytemp[1]),1, boolQuality);
			if(name.equals("amagnet")) bonus = new Bonus("amagnet", c, Integer.parseInt(arraytemp[0]), Integer.parseInt(arraytemp[1]),1, boolQuality);
			if(name.equals("bonus")) bonus = new Bonus("bonus", c, Integer.parseInt(arraytemp[0]), Integer.parseInt(arraytemp[1]),1, boolQuality);
			if(name.equals("malus")) bonus = new Bonus("malus", c, Integer.parseInt(arraytemp[0]), Integer.parseInt(arraytemp[1]),1, boolQuality);
			if(name.equals("super")) bonus = new Bonus("super", c, Integer.parseInt(arraytemp[0]), Integer.parseInt(arraytemp[1]),1, boolQuality);
			if(name.equals("boost")) bonus = new Bonus("boost", c, Integer.parseInt(arraytemp[0]), Integer.parseInt(arraytemp[1]),1, boolQuality);
			if(name!="")
			{
				// The fourth field is the item's stock, applied after construction.
				bonus.setStock(Integer.parseInt(arraytemp[3]));
				_bonusGame.add(bonus);
			}
		}
		// Float fields are stored as ints: getLastAdd, getRandSave and getCurveSave truncate, so
		// these come back as whole numbers.
		_lastAdd = settings.getInt("lastadd", 1000);
		_step = settings.getInt("step",0);
		_cumulTime = settings.getInt("cumultime", 0);
		_randSave = settings.getInt("randsave", 0);
		_countStep = settings.getInt("countstep", 0);
		_curveSave = settings.getInt("curvesave", 0);
	}

	/**
	 * Starts a run at step _step. For step 0 it lays out starter items and places the rocket at
	 * the bottom. For a later step it rebuilds _cumulTime and puts the rocket just inside that
	 * step.
	 */
	public void init(Context c, Rocket rocket) {
		//restart les shape
		setAllShapeDo(false);
		//restart les bonus
		_bonusGame = new ArrayList<Bonus>();

		//lastadd
		_lastAdd = 1000;

		// Resume branch. It sums time plus margin over steps 0.._step, counts those steps for the
		// rocket's stock maximum, and keeps the last step's length in temp.
		if(_step!=0)
		{
			//init cumultime
			_cumulTime = 0;
			int temp = 0;
			int stock = 0;
			//prepa cumultime
			for(int i=0; i<=_step; i++)
			{
				float margin = 0;
				if(_steps.get(i).getShape() != null) margin = _steps.get(i).getShape().getMargin();

				// Worked example for _step=9 (checkpoint 1): nine steps of 3000 plus their shape
				// margins, plus 1000, so _cumulTime = 28000 + margins and temp = 1000.
				_cumulTime += _steps.get(i).getTime() + margin;
				stock++;
				temp = (int)(_steps.get(i).getTime() + margin);
			}
			//init rocket
			if(rocket != null)
			{
				// The rocket starts temp/3 points before the end of the resumed step. With
				// temp=1000 integer division gives 333, so points = _cumulTime - 333.
				rocket.setPointOriginal( _cumulTime - temp/3);
				rocket.setPoint( _cumulTime - temp/3);
				// World y is minus points plus an offset of (screen height - 50), so higher points
				// mean smaller y; x is half the width minus 25.
				rocket.setPos(_canvasWidth/2-25,-(_cumulTime - temp/3)+_canvasHeight-50);
				rocket.addStockMax(stock);
			}
			//init CP
			if( _steps.get(_step).getIsCheckPoint() )
			{
				// The checkpoint marker sits at the middle of its step: its y is -_cumulTime plus
				// half the step time, e.g. 500 for a 1000-point checkpoint.
				_steps.get(_step).setPosCheckPoint( new PointF(0,-_cumulTime+_steps.get(_step).getTime()/2) );
			}
		}else
		{
			//init cumultime
			float margin = 0;
			// Fresh-start branch. _step is 0 here, so the margin read through _step and the time
			// read from step 0 refer to the same step: _cumulTime = 3000 + that margin.
			_cumulTime = 0;
			if(_steps.get(_step).getShape() != null) margin = _steps.get(_step).getShape().getMargin();
			_cumulTime = (int)(_steps.get(0).getTime()+margin);
			//init bonus
			_bonusGame.add( getBonusLib("yellow").clone(c,10,150,0) );
			// Starter layout: two rows of ten yellow items at y 150 and 180, with x running from
			// 10 to 280 in steps of 30.
			_bonusGame.add( getBonusLib("yellow").clone(c,40,150,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,70,150,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,100,150,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,130,150,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,160,150,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,190,150,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,220,150,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,250,150,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,280,150,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,10,180,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,40,180,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,70,180,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,100,180,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,130,180,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,160,180,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,190,180,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,220,180,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,250,180,0) );
			_bonusGame.add( getBonusLib("yellow").clone(c,280,180,0) );

			// Same centring as the resume branch, but at points 0, so y is just height - 50.
			rocket.setPos(_canvasWidth/2-25,_canvasHeight-50);
		}

	}

	/**
	 * The checkpoint marker is drawn only while the current step is a checkpoint. Items draw
	 * themselves and receive this manager.
	 */
	public void draw(Canvas c, Paint p, float viewHeight) {
		//draw checkpoint
		if( _steps.get(_step).getIsCheckPoint() )
		{
			_steps.get(_step).drawCheckPoint(c,viewHeight);
		}
		//draw bonus
		for(int i=0; i<_bonusGame.size(); i++)
		{
			_bonusGame.get(i).draw(c,p,viewHeight,this);
		}
	}

	/**
	 * Draws the legend of all templates. The first five go in a column whose icons sit at x 190
	 * and text at 215; the rest go at x 20 with text at 60.
	 */
	public void drawLib(Canvas c, Paint p) {
		int temp1=0, temp2=0;
		p.setARGB(255, 255, 255, 255);
		p.setTextSize(15);
		for(int i=0; i<_bonusLib.size(); i++)
		{
			if(i<5)
			{
				// Each row moves down by 0.7 times the item's getCote plus a gap (10 in the first
				// column, 3 in the second). The compound assignment truncates to int, so a cote of
				// 40 adds 38.
				temp2 += _bonusLib.get(i).getCote()*0.7 + 10;
				_bonusLib.get(i).drawLib(c,p,new PointF(190,temp2+215),this);
				c.drawText(_bonusLib.get(i).getDescription(), 215, temp2+195+7+25, p);
			}
			else
			{
				temp1 += _bonusLib.get(i).getCote()*0.7 + 3;
				_bonusLib.get(i).drawLib(c,p,new PointF(20,temp1+195),this);
				c.drawText(_bonusLib.get(i).getDescription(), 60, temp1+195+20, p);
			}
		}
	}

	/**
	 * Linear search of the templates, returning null when no name matches. The match uses ==, i.e.
	 * the same String object, as holds for identical string literals.
	 */
	private Bonus getBonusLib(String name) {
		for(int i=0; i<_bonusLib.size(); i++ )
		{
			if(_bonusLib.get(i).getName() == name)
				return  _bonusLib.get(i);
		}
		return null;
	}

	/**
	 * Must run before spawning. With the default width of 1, random ranges such as
	 * _canvasWidth-25-60 are negative.
	 */
	public void setSurfaceSize(int width, int height) {
		_canvasWidth = width;
		_canvasHeight = height;
	}


	/**
	 * Keeps eight checkpoint flags in the private file "lock" as "1" or "0" joined by commas, and
	 * clears the flag of the checkpoint at _step.
	 */
	public void writeCp(StarocketActivity activity) {
		
		//init variables
		boolean cp1or = true;
		boolean cp2or = true;
		boolean cp3or = true;
		boolean cp4or = true;
		boolean cp5or = true;
		boolean cp6or = true;
		boolean cp7or = true;
		boolean cp8or = true;
		
		//read
		try{
			// A single read of at most 1000 bytes. trim then drops the trailing zero bytes of the
			// unused buffer, since it removes every char up to U+0020.
			byte[] buffer = new byte[1000];
			FileInputStream fis = activity.openFileInput("lock");
			if ( fis != null ) 
			{
				fis.read(buffer);
				fis.close();
				// Any field other than "0" counts as set. A missing file only prints the
				// exception, which leaves all eight flags true.
				String str = new String(buffer).trim();
				if(str.length()!=0)
				{
					String[] array = str.split(",");
					// Expects eight fields, the shape this method itself writes.
					if(array[0].compareTo("0") == 0) cp1or = false;	else cp1or = true;
					if(array[1].compareTo("0") == 0) cp2or = false;	else cp2or = true;
					if(array[2].compareTo("0") == 0) cp3or = false;	else cp3or = true;
					if(array[3].compareTo("0") == 0) cp4or = false;	else cp4or = true;
					if(array[4].compareTo("0") == 0) cp5or = false;	else cp5or = true;
					if(array[5].compareTo("0") == 0) cp6or = false;	else cp6or = true;
					if(array[6].compareTo("0") == 0) cp7or = false;	else cp7or = true;
					if(array[7].compareTo("0") == 0) cp8or = false;	else cp8or = true;

				}


			}

		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}

		//update
		if(_step == 9) cp1or = false;
		if(_step == 19) cp2or = false;
		if(_step == 29) cp3or = false;
		if(_step == 39) cp4or = false;
		if(_step == 49) cp5or = false;
		if(_step == 59) cp6or = false;
		if(_step == 69) cp7or = false;
		if(_step == 79) cp8or = false;
		
		//write
		String temp = "";
		// Example: a first-time write at _step 19 produces "1,0,1,1,1,1,1,1".
		if(cp1or) temp+="1,"; else temp+="0,";
		if(cp2or) temp+="1,"; else temp+="0,";
		if(cp3or) temp+="1,"; else temp+="0,";
		if(cp4or) temp+="1,"; else temp+="0,";
		if(cp5or) temp+="1,"; else temp+="0,";
		if(cp6or) temp+="1,"; else temp+="0,";
		if(cp7or) temp+="1,"; else temp+="0,";
		if(cp8or) temp+="1"; else temp+="0";
		
		try {
			// MODE_PRIVATE replaces the file's whole content with the new string.
			FileOutputStream fos = activity.openFileOutput("lock",Context.MODE_PRIVATE);
			fos.write(temp.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Advances at most one step per call, so if points jump past several steps the track catches
	 * up over successive frames.
	 */
	public void updateGame(Rocket rocket,StarocketActivity activity)
	{
		//gestions des steps, checkpoint et rebon, ainsi que de l'ecran de fin
		if(rocket.getPoints()>_cumulTime)
		{
			// Every step except "end" can be left. Leaving any step raises the rocket's stock
			// maximum by one, and leaving a checkpoint also sets the stock to twice that maximum.
			if(_steps.get(_step).getType() != "end")
			{
				rocket.addStockMax(1);
				if( _steps.get(_step).getIsCheckPoint() )
				{
					rocket.setStock(rocket.getStockMax()*2);
				}
				//changer step
				_step ++;
				//cumultime
				float margin = 0;
				// Example: leaving step 0 (ending at 3000 + m0) makes _cumulTime = 3000 + m0 +
				// 3000 + the margin of step 1.
				if(_steps.get(_step).getShape() != null) margin = _steps.get(_step).getShape().getMargin(); 
				_cumulTime += _steps.get(_step).getTime() + margin;
				//checkpoint
				if(_steps.get(_step).getIsCheckPoint())
				{
					//set le CP
					if(_steps.get(_step).getType() != "end")
					{
						// writeCp runs after _step++, so _step already holds the index of the
						// checkpoint just entered.
						writeCp(activity);
						// The checkpoint marker goes at the middle of the new step. The "end"
						// marker instead goes 300 points past the start of its 1300-point step.
						_steps.get(_step).setPosCheckPoint( new PointF(0,-_cumulTime + _steps.get(_step).getTime()/2) );
					}
					else
					_steps.get(_step).setPosCheckPoint( new PointF(0,-_cumulTime + 300) );
				}

				//move?
				if(_steps.get(_step).getIsMove() ) _sensMove= !_sensMove;
			}
			else
			{//on change d'activty on arrive a la fin
				// Reaching the end of "end" opens EdittextActivity with score = getTopPoints +
				// getScore. The isFinishing guard prevents a second launch on the frames before
				// the activity closes.
				if(activity.isFinishing() == false){
					Intent mainIntent = new Intent(activity,EdittextActivity.class);
					mainIntent.putExtra("score", (int)(rocket.getTopPoints() + rocket.getScore()));
					activity.startActivity(mainIntent);
					activity.finish();
				}
			}
		}

	}

	/**
	 * Per-frame work in a fixed order: lose flag, item updates, step advance, then spawning for
	 * whatever step is current after the advance.
	 */
	public void update(Rocket rocket, float viewHeight, float canvasWidth, Context c, GameView.GameThread gameThread, StarocketActivity activity, boolean boolSoundFX, boolean boolVibrate) {
		// Camera coordinate: minus the rocket's points, so it grows more negative as the rocket
		// climbs.
		float camepos = - rocket.getPoints();
		//checklose
		gameThread.setIsLose(rocket.isLose());
		//gestion des bonus
		for(int i=0; i<_bonusGame.size(); i++)
		{
			// An item whose update returns true is removed, and i-- keeps the loop from skipping
			// the element that slides into its slot.
			if( _bonusGame.get(i).update(rocket,camepos, canvasWidth,activity, _mPBonus, _mPMalus, _mPMagnet, _mPSuper, _mPBoost, boolSoundFX, boolVibrate, _sensMove))
			{
				//on est de l'autre coté
				_bonusGame.remove(i--);
			}
		}
		//gestions des rebon, stock etc.
		updateGame(rocket,activity);

		//creat bonus
		//regarder le type de step...
		if(_steps.get(_step).getIsCheckPoint())
		{
			//gestion son
			if(!_isSoundCheck)
			{
				// The sound plays on the first frame of a checkpoint step and not again until a
				// non-checkpoint step has cleared the flag.
				_isSoundCheck = true;
				if(boolSoundFX) _mPCheck.start();			
			}
			// True once the rocket is more than 500 points into the checkpoint step. "end" then
			// ends the game; other checkpoints set the stock to 50 on every such frame.
			if(rocket.getPoints()-500 > _cumulTime -  _steps.get(_step).getTime())
			{
				if(_steps.get(_step).getType() == "end")
				{
					rocket.setIsGameEnd(true);
				}else
				{
					rocket.setStock(50);
				}
			}
		}
		else	
		{
			// Within a normal step, the last getMargin points belong to its Shape pattern and the
			// points before that belong to the step's generated pattern.
			_isSoundCheck = false;
			//on ajoute les bonus de la shape
			if(rocket.getPoints() > _cumulTime - _steps.get(_step).getShape().getMargin()  )
			{
				//verification activation parties shape point only
				if(_steps.get(_step).getShape().getDo() == false && (rocket.getPoints() - _cumulTime + _steps.get(_step).getShape().getMargin()) > _steps.get(_step).getShape().getMargins()  )
				{
					// A batch spawns only after the rocket has gone more than getMargins points
					// into the shape zone. Each batch is offset by that value and sits 150 above
					// the camera, minus each point's y.
					ArrayList<BonusItem> temp = _steps.get(_step).getShape().getPoints();
					for(int i=0; i<temp.size(); i++)
					{
						int deltaY = _steps.get(_step).getShape().getMargins();
						_bonusGame.add(getBonusLib(temp.get(i).getName()).clone(c,temp.get(i).getPos().x,camepos-150-temp.get(i).getPos().y+deltaY,1));
					}
					// Moves to the next point list. After getMaxList()+1 batches the shape is
					// marked done, and only init, reStart or setAllShapeDo clear that flag.
					_steps.get(_step).getShape().setCurList(_steps.get(_step).getShape().getCurList()+1);
					if(_steps.get(_step).getShape().getCurList() == _steps.get(_step).getShape().getMaxList()+1) _steps.get(_step).getShape().setDo(true);
					return;	
				}
			}
			else
			{
				// Throttle: e.g. at camepos -1000 a random yellow spawn sets _lastAdd to -1050, so
				// the next spawn waits until points exceed 1050.
				if(_lastAdd > camepos)
				{
					// Random steps spawn a new row at a fresh random x each time. Difficulties 1–3
					// are yellow, 4–6 orange and 7–9 red, and isMove steps swap the kind for
					// "move".
					if(_steps.get(_step).getType() == "random")
					{
						//yellow
						if(_steps.get(_step).getDif() == 1)
						{
							// Within each colour, the first level spawns three items 30 apart with
							// ydv 0, the second two with ydv 2/3, and the third one with ydv 1.
							String type = "yellow";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0; 
							_lastAdd = camepos - 50;

							// The x range leaves room for the row: with width 320, x lies in
							// 0..235, so the third item at x+60 stays at most 295.
							float x = (float)Math.ceil(Math.random()*(_canvasWidth-25-3*20));
							
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c,x+60,camepos -100,ydv));
						}	
						if(_steps.get(_step).getDif() == 2)
						{
							String type = "yellow";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.6666667f;//2/3
							_lastAdd = camepos - 50;

							float x = (float)Math.ceil(Math.random()*(_canvasWidth-25-30));
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));	
						}
						if(_steps.get(_step).getDif() == 3)
						{
							String type = "yellow";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 1;
							_lastAdd = camepos - 50;

							float x = (float)Math.ceil(Math.random()*(_canvasWidth-25));
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));	
						}
						//orange
						if(_steps.get(_step).getDif() == 4)
						{
							String type = "orange";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0; 
							_lastAdd = camepos - 50;

							float x = (float)Math.ceil(Math.random()*(_canvasWidth-25-3*20));
							_bonusGame.add(getBonusLib(type).clone(c, x,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c, x+30,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c, x+60,camepos -100,ydv));
							// Orange and red difficulties also set the enemy manager's mine
							// interval, going down from 20000 at difficulty 4 to 4000 at 9.
							gameThread.getEnnemiManager().setDeltaUpdateMine(20000);
						}	
						if(_steps.get(_step).getDif() == 5)
						{
							String type = "orange";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.6666667f;//2/3
							_lastAdd = camepos - 50;

							float x = (float)Math.ceil(Math.random()*(_canvasWidth-25-30));
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));
							gameThread.getEnnemiManager().setDeltaUpdateMine(15000);
						}
						if(_steps.get(_step).getDif() == 6)
						{
							String type = "orange";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 1;
							_lastAdd = camepos - 50;

							float x = (float)Math.ceil(Math.random()*(_canvasWidth-25));
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							gameThread.getEnnemiManager().setDeltaUpdateMine(10000);
						}
						//red
						if(_steps.get(_step).getDif() == 7)
						{
							String type = "red";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0; 
							_lastAdd = camepos - 70;

							float x = (float)Math.ceil(Math.random()*(_canvasWidth-25-3*20));
							// Math.ceil(Math.random()*2) is 1 for random values up to 0.5, so each
							// red slot appears about half the time.
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c, x,camepos -100,ydv));
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c, x+30,camepos -100,ydv));
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c, x+60,camepos -100,ydv));
							gameThread.getEnnemiManager().setDeltaUpdateMine(8000);
						}	
						if(_steps.get(_step).getDif() == 8)
						{
							String type = "red";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.6666667f;//2/3
							_lastAdd = camepos - 70;

							float x = (float)Math.ceil(Math.random()*(_canvasWidth-25-30));
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));
							gameThread.getEnnemiManager().setDeltaUpdateMine(6000);
						}
						if(_steps.get(_step).getDif() == 9)
						{
							String type = "red";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 1;
							_lastAdd = camepos - 70;

							float x = (float)Math.ceil(Math.random()*(_canvasWidth-25));
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							gameThread.getEnnemiManager().setDeltaUpdateMine(4000);
						}
					}
					//way
					if(_steps.get(_step).getType() == "way")
					{
						//yellow
						if(_steps.get(_step).getDif() == 1)
						{
							// Way steps draw one x and reuse it for 15 spawns 30 points apart,
							// forming a column about 450 points long. After that _countStep and
							// _randSave reset and the next column gets a new x.
							String type = "yellow";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.3f; 
							_lastAdd = camepos - 30;

							// _countStep carries over step changes, so a column unfinished in one
							// way step continues at the same x in the next way step.
							if(_countStep == 0 ) _randSave = (float)Math.ceil(Math.random()*(_canvasWidth-25-3*20));
							_countStep++;
							
							float x = _randSave;
							_bonusGame.add(getBonusLib(type).clone(c, x,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c, x+30,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c, x+60,camepos -100,ydv));
							if(_countStep == 15)
							{
								_countStep = 0; _randSave = 0;
							}
						}	
						if(_steps.get(_step).getDif() == 2)
						{
							String type = "yellow";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.4f;
							_lastAdd = camepos - 30;

							if(_countStep == 0 ) _randSave = (float)Math.ceil(Math.random()*(_canvasWidth-25-30));
							_countStep++;
							
							float x = _randSave;
							
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));
							if(_countStep == 15)
							{
								_countStep = 0; _randSave = 0;
							}
						}
						if(_steps.get(_step).getDif() == 3)
						{
							String type = "yellow";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.6f;
							_lastAdd = camepos - 30;

							if(_countStep == 0 ) _randSave = (float)Math.ceil(Math.random()*(_canvasWidth-25));
							_countStep++;
							
							float x = _randSave;
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							if(_countStep == 15)
							{
								_countStep = 0; _randSave = 0;
							}
						}
						//orange
						if(_steps.get(_step).getDif() == 4)
						{
							String type = "orange";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.3f; 
							_lastAdd = camepos - 30;
							if(_countStep == 0 ) _randSave = (float)Math.ceil(Math.random()*(_canvasWidth-25-3*20));
							_countStep++;
							
							float x = _randSave;
							_bonusGame.add(getBonusLib(type).clone(c, x,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c, x+30,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c, x+60,camepos -100,ydv));
							if(_countStep == 15)
							{
								_countStep = 0; _randSave = 0;
							}
							gameThread.getEnnemiManager().setDeltaUpdateMine(20000);
						}	
						if(_steps.get(_step).getDif() == 5)
						{
							String type = "orange";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.4f;
							_lastAdd = camepos - 30;
							if(_countStep == 0 ) _randSave = (float)Math.ceil(Math.random()*(_canvasWidth-25-30));
							_countStep++;
							
							float x = _randSave;
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));
							if(_countStep == 15)
							{
								_countStep = 0; _randSave = 0;
							}
							gameThread.getEnnemiManager().setDeltaUpdateMine(15000);
						}
						if(_steps.get(_step).getDif() == 6)
						{
							String type = "orange";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.6f;
							_lastAdd = camepos - 30;
							if(_countStep == 0 ) _randSave = (float)Math.ceil(Math.random()*(_canvasWidth-25));
							_countStep++;
							
							float x = _randSave;
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							if(_countStep == 15)
							{
								_countStep = 0; _randSave = 0;
							}
							gameThread.getEnnemiManager().setDeltaUpdateMine(10000);
						}
						//red
						if(_steps.get(_step).getDif() == 7)
						{
							String type = "red";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.3f; 
							_lastAdd = camepos - 30;
							if(_countStep == 0 ) _randSave = (float)Math.ceil(Math.random()*(_canvasWidth-25-3*20));
							_countStep++;
							
							float x = _randSave;
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c, x,camepos -100,ydv));
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c, x+30,camepos -100,ydv));
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c, x+60,camepos -100,ydv));
							if(_countStep == 15)
							{
								_countStep = 0; _randSave = 0;
							}
							gameThread.getEnnemiManager().setDeltaUpdateMine(8000);
						}	
						if(_steps.get(_step).getDif() == 8)
						{
							String type = "red";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.4f;
							_lastAdd = camepos - 30;
							if(_countStep == 0 ) _randSave = (float)Math.ceil(Math.random()*(_canvasWidth-25-30));
							_countStep++;
							
							float x = _randSave;
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));
							if(_countStep == 15)
							{
								_countStep = 0; _randSave = 0;
							}
							gameThread.getEnnemiManager().setDeltaUpdateMine(6000);
						}
						if(_steps.get(_step).getDif() == 9)
						{
							String type = "red";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.6f; 
							_lastAdd = camepos - 30;
							if(_countStep == 0 ) _randSave = (float)Math.ceil(Math.random()*(_canvasWidth-25));
							_countStep++;
							
							float x = _randSave;
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							if(_countStep == 15)
							{
								_countStep = 0; _randSave = 0;
							}
							gameThread.getEnnemiManager().setDeltaUpdateMine(4000);
						}
					}
					// Curve steps place items on a sine wave. The phase advances 2π/60 per spawn,
					// so one full sway takes 60 spawns, which is 1800 points at 30-point spacing.
					if(_steps.get(_step).getType() == "curve")
					{
						//Courbe d'amplitude (largeur/2) et de période et de ydv et de x...
						if(_steps.get(_step).getDif() == 1)
						{
							String type = "yellow";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							// The ydv values here (0.15, 0.2, 0.3) are lower than in way steps.
							float ydv = 0.15f; 
							int periode = 60;
							_lastAdd = camepos - 30;
							_curveSave += (float)(2*Math.PI/periode); 
							// Integer halves: with width 320, (320-25-60)/2 = 117, so x swings
							// between 0 and 234 and the third item reaches at most 294.
							float x = (float)Math.sin(_curveSave)*((_canvasWidth-25-3*20)/2)+(_canvasWidth-25-3*20)/2;
							
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c,x+60,camepos -100,ydv));
						}	
						if(_steps.get(_step).getDif() == 2)
						{
							String type = "yellow";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.2f;
							int periode = 60;
							_lastAdd = camepos - 30;
							_curveSave += (float)(2*Math.PI/periode); 
							// The amplitude is the same as at difficulty 1 but the centre is
							// (width-55)/2; with width 320 that is 132, so x runs from 15 to 249.
							float x = (float)Math.sin(_curveSave)*((_canvasWidth-25-3*20)/2)+(_canvasWidth-25-30)/2;
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							_bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));
						}	
						if(_steps.get(_step).getDif() == 3)
						{
							String type = "yellow";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.3f;
							int periode = 60;
							_lastAdd = camepos - 30;
							_curveSave += (float)(2*Math.PI/periode); 
							float x = (float)Math.sin(_curveSave)*((_canvasWidth-25-3*20)/2)+(_canvasWidth-25)/2;
							_bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
						}
						//orange
						if(_steps.get(_step).getDif() == 4)
						{
							String type = "orange";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.15f; 
							int periode = 60;
							_lastAdd = camepos - 30;
							_curveSave += (float)(2*Math.PI/periode); 
							float x = (float)Math.sin(_curveSave)*((_canvasWidth-25-3*20)/2)+(_canvasWidth-25-3*20)/2;
							
							// Math.ceil(Math.random()*1.5) equals 1 for random values up to 2/3,
							// so each orange slot appears about two times in three.
							if(Math.ceil(Math.random()*1.5) == 1) _bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							if(Math.ceil(Math.random()*1.5) == 1) _bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));
							if(Math.ceil(Math.random()*1.5) == 1) _bonusGame.add(getBonusLib(type).clone(c,x+60,camepos -100,ydv));
							gameThread.getEnnemiManager().setDeltaUpdateMine(20000);
						}	
						if(_steps.get(_step).getDif() == 5)
						{
							String type = "orange";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.2f;
							int periode = 60;
							_lastAdd = camepos - 30;
							_curveSave += (float)(2*Math.PI/periode); 
							float x = (float)Math.sin(_curveSave)*((_canvasWidth-25-3*20)/2)+(_canvasWidth-25-30)/2;
							if(Math.ceil(Math.random()*1.5) == 1) _bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							if(Math.ceil(Math.random()*1.5) == 1) _bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));
							gameThread.getEnnemiManager().setDeltaUpdateMine(15000);
						}
						if(_steps.get(_step).getDif() == 6)
						{
							String type = "orange";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.3f;
							int periode = 60;
							_lastAdd = camepos - 30;
							_curveSave += (float)(2*Math.PI/periode); 
							float x = (float)Math.sin(_curveSave)*((_canvasWidth-25-3*20)/2)+(_canvasWidth-25)/2;
							if(Math.ceil(Math.random()*1.5) == 1) _bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							gameThread.getEnnemiManager().setDeltaUpdateMine(10000);
						}
						//red
						if(_steps.get(_step).getDif() == 7)
						{
							String type = "red";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.15f; 
							int periode = 60;
							_lastAdd = camepos - 30;
							_curveSave += (float)(2*Math.PI/periode); 
							float x = (float)Math.sin(_curveSave)*((_canvasWidth-25-3*20)/2)+(_canvasWidth-25-3*20)/2;
							
							// The red curve uses the one-in-two chance of the random and way red
							// steps.
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c, x,camepos -100,ydv));
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c, x+30,camepos -100,ydv));
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c, x+60,camepos -100,ydv));
							gameThread.getEnnemiManager().setDeltaUpdateMine(8000);
						}	
						if(_steps.get(_step).getDif() == 8)
						{
							String type = "red";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.2f;
							int periode = 60;
							_lastAdd = camepos - 30;
							_curveSave += (float)(2*Math.PI/periode); 
							float x = (float)Math.sin(_curveSave)*((_canvasWidth-25-3*20)/2)+(_canvasWidth-25-30)/2;
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c,x+30,camepos -100,ydv));
							gameThread.getEnnemiManager().setDeltaUpdateMine(6000);
						}
						if(_steps.get(_step).getDif() == 9)
						{
							String type = "red";
							if(_steps.get(_step).getIsMove()) type = "move";
							
							float ydv = 0.3f; 
							int periode = 60;
							_lastAdd = camepos - 30;
							_curveSave += (float)(2*Math.PI/periode); 
							float x = (float)Math.sin(_curveSave)*((_canvasWidth-25-3*20)/2)+(_canvasWidth-25)/2;
							if(Math.ceil(Math.random()*2) == 1) _bonusGame.add(getBonusLib(type).clone(c,x,camepos -100,ydv));
							gameThread.getEnnemiManager().setDeltaUpdateMine(4000);
						}
					}
				}
			}
		}
	}

	/**
	 * Maps a name to its bitmap by == comparison and falls back to the yellow bitmap for any other
	 * name.
	 */
	public Bitmap getImage(String name) {
		return name == "yellow" ? _imageBonusYellow : name == "orange" ? _imageBonusOrange : name == "red" ? _imageBonusRed 
				: name == "negative" ? _imageBonusNegative : name == "move" ? _imageBonusMove : name == "magnet" ? _imageBonusMagnet :
					name == "amagnet" ? _imageBonusAmagnet : name == "bonus" ? _imageBonusBonus : name == "malus" ?_imageBonusMalus :
						name == "super" ? _imageBonusSuper : name == "boost" ? _imageBonusBoost : _imageBonusYellow;
	}

	/**
	 * init reads _step to choose between a fresh start and a resume, so set it before calling
	 * init.
	 */
	public void setStep(int step) {
		_step = step;
	}

	/**
	 * These getters expose the counters that reStart reads back from the keys lastadd, step,
	 * cumultime, randsave, countstep and curvesave.
	 */
	public int getLastAdd()			{	return (int)_lastAdd;		}

	public int getStep() 			{	return _step;				}

	public int getCumulTime() 		{	return _cumulTime;			}

	/**
	 * Returns the live list itself, so changes made through it affect update and draw.
	 */
	public ArrayList<Bonus> getBonusGame() 	{	return _bonusGame; 		}
	
	public int getRandSave()		{	return (int)_randSave;		}
	
	public int getCountStep()		{	return _countStep;			}
	
	/**
	 * Truncated to int like the other float getters, so a phase of 2.7 reads as 2.
	 */
	public int getCurveSave()		{	return (int)_curveSave;		}


}
