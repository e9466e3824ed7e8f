/*
 * Models the player's rocket in a vertically scrolling game: its position, fuel stock, points, a
 * timed power-up state, exhaust particles and shots, and draws all of these onto a Canvas. The
 * constructor loads sounds and bitmaps once. init or reStart then sets up a run, setGravity
 * supplies the tilt and setSurfaceSize supplies the canvas size. Each frame, update moves the
 * state and draw renders it, and update does nothing while paused. Fuel above 30 pushes the rocket
 * upward and earns points; at or below 30 it sinks, and isLose reports a loss after 150 sinking
 * updates unless a stored super can be spent.
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;

import java.util.ArrayList;

public class Rocket{

	/**
	 * Top-left corner of the 50x80 rocket sprite in world coordinates; draw subtracts gameViewY to
	 * get the screen y.
	 */
	private PointF _pos = new PointF(0,0);
	/**
	 * Frame index 0..9 in the magnet sprite strip, advanced every 125 ms by update; draw uses it
	 * to pick a 200-pixel-wide slice.
	 */
	private int _iImageMagnet = 0;
	private double _iImageMagnetLast = 0;
	private Rect _iImageMagnetRect = new Rect(0,0,0,0);
	private Rect _imageRect = new Rect(0,0,0,0);
	/**
	 * Column 0..9 of the rocket sprite strip, chosen from tilt; 5 is the level pose when _gX is 0.
	 */
	private int _noImageCur = 5;
	/**
	 * Horizontal tilt from setGravity; update moves x by minus this value times the sensitivity
	 * multiplier.
	 */
	private float _gX = 0;
	
	/**
	 * Stored supers, capped at 9 by setStockSuper and spent by useSuper or by isLose.
	 */
	private int _stockSuper = 1;
	private int _canvasHeight = 1;
	private int _canvasWidth = 1;
	/**
	 * Fuel. addStock caps it at _stockMax, but while super or boost is active update sets it above
	 * the cap.
	 */
	private float _stock = 0;
	private float _stockMax = 100;
	/**
	 * Sink accelerator: it grows by 1 per update while fuel is at or below 30 and is reset to 0
	 * when thrust resumes.
	 */
	private float _stockDec = 1;
	private float _bonus = 1;
	private float _malus = 1;
	/**
	 * Current points; setPoint also raises _topPoints to the best gain over _pointsOriginal.
	 */
	private float _points = 0;
	private float _topPoints = 0;
	private float _pointsOriginal = 0;
	private int _score = 0;
	private boolean _isPause = true;
	private boolean _isGameEnd = false;
	/**
	 * Active power-up name, compared by reference against literals, so it must hold a literal or
	 * an interned string; update clears it to "" once _typeTime runs out.
	 */
	private String _type = "";
	/**
	 * Remaining power-up time in whole seconds, decremented once per _updateTime milliseconds.
	 */
	private float _typeTime = 0;
	/**
	 * True while sinking; no exhaust particles are spawned then.
	 */
	private boolean _isDown = false;
	/**
	 * Edge flag so the super sound starts once per activation, not on every update.
	 */
	private boolean _isSoundSuper = false;
	/**
	 * Consecutive sinking updates; isLose acts at 150.
	 */
	private int _counterIsLose = 0;

    private MediaPlayer _mPEffectSuper;

    private MediaPlayer _mPEffectFire;

    private ArrayList<Fire> _fires = null;
    
	private ArrayList<Reactor> _reactorParticules = null;
	/**
	 * Drawn before the main particle list, so its boostblue particles appear beneath the others.
	 */
	private ArrayList<Reactor> _reactorParticules2 = null;
	private Bitmap _imageReactorR;
	private Bitmap _imageReactorG;
	private Bitmap _imageReactorB;
	private Bitmap _imageReactorSuper;
	private Bitmap _imageReactorBoostRed;
	private Bitmap _imageReactorBoostBlue;
	private Bitmap _imageRocket;
	private Bitmap _imageRocketMalus;
	private Bitmap _imageRocketBonus;
	private Bitmap _imageSpeed;
	private Bitmap _imageSpeedNb;
	private Bitmap _imageSpeedBar;
	private Bitmap _imageRocketMagnet;
	private Bitmap _imageRocketAmagnet;
	private Bitmap _imageFire;
	private Bitmap _imageRocketSuper;
	private Bitmap _imageRocketBoost;
		
    //Timer for Buff
    private double _updateTime;
    private double _timeLast;
    /**
     * Time of the last particle tick; a tick runs only after more than 6 ms have passed.
     */
    private double _timeLastReactor;
	
	//numbers
	private Bitmap _imageNum0;
	private Bitmap _imageNum1;
	private Bitmap _imageNum2;
	private Bitmap _imageNum3;
	private Bitmap _imageNum4;
	private Bitmap _imageNum5;
	private Bitmap _imageNum6;
	private Bitmap _imageNum7;
	private Bitmap _imageNum8;
	private Bitmap _imageNum9;
	
	/**
	 * Timers start at construction, so the first intervals checked by update are measured from
	 * here.
	 */
	public Rocket(Context context){
		_mPEffectSuper = MediaPlayer.create(context, R.raw.game_super);
		_mPEffectFire = MediaPlayer.create(context, R.raw.game_fire);
        
		_fires = new ArrayList<Fire>();
				
		_reactorParticules = new ArrayList<Reactor>();
		_reactorParticules2 = new ArrayList<Reactor>();
		
		_imageReactorR = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_reactor_r);
		_imageReactorG = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_reactor_g);
		_imageReactorB = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_reactor_b);
		_imageReactorSuper = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_reactor_super);
		_imageReactorBoostRed = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_reactor_boost_red);
		_imageReactorBoostBlue = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_reactor_boost_blue);
		_imageRocket = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket);
		_imageRocketMalus = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_malus);
		_imageRocketBonus = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_bonus);
		_imageSpeed = BitmapFactory.decodeResource(context.getResources(), R.drawable.speed);
		_imageSpeedNb = BitmapFactory.decodeResource(context.getResources(), R.drawable.speed_nb);
		_imageSpeedBar = BitmapFactory.decodeResource(context.getResources(), R.drawable.speed_bar);
		_imageRocketMagnet = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_magnet);
		_imageRocketAmagnet = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_amagnet);
		_imageFire = BitmapFactory.decodeResource(context.getResources(), R.drawable.fire1);
		_imageRocketSuper = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_super);
		_imageRocketBoost = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket_boost);
		
	    //Timer for Buff
	    _updateTime = 1000;
	    _timeLast = System.currentTimeMillis();
	    _timeLastReactor = System.currentTimeMillis(); 
	    _iImageMagnetLast = System.currentTimeMillis(); 
		
		_imageNum0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.num0);
		_imageNum1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.num1);
		_imageNum2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.num2);
		_imageNum3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.num3);
		_imageNum4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.num4);
		_imageNum5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.num5);
		_imageNum6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.num6);
		_imageNum7 = BitmapFactory.decodeResource(context.getResources(), R.drawable.num7);
		_imageNum8 = BitmapFactory.decodeResource(context.getResources(), R.drawable.num8);
		_imageNum9 = BitmapFactory.decodeResource(context.getResources(), R.drawable.num9);
	}
	
	/**
	 * A missing key falls back to 0, so a store without stockmax leaves a fuel cap of 0.
	 * Particles, shots and timers are not touched, and the rocket comes back paused and not
	 * sinking.
	 */
	public void reStart(SharedPreferences settings){
		_pos = new PointF(settings.getFloat("posx", 0), settings.getFloat("posy", 0));
		_points = settings.getInt("points",0);
		_topPoints = settings.getInt("toppoints",0);
		_pointsOriginal = settings.getInt("pointsoriginal",0);
		_score = settings.getInt("score",0);
		_stock = settings.getInt("stock",0);
		_stockSuper = settings.getInt("stocksuper",0);
		_stockMax = settings.getInt("stockmax",0);
		_bonus = settings.getFloat("bonus", 0);
		_malus = settings.getFloat("malus", 0);
		
	    // interned so the reference comparisons on _type keep working
	    _type = settings.getString("type", "").intern();
	    _typeTime = settings.getFloat("typetime", 0);
	    
	    _isDown = false;
	    _isPause = true;
	}
	
	/**
	 * Resets one run: fuel 0 with a cap of 100, one super, level sprite, paused. _score,
	 * _topPoints, _pointsOriginal, _isGameEnd and _fires keep their values.
	 */
	public void init(){
		_pos = new PointF(0,0);
		_imageRect = new Rect(0,0,0,0);
		_noImageCur = 5;
		_gX = 0;
		
		_stockSuper = 1;
		_stock = 0;
		_stockMax = 100;
		_stockDec = 1;
		_bonus = 1;
		_malus = 1;
		_points = 0;
		_isPause = true;
		_type = "";
		_typeTime = 0;
		_updateTime = 1000;
	    _timeLast = System.currentTimeMillis();
	    _isDown = false;
	    
	    _reactorParticules = new ArrayList<Reactor>();
	    _reactorParticules2 = new ArrayList<Reactor>();
		_timeLastReactor = System.currentTimeMillis(); 
		
		_iImageMagnet = 0;
		_iImageMagnetLast = System.currentTimeMillis();
		_iImageMagnetRect = new Rect(0,0,0,0);
	}
	
	/**
	 * Draws the HUD first, then the magnet aura, shots and particles, and the rocket last so it
	 * sits on top.
	 */
	public void draw(Canvas canvas, Paint paint, float gameViewY, float speed){
		//drawMeters
		canvas.drawBitmap(_imageSpeed, _canvasWidth-70, 0, null);
		//drawBarSpeed
		canvas.save();
		canvas.translate(_canvasWidth-100+62,34);
		// Needle angle runs from -180 at speed 0 up to 0 at about speed 33; for example, speed 20
		// gives 0.6*180-180 = -72.
		float rotationAngle = ((speed*3)/100)*180-180;
		if(rotationAngle > 0){
			rotationAngle = 0;
		}
		if(rotationAngle < -180){
			rotationAngle = 180;
		}
		canvas.rotate(rotationAngle);
		canvas.drawBitmap(_imageSpeedBar, 0, 0, null);
		canvas.restore();

		canvas.drawBitmap(_imageSpeedNb, _canvasWidth-50, _canvasHeight-70-30, null);
		
		paint.setARGB(255, 255, 255, 255);
		paint.setTextSize(15);
		
		canvas.drawText(_stockSuper+"", _canvasWidth-50+21, _canvasHeight-70-1, paint );
		
		// The 200x200 aura is offset by -75 in x and -60 in y, so its centre matches the centre of
		// the 50x80 rocket at x+25, y+40.
		if(_typeTime > 0 && _type == "magnet"){
			_iImageMagnetRect.bottom = 200;
			_iImageMagnetRect.left = _iImageMagnet * 200;
			_iImageMagnetRect.right = _iImageMagnetRect.left + 200;
			RectF rect = new RectF((int)_pos.x-100+25, (int)_pos.y-gameViewY-100+40, (int)(_pos.x-100+25+200), (int)(_pos.y-100+40)-gameViewY+200);
			canvas.drawBitmap(_imageRocketMagnet, _iImageMagnetRect, rect, null);
		}
		else if(_typeTime > 0 && _type == "amagnet"){
			_iImageMagnetRect.bottom = 200;
			_iImageMagnetRect.left = _iImageMagnet * 200;
			_iImageMagnetRect.right = _iImageMagnetRect.left + 200;
			RectF rect = new RectF((int)_pos.x-100+25, (int)_pos.y-gameViewY-100+40, (int)(_pos.x-100+25+200), (int)(_pos.y-100+40)-gameViewY+200);
			canvas.drawBitmap(_imageRocketAmagnet, _iImageMagnetRect, rect, null);
		}
		
		int i;
		
		for(i=0;i<_fires.size();i++){
			Fire fire = _fires.get(i); 
			fire.draw(canvas, this);
		}
		
		//draw particules
		for(i=0;i<_reactorParticules2.size();i++){
			Reactor r = _reactorParticules2.get(i);
			// A boostblue particle is drawn (100+w) pixels square, so its random w only enlarges
			// it.
			RectF rect = new RectF((int)r._pos.x, (int)r._pos.y-gameViewY, (int)r._pos.x+100+r._w, (int)r._pos.y+r._w-gameViewY+100);
			Rect rectImg = new Rect(0, 0, 100, 100);
			if(r._t == "boostblue"){
				canvas.drawBitmap(_imageReactorBoostBlue, rectImg, rect, null);
			}
		}
		
		//draw particules
		for(i=0;i<_reactorParticules.size();i++){
			Reactor r = _reactorParticules.get(i);
			RectF rect = new RectF((int)r._pos.x, (int)r._pos.y-gameViewY, (int)r._pos.x+20 + r._w, (int)r._pos.y-gameViewY+20);
			RectF rect2 = new RectF((int)r._pos.x, (int)r._pos.y-gameViewY, (int)r._pos.x + 5, (int)r._pos.y-gameViewY+15);
			RectF rect3 = new RectF((int)r._pos.x, (int)r._pos.y-gameViewY, (int)r._pos.x+100 + r._w, (int)r._pos.y+r._w-gameViewY+100);
			Rect rectImg = new Rect(0, 0, 20, 20);
			Rect rectImg2 = new Rect(0, 0, 5, 15);
			Rect rectImg3 = new Rect(0, 0, 100, 100);
			// Each particle type uses its own size: 20x20 widened by w for colours, 5x15 for
			// super, and (100+w) square for boostred.
			if(r._t == "r"){
				canvas.drawBitmap(_imageReactorR, rectImg, rect, null);
			}
			else if(r._t == "g"){
				canvas.drawBitmap(_imageReactorG, rectImg, rect, null);
			}
			else if(r._t == "b"){
				canvas.drawBitmap(_imageReactorB, rectImg, rect, null);
			}
			else if(r._t == "super"){
				canvas.drawBitmap(_imageReactorSuper, rectImg2, rect2, null);
			}
			else if(r._t == "boostred"){
				canvas.drawBitmap(_imageReactorBoostRed, rectImg3, rect3, null);
			}
		}
		
		// Top stays 0, so the source is one 50x80 column of the strip chosen by _noImageCur.
		_imageRect.bottom = 80;
		_imageRect.left = _noImageCur * 50;
		_imageRect.right = _imageRect.left + 50;
		RectF rect = new RectF((int)_pos.x, (int)_pos.y-gameViewY, (int)(_pos.x+50), (int)_pos.y-gameViewY + 80);
		
		// A type without its own sprite, such as a magnet, falls back to the plain rocket.
		if(_typeTime > 0){
			if(_type=="super"){
				canvas.drawBitmap(_imageRocketSuper, _imageRect, rect, null);
			}
			else if(_type=="boost"){
				canvas.drawBitmap(_imageRocketBoost, _imageRect, rect, null);
			}
			else if(_type=="malus"){
				canvas.drawBitmap(_imageRocketMalus, _imageRect, rect, null);
			}
			else if(_type=="bonus"){
				canvas.drawBitmap(_imageRocketBonus, _imageRect, rect, null);
			}
			else{
				canvas.drawBitmap(_imageRocket, _imageRect, rect, null);
			}
		}
		else{
			canvas.drawBitmap(_imageRocket, _imageRect, rect, null);	
		}
	}
	
	/**
	 * Draws a number as digit bitmaps spaced 18 px apart. With score 0 it shows _score+_topPoints
	 * at pos; otherwise it writes a centred x into the caller's pos. For example, width 480 and
	 * score 1234.2 give "1235", 4 digits, and x = 240-36 = 204.
	 */
	public void drawScore(Canvas canvas, PointF pos, int size, float score){
		
		int x;
		int x2;
		
		String p = (int)Math.ceil(_score+_topPoints)+"";

		if(score != 0){
			p = (int)Math.ceil(score)+"";
			x = _canvasWidth/2;
			String pStr = p+"";
			x2 = (pStr.length()*18)/2;
			pos.x = x-x2;
		}
		else{
			p = (int)Math.ceil(_score+_topPoints)+"";
		}
		
		int i;
		int lastPos = 0;
		// A character that is not a digit, such as a minus sign, draws nothing but still advances
		// 18 px.
		for (i=0; i < p.length(); i++ ){
			if(p.charAt(i) ==  '0'){
				canvas.drawBitmap(_imageNum0, (int)(pos.x+lastPos), (int)pos.y, null);
			}
			
			if(p.charAt(i) ==  '1'){
				canvas.drawBitmap(_imageNum1, (int)(pos.x+lastPos), (int)pos.y, null);
			}
			
			if(p.charAt(i) ==  '2'){
				canvas.drawBitmap(_imageNum2, (int)(pos.x+lastPos), (int)pos.y, null);
			}
			
			if(p.charAt(i) ==  '3'){
				canvas.drawBitmap(_imageNum3,  (int)(pos.x+lastPos), (int)pos.y, null);
			}
		
			if(p.charAt(i) ==  '4'){
				canvas.drawBitmap(_imageNum4,  (int)(pos.x+lastPos), (int)pos.y, null);
			}
			
			if(p.charAt(i) ==  '5'){
				canvas.drawBitmap(_imageNum5, (int)(pos.x+lastPos), (int)pos.y, null);
			}
			
			if(p.charAt(i) ==  '6'){
				canvas.drawBitmap(_imageNum6, (int)(pos.x+lastPos), (int)pos.y, null);
			}
			
			if(p.charAt(i) ==  '7'){
				canvas.drawBitmap(_imageNum7, (int)(pos.x+lastPos), (int)pos.y, null);
			}
			
			if(p.charAt(i) ==  '8'){
				canvas.drawBitmap(_imageNum8, (int)(pos.x+lastPos), (int)pos.y, null);
			}
			
			if(p.charAt(i) ==  '9'){
				canvas.drawBitmap(_imageNum9, (int)(pos.x+lastPos), (int)pos.y, null);
			}
			lastPos += 18;
		}
	}
	
	/**
	 * Starts a 5-second super only if one is stored.
	 */
	public void useSuper(){
		if(_stockSuper > 0){
			_type = "super";
			_typeTime = 5;
			_stockSuper--;
		}
	}
	
	public void setGravity(float x, float y, float z){
		_gX = x;
	}
	
	/**
	 * Centres the rocket horizontally; for example, a width of 480 gives x = 215.
	 */
	public void setSurfaceSize(int w, int h){
		_canvasWidth = w;
		_canvasHeight = h;
		setPosX(w/2-25);
	}
	
	public void setPos(float x, float y){
		_pos.x = x;
		_pos.y = y;
	}
	
	public void addStock(float stock){
		_stock = _stock + stock;
		if(_stock>_stockMax)_stock = _stockMax;
	}
	
	public float getPoints(){
		return _points;
	}
	
	/**
	 * For example, points 500 with original 200 raise _topPoints to 300 only if it was lower.
	 */
	public void setPoint(float points){
		_points = points;
		if(_topPoints < (points - _pointsOriginal)){
			_topPoints = (points - _pointsOriginal);
		}
	}
	
	public float getPosX(){
		return _pos.x;
	}
	
	public float getPosY(){
		return _pos.y;
	}

	public void update(GameView.GameThread gThread, boolean boolSoundFX, EnemyManager enemyManager, int settingSensitivity){
		
		if(!_isPause){
			
			//animate magnet
			double timeNow2 = System.currentTimeMillis();
			// Cycles through the 10 magnet frames, one every 125 ms.
			if (_iImageMagnetLast + 125 < timeNow2) {
				_iImageMagnetLast = timeNow2;
				_iImageMagnet++;
				if(_iImageMagnet > 9){
					_iImageMagnet = 0;
				}
			}
			
			if(_typeTime>0 && _type=="super"){
				if(!_isSoundSuper){
					_isSoundSuper = true;
					if(boolSoundFX){
						_mPEffectSuper.start();
					}
				}
			} 
			else{
				_isSoundSuper = false;
			}
			
			//addReactor particules
			double timeNow = System.currentTimeMillis();
			// Particles are spawned and moved only on these ticks, so their motion follows the
			// tick rate rather than the call rate.
			if (_timeLastReactor + 6 < timeNow) {
				_timeLastReactor = timeNow;
		
				if(!_isDown && _type != "boost"){
					String t = "";
					// Exhaust colour depends on fuel: red at or below 150, green or red between
					// 150 and 300, any of three above 300.
					if(_stock > 150 && _stock <= 300){
						int r = (int)Math.floor(Math.random()*2);
						if(r==0)t="g";
						if(r==1)t="r";
					}
					else if(_stock > 300){
						int r = (int)Math.floor(Math.random()*3);
						if(r==0)t="g";
						if(r==1)t="r";
						if(r==2)t="b";
					}
					else{
						t = "r";
					}
					// One particle per nozzle, at x+10 and x+25 near the rocket's base.
					_reactorParticules.add(new Reactor(_pos.x+10, _pos.y+55, 0, 10, t, 0));
					_reactorParticules.add(new Reactor(_pos.x+25, _pos.y+55, 0, 10, t, 0));
				}
				
				if(_typeTime>0 && _type=="super"){
					_reactorParticules.add(new Reactor(_pos.x+6, _pos.y+20, 0, 10, "super", 0));
					_reactorParticules.add(new Reactor(_pos.x+41, _pos.y+20, 0, 10, "super", 0));
				}
				
				// Boost adds randomly placed, sized and angled flame particles to both lists, plus
				// the two super side jets.
				if(_typeTime>0 && _type=="boost"){
					double angle = Math.ceil(Math.random()*350);
					int x = (int)(Math.ceil(Math.random()*20)-10);
					int y = (int)(Math.ceil(Math.random()*10)-5);
					int w = (int)Math.ceil(Math.random()*10);
					_reactorParticules.add(new Reactor(_pos.x-25+x, _pos.y-20+y, w, 15, "boostred", angle ));
					
					angle = Math.ceil(Math.random()*350);
					x = (int)(Math.ceil(Math.random()*30)-15);
					y = (int)(Math.ceil(Math.random()*10)-5);
					w = (int)Math.ceil(Math.random()*5);
					_reactorParticules2.add(new Reactor(_pos.x-25+x, _pos.y-20+y, w, 15, "boostblue", angle));

					_reactorParticules.add(new Reactor(_pos.x+6, _pos.y+20, 0, 10, "super", 0));
					_reactorParticules.add(new Reactor(_pos.x+41, _pos.y+20, 0, 10, "super", 0));
				
				}
				
				int i;
				for(i=0;i<_reactorParticules.size();i++){
					//move particules
					if(_reactorParticules.get(i).update()){
						// Stepping back keeps the element that shifts into slot i from being
						// skipped.
						_reactorParticules.remove(i);
						i--;
					}
				}
				for(i=0;i<_reactorParticules2.size();i++){
					//move particules
					if(_reactorParticules2.get(i).update()){
						_reactorParticules2.remove(i);
						i--;
					}
				}
			}
			
			if(_typeTime <=0){
				_type = "";
			}
			
	
			// Resetting the multipliers each update means they only apply while a power-up timer
			// is running.
			_bonus = 1;
			_malus = 1;
			if(_typeTime>0){
	
		        double timeNow3 = System.currentTimeMillis();
		        if (_timeLast + _updateTime < timeNow3) {
		            _timeLast = timeNow3;
		            _typeTime--;
		        }
		        
				if(_type=="bonus"){
					_bonus = 2.1f;
				}
				else if(_type=="malus"){
					_malus = 0.7f;
				}
				else if(_type=="super"){
					// The fuel is set again on every update, so it stays pinned; with a cap of
					// 100, super holds 150 and boost holds 200.
					_stock = (float) (_stockMax + (_stockMax*0.5));
				}
				else if(_type=="boost"){
					_stock = 100+_stockMax;
				}		
			}
			
			float multipl = 3; //medium
			if(settingSensitivity == 1){
				//slow
				multipl = 1.5f;
			}
			else if(settingSensitivity == 2){
				//medium
				multipl = 3;
			}
			else if(settingSensitivity == 3){
				//fast
				multipl = 4.5f;
			}
			_pos.x = _pos.x - (_gX*multipl);
			
			// For example, _gX 2.3 gives floor(2.7) = 2; the result is clamped to the strip's
			// columns 0..9.
			_noImageCur = (int)Math.floor(5 - _gX);
			if(_noImageCur > 9){
				_noImageCur = 9;
			}
			if(_noImageCur < 0){
				_noImageCur = 0;
			}
			// Keeps the 50-wide sprite fully inside the canvas.
			if(_pos.x < 0){
				_pos.x = 0;
			}
			
			if(_pos.x > (_canvasWidth-50)){
				_pos.x = _canvasWidth-50;
			}
		    
			// After the game ends the rocket climbs a fixed 3 units per update and scores the same
			// amount.
			if(_isGameEnd){
		    	_pos.y -= 3;
		    	setPoint(_points+3);
		    }
		    else{
			    if(_stock > 30){
			    	// For example, fuel 200 with neutral multipliers gives s = 10: the rocket
			    	// rises 20, gains 20 points and burns about 3.33 fuel. A bonus makes s 21.
			    	float s = ((_stock / 100) * 5) * _malus * _bonus;
			    	_pos.y -= 2 * s;
			    	setPoint(_points + 2 * s);
			    	_stock -= s/3;
			    	_stockDec = 0;
			    	_isDown = false;
			    	_counterIsLose = 0; 
			    }
			    else{
			    	// Sinking accelerates: the drops are 0.1, 0.2, 0.3 and so on. Points fall
			    	// directly rather than through setPoint, so _topPoints does not drop.
			    	_stockDec++;
			    	_pos.y += _stockDec/10;
			    	_points -= _stockDec/10;
			    	_isDown = true;
			    	_counterIsLose++;
			    }
		    }
		    
		    for(int i=0;i<_fires.size();i++){
		    	Fire fire = _fires.get(i);
		    	// A shot is removed when its update returns true; i-- keeps the next shot from
		    	// being skipped.
		    	if(fire.update(_canvasWidth, _canvasHeight, enemyManager)){
		    		_fires.remove(i--);
		    	}
		    }	
		}
	}

	public void setStock(float stock){
		_stock = stock;
	}
	
	public void setIsPause(boolean pause){
		_isPause = pause;
	}
	
	public boolean getIsPause(){
		return _isPause;
	}
	
	public void setPosX(float x){
		_pos.x = x;
	}
	
	public void addStockMax(float i){
			_stockMax+=i;
		}
	
	public void setType(String type){
		_type = type;
	}
	
	public void setTypeTime(float time){
		_typeTime = time;
	}
	
	public float getTypeTime(){
		return _typeTime;
	}
	
	public String getType(){
		return _type;
	}
	
	/**
	 * Caps the stored supers at 9.
	 */
	public void setStockSuper(int stockSuper){
		_stockSuper = stockSuper;
		if(_stockSuper > 9){
			_stockSuper = 9;
		}
	}
	
	public int getStockSuper(){
		return _stockSuper;
	}
	
	public float getStockMax(){
		return _stockMax;
	}
	
	public float getStock(){
		return _stock;
	}
	
	public boolean getIsDown(){
		return _isDown;
	}
	
	public int getScore(){
		return _score;
	}
	
	public void setScore(int score){
		_score = score;
	}
	
	public void setPosY(int y){
		_pos.y = y;
	}
	
	public void setPointOriginal(int points){
		_pointsOriginal = points;
	}
	
	public float getTopPoints(){
		return _topPoints;
	}
	
	public void setIsGameEnd(boolean b){
		_isGameEnd = b;
	}
	
	/**
	 * Spawns a shot at the rocket's centre in screen coordinates. Its angle is in degrees
	 * clockwise from straight up: a target 100 right and 100 above gives atan2(100,100) = 45, and
	 * the mirror on the left gives 315. A target at or below the launch point, or level with it in
	 * x, keeps angle 0.
	 */
	public void fire(int x, int y, float gameViewY, boolean boolSoundFX){
    	double angle = 0;
		PointF posFire = new PointF(_pos.x + 25 - 7, _pos.y + 25 - gameViewY);
    	int x1 = x;
    	int y1 = y;
    	int x2 = (int)posFire.x;
    	int y2 = (int)posFire.y;
    	
    	if( x1 > x2 && y1 < y2){
    		angle = (Math.atan2(x1 - x2, y2 - y1)*180)/Math.PI;
    	}
    	else if(x1 < x2 && y1 < y2){
    		angle = (360 - (Math.atan2(x2 - x1, y2 - y1)*180)/Math.PI);
    	}
    	
		_fires.add(new Fire(posFire, angle, 10));
		if(boolSoundFX){
			_mPEffectFire.start();
		}
	}
	
	public Bitmap getImageFire(String type){
		return _imageFire;
	}
	
	public float getPointsOriginal(){
		return _pointsOriginal;
	}
	
	public float getBonus(){
		return _bonus;
	}
	
	public float getMalus(){
		return _malus;
	}
	
	/**
	 * After 150 sinking updates it spends a stored super and returns false. On the next update the
	 * super pins fuel at 1.5 times the cap, which is above 30 when the cap exceeds 20, so the
	 * counter resets. With no super left it returns true.
	 */
	public boolean isLose(){
		if(_counterIsLose < 150){
			return false;
		}
		else{
			if(_stockSuper>0){
				useSuper();
				return false;
			}
			else{
				return true;
			}
		}
	}
}
