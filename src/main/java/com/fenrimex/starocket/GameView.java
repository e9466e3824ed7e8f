package com.fenrimex.starocket;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The View of the game
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	/** The thread that actually draws the animation */
	private GameThread _thread;
	private Context _context;
	private StarocketActivity _activity;
	private boolean _boolSoundFX = true;
	private boolean _boolSoundMusic = false;
	
	private PowerManager _powerManager;
	private PowerManager.WakeLock _wl;
	
	private MediaPlayer _mPMusic;
	
	
	private boolean _boolVibrate = true;
	private boolean _boolQuality = true;
	private int _varSens = 2;
	
	
	

	/**
	 * Takes a full wake lock as soon as the view is built. It stays held until
	 * GameThread.release() lets it go.
	 */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		_powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		_wl = _powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
		_wl.acquire();
    }
	
	/**
	 * Reads the comma-separated "options" file in this order: sound FX, music, vibrate, quality,
	 * sensitivity. A flag field equal to "0" turns it off and any other value turns it on.
	 * Sensitivity changes only for "1", "2" or "3". A missing or empty file leaves the field
	 * defaults.
	 */
	public void loadOptions(){
		try{
			byte[] buffer = new byte[1000];
			// Needs _activity, so this can run only after init() has assigned it.
			FileInputStream fIn = _activity.openFileInput("options");
			if (fIn != null) {
				fIn.read(buffer);
				fIn.close();
				// The unread tail of the 1000-byte buffer is zero chars, and trim() strips every
				// char at or below a space. So "1,0,1,1,2" followed by zeros splits into exactly
				// five fields.
				String temp = new String(buffer);
				temp = temp.trim();
				
				if(temp.length() != 0 ){
					String[] options = temp.split(",");
					
		        	if(options[0].compareTo("0") == 0){
		        		_boolSoundFX = false;
		        	}else{
		        		_boolSoundFX = true;
		        	}
		        	
		        	if(options[1].compareTo("0") == 0){
		        		_boolSoundMusic = false;
		        	}else{
		        		_boolSoundMusic = true;
		        	}
		        	
		        	if(options[2].compareTo("0") == 0){
		        		_boolVibrate = false;
		        	}else{
		        		_boolVibrate = true;
		        	}
		        	
		        	if(options[3].compareTo("0") == 0){
		        		_boolQuality = false;
		        	}else{
		        		_boolQuality = true;
		        	}
		        	
		        	if(options[4].compareTo("1") == 0){
		        		_varSens = 1;
		        	}else if(options[4].compareTo("2") == 0){
		        		_varSens = 2;
		        	}else if(options[4].compareTo("3") == 0){
		        		_varSens = 3;
		        	}
					
					
				}
			}
			
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order matters here. _activity must be set before loadOptions(), and options must be loaded
	 * before the GameThread is built, because its constructor hands _boolQuality to BonusManager.
	 */
	public void init(StarocketActivity activity) {

		this._activity = activity;

		// get handles to some important objects
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		
        
		//options
		loadOptions();

        //son
        if(_boolSoundMusic == true)//presence de la music
        {
        	 try
             {
         		// Music is created only when the option is on. release() stops it under the same
         		// flag.
         		_mPMusic = MediaPlayer.create(_context, R.raw.music_space_trip);
             	_mPMusic.setLooping(true);
             	_mPMusic.start();		
             }
             catch (IllegalArgumentException e)
             {
             	e.printStackTrace();
             }
             catch (IllegalStateException e)
             {
             	e.printStackTrace();
             }
        
	
        }
		_thread = new GameThread(holder, _context, new Handler() {});

		setFocusable(true); // make sure we get key events
	}

	/**
	 * Fetches the animation thread corresponding to this view.
	 *
	 * @return the animation thread
	 */
	public GameThread getThread() {
		return _thread;
	}

	/* Callback invoked when the surface dimensions change. */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		_thread.setSurfaceSize(width, height);
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// start the thread here so that we don't busy-wait in run()
		// waiting for the surface to be created
		_thread.setRunning(true);
		_thread.start();
	}

	/*
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched. WARNING: after this method returns, the Surface/Canvas must
	 * never be touched again!
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// we have to tell thread to shut down & wait for it to finish, or else
		// it might touch the Surface after we return and explode
		boolean retry = true;
		_thread.setRunning(false);
		while (retry) {
			try {
				_thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return _thread.touchEvent(event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return _thread.keyUp(keyCode, msg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return _thread.keyDown(keyCode, msg);
	}
	
	
	/**
	 * Thread to update the frame
	 */
	class GameThread extends Thread {
		// Boolean state
		private boolean _run = false;
		private boolean _paused = false;

		//surface view
		private SurfaceHolder _surfaceHolder;
		
		
		//background
		private RectF _background;
		private Paint _paint;
		private Bitmap _imageBackgroundGame;
		private Bitmap _imageBackgroundMenu;
		private Bitmap _imagePause;

		private MediaPlayer _mPGameStart;
		
		
		//frame and rectD pause, quit, etc...
		private int _canvasHeight = 1;
		private int _canvasWidth = 1;
		private Bitmap _imageBPause;
		private Bitmap _imageBPlay;
		private Bitmap _imageBQuit;
		private Bitmap _imageBSpeed;
		private double _counterGo = 0;
		private Bitmap _imageGo;
		private Bitmap _imageGo1;
		private Bitmap _imageGo2;
		private Bitmap _imageGo3;
		
		
		private Rect _rectBPausePlay = new Rect(0,0,0,0);
		private Rect _rectBQuit = new Rect(0,0,0,0);
		private Rect _rectBSpeed = new Rect(0,0,0,0);
		
		// Rocket
		private Rocket _rocket;
		
		private float _viewHeight = 0;
		private float _nextViewHeight = 0;
		private double _updateTimeView = 0;
		private double _timeLastView = 0;
		
		
		
		private BonusManager _bonusManager;
		private EnemyManager _enemyManager;
		private EffectManager _effectManager;
		
		private boolean _isLose = false;
		private boolean _isMenu = true;
		private boolean _isQuitIntent = false;
		
		private int _menuIsBonus = 0;
		

		/**
		 * Constructs the animation thread
		 * 
		 * @param surfaceHolder
		 *            the surface we draw to
		 * @param context
		 *            the context
		 * @param handler
		 *            an Android message handler (not used)
		 */
		
		public GameThread(SurfaceHolder surfaceHolder, Context context,
				Handler handler) {
			//sound
			_mPGameStart = MediaPlayer.create(context, R.raw.game_start);

			//effectLib
			_effectManager = new EffectManager(context);
			
			// get handles to some important objects
			_surfaceHolder = surfaceHolder;
			_context = context;

			_paint = new Paint();
			_paint.setAntiAlias(true);
			_paint.setARGB(255, 255, 0, 0);
			
			//background
			_background = new RectF(0,0,0,0);
			
		
			//loadbitmaap
			loadBitmap(context);

			
			//init sprite:
			_viewHeight = 0;
			_nextViewHeight = 0;
			_updateTimeView = 0;
			_timeLastView = 0;
			_isLose = false;
			_rocket = new Rocket(context);
			_bonusManager = new BonusManager(context, _rocket, _boolQuality);
			_enemyManager = new EnemyManager(context);
		
			_updateTimeView = 100;
			// Starting the clock now puts the first camera target recompute 100 ms after
			// construction.
			_timeLastView  = System.currentTimeMillis();
		}
		
		

		public void setIsMenu(boolean menu){
			_isMenu = menu;
		}
		
		
		@Override
		public void run() {
			// Each frame draws while holding the surface holder lock. setSurfaceSize() and
			// touchEvent() take the same lock, so size and input changes never land mid-frame.
			while (_run) {
				// lock the piste
				while (_paused) {
					try {
						sleep(100);
					} catch (InterruptedException e) {
					}
				}
				Canvas c = null;
				try {
					c = _surfaceHolder.lockCanvas(null);
					synchronized (_surfaceHolder) {
						if(_isMenu){
							updateMenu(c);
						}else{
							updateGame(c);
						}
					}
				} finally {
					// unlock the piste if a problem
					if (c != null) {
						_surfaceHolder.unlockCanvasAndPost(c);
					}
				}
			} 
		}
		

		/**
		 * Used to signal the thread whether it should be running
		 * or not. Passing true allows the thread to run; passing
		 * false will shut it down if it's already running. Calling
		 * start() after this was most recently called with false
		 * will result in an immediate shutdown.
		 * 
		 * @param b
		 *            true to run, false to shut down
		 */
		public void setRunning(boolean b) {
			_run = b;
		}

		/**
		 * get the rocket.
		 */
		public Rocket getRocket() {
			return _rocket;
		}
		
		

		private void updateMenu(Canvas c) {
				if( _boolQuality == true){//menu particule
					_effectManager.update(_canvasWidth, true, _rocket.getIsDown());
				}
				
				// updateMenu() runs every frame after a loss. _isQuitIntent makes sure the score
				// screen is launched only once. The score passed is top points plus score,
				// truncated to int.
				if(_isLose && _isQuitIntent == false){
					_isQuitIntent = true;
					Intent mainIntent = new Intent(_activity,
							EdittextActivity.class);
					mainIntent.putExtra("score", (int)(_rocket.getTopPoints() + _rocket.getScore()));
					_activity.startActivity(mainIntent);
					_activity.finish();
				}
				
                updateDrawMenu(c);
		}
		

		private void updateDrawMenu(Canvas canvas)
        {
                // rect fond
				
				_paint.setARGB(255, 0, 0, 0);
                _background.set(0, 0,_canvasWidth,_canvasHeight);
                canvas.drawRect(_background, _paint);
                
                // After the quit intent is sent, only the black fill and particles are drawn.
                if(_isMenu && _isQuitIntent == false){
                	canvas.drawBitmap(_imageBackgroundMenu, 0, 0, null);
                	
                	if(_menuIsBonus == 0){//init bonus in menu
                		 // random()*2 lies in [0,2), so ceil gives 1 or 2. It gives 0 only if
                		 // random() returns exactly 0, and 0 means "unset", so the pick is simply
                		 // retried on the next frame.
                		 _menuIsBonus = (int) Math.ceil(Math.random()*2); // pick bonus (1) or enemy (2) showcase
                	}
                	
                	if(_menuIsBonus == 1){
                		_bonusManager.drawLib(canvas, _paint);
                	}else if(_menuIsBonus == 2){
                		_enemyManager.drawLib(canvas, _paint);
                	}
                
                
                }

                if( _boolQuality == true){ //et si on dessine les particules
        			 _effectManager.draw(canvas, _paint, true);
        		}
               
                
        }
		

		private void updateGame(Canvas c) {
			
			
			double timeCurrent = System.currentTimeMillis();
			
			// The camera target is recomputed at most once every _updateTimeView (100 ms). The
			// easing below runs every frame.
			if(_timeLastView + _updateTimeView <  timeCurrent ) { //quand il faut update la vue
				_timeLastView  = timeCurrent;
				
				// Worked example: posY 1000, canvas height 800, view 250, old target 300 gives
				// 1000 - (-50) - 800 + 100 = 350.
				_nextViewHeight =  _rocket.getPosY() - (_viewHeight - _nextViewHeight) - _canvasHeight;
				_nextViewHeight += 100;  	
			}
			
			// The camera eases toward the target: 10% of the gap per frame when the target is
			// ahead, 5% when it is behind. For example, view 0 with target 200 becomes 20, then
			// 38.
			if(_nextViewHeight  >= _viewHeight ){
				_viewHeight = (float) (_viewHeight + (_nextViewHeight-_viewHeight)*0.1);
			}else{
				_viewHeight = (float) (_viewHeight - (_viewHeight-_nextViewHeight)*0.05);
			}
			
			
			// Once _isLose is set, the next frame goes through updateMenu(), which launches the
			// score screen.
			_isMenu = _isLose;
			_rocket.update(this, _boolSoundFX, _enemyManager, _varSens);
			
			if (_rocket.getIsPause() == false)		{
				_bonusManager.update(_rocket,_viewHeight, _canvasWidth, _context, this,_activity, _boolSoundFX, _boolVibrate);
				
				//enemi update
				_enemyManager.update(_context, _rocket, _viewHeight, _activity, _boolSoundFX);
			
				
				if(_boolQuality == true){
					_effectManager.update(_canvasWidth, false, _rocket.getIsDown());
				}
			}

			updateDrawGame(c);
		}

		
		
		//draw the game
		private void updateDrawGame(Canvas canvas) {

            // Draw background
			
			_paint.setARGB(255, 100, 100, 100);
            _background.set(0, 0,_canvasWidth,_canvasHeight);
            canvas.drawRect(_background, _paint);
            
            // The background scrolls at half the view speed, with two tiles stacked 500 px apart.
            // The integer division happens before ceil, so ceil changes nothing.
            int yBackground = (int) Math.ceil((int) _viewHeight/2); // background scrolls at half speed, tiled every 500 px

            // Negative offsets are wrapped into range. For example, view -1300 gives -650, then
            // -150, then 350, so the tiles are drawn at -350 and 150.
            while(yBackground < 0){
            	yBackground += 500;
            }
            
            
            canvas.drawBitmap(_imageBackgroundGame, 0, -yBackground, null);
            canvas.drawBitmap(_imageBackgroundGame, 0, -yBackground +500, null);

            _paint.setARGB(255, 255, 255, 255);

            
    		//draw particle
            if( _boolQuality == true){ //et si on dessine les particules
   			 _effectManager.draw(canvas, _paint, false);
            }
            
            //draw bonus
			_bonusManager.draw(canvas, _paint, _viewHeight);
			
            //draw ennemi
            _enemyManager.draw(canvas, _paint);
            
            
            
            
            //draw Rocket
			_rocket.draw(canvas, _paint, _viewHeight, (float) ((_viewHeight - _nextViewHeight)*0.05));
            
			
		
			//draw le score
            _rocket.drawScore( canvas, new PointF(30f,20f), 1, 0f); 
          
            //draw Pause Quit
            if(_rocket.getIsPause()){
            	canvas.drawBitmap(_imageBPlay, new Rect(0,0,30,30), _rectBPausePlay, null); 
            }else{
            	canvas.drawBitmap(_imageBPause, new Rect(0,0,30,30), _rectBPausePlay, null); 
            }
            canvas.drawBitmap(_imageBQuit, new Rect(0,0,30,30), _rectBQuit, null);
            canvas.drawBitmap(_imageBSpeed, new Rect(0,0,70,70), _rectBSpeed, null);
            
            
            // _counterGo == 0 marks the first game frame. It stores the start time and plays the
            // start sound once.
            if(_counterGo == 0){//init the scene
            	_counterGo = System.currentTimeMillis();
            	 if(_boolSoundFX == true) {
            		 _mPGameStart.start();
            	 }
            	  
            }
            
            //draw go
            if(_counterGo - System.currentTimeMillis() > -1000 ) {
            	// Centres the 67x89 image. With width 480 the destination spans x 207 to 274.
            	canvas.drawBitmap(_imageGo3, new Rect(0,0,67,89), new Rect(_canvasWidth/2 - 33, _canvasHeight/2 - 44,_canvasWidth/2 - 33 + 67, _canvasHeight/2 - 44 + 89), null);
            	
            }else if(_counterGo - System.currentTimeMillis() > -2000 ) {
            	canvas.drawBitmap(_imageGo2, new Rect(0,0,67,89), new Rect(_canvasWidth/2 - 33, _canvasHeight/2 - 44,_canvasWidth/2 - 33 + 67, _canvasHeight/2 - 44 + 89), null);
            }else  if(_counterGo - System.currentTimeMillis() > -3000 ) {
            	canvas.drawBitmap(_imageGo1, new Rect(0,0,67,89), new Rect(_canvasWidth/2 - 33, _canvasHeight/2 - 44,_canvasWidth/2 - 33 + 67, _canvasHeight/2 - 44 + 89), null);
            
            }else if(_counterGo - System.currentTimeMillis() > -4000 ) {
            	_rocket.addStock(100f);
            	_rocket.setIsPause(false);
            	canvas.drawBitmap(_imageGo, new Rect(0,0,138,89), new Rect(_canvasWidth/2 -69, _canvasHeight/2 - 44,_canvasWidth/2 -69 + 138, _canvasHeight/2 - 44 + 89), null);
            }else{
            	_mPGameStart.release();
            }
            
            // Same score-nonzero condition that touchEvent() uses before it allows toggling pause.
            if(_rocket.getIsPause() && _rocket.getScore() != 0)  {
            	canvas.drawBitmap(_imagePause, new Rect(0,0,138,63), new Rect(_canvasWidth/2 -69, _canvasHeight/2 - 31,_canvasWidth/2 -69 + 138, _canvasHeight/2 - 31 + 63), null);
            }
            
            
        }
		
		

		
		/* Callback invoked when the surface dimensions change. */
		public void setSurfaceSize(int width, int height) {
			// synchronized to make sure these all change atomically
			synchronized (_surfaceHolder) {
				_canvasWidth = width;
				_canvasHeight = height;

				//Appel des fonctions de redimensionnement écran
				_rocket.setSurfaceSize(width, height);
				_bonusManager.setSurfaceSize(width, height);
				_enemyManager.setSurfaceSize(width, height);
				
				// These rects are both drawn into and hit-tested by touchEvent(). Their sizes
				// (30x30, 30x30, 70x70) match the source rects used when drawing. With width 480,
				// pause/play spans x 450 to 480, y 55 to 85.
				_rectBPausePlay = new Rect(_canvasWidth-30, 55,_canvasWidth, 85);
				_rectBQuit = new Rect(0,_canvasHeight-30, 30, _canvasHeight);
				_rectBSpeed = new Rect(_canvasWidth-70, _canvasHeight-70,_canvasWidth, _canvasHeight);
				
				
			}
		}
		
		/**
		 * Resumes a saved game straight into play, with camera positions defaulting to 0 when the
		 * keys are absent.
		 */
		public void reStart(SharedPreferences settings){
			_rocket.reStart(settings);
			_bonusManager.reStart(settings, _context, _boolQuality);
			_viewHeight = settings.getInt("viewheight", 0); 
			_nextViewHeight = settings.getInt("nextviewheight", 0);

			_isMenu = false;
			_isLose = false;
			// This value lies far before the current clock, so every countdown test fails and a
			// resumed game skips the 3-2-1-Go sequence.
			_counterGo = 1000000000;
		}
		
		/**
		 * Runs under the surface lock so game state never changes while a frame is being drawn.
		 */
		public boolean touchEvent(MotionEvent event) {
			synchronized (_surfaceHolder) {
			
			boolean aReturn = false;
			int x = (int) event.getX();
			int y = (int) event.getY();
			 
			switch (event.getAction()) {
			// Only ACTION_DOWN acts. Checks run in priority order: leave menu, pause toggle, quit,
			// super, then fire at the touch point.
			case MotionEvent.ACTION_DOWN :
				if(_isMenu && _isQuitIntent == false){
					_rocket.init();
					_bonusManager.init(_context, _rocket);
					// Current and target camera are set equal, so the camera does not ease at the
					// start.
					_viewHeight = -_rocket.getPoints();
					_nextViewHeight = -_rocket.getPoints();
					
					_isMenu = false;
					_isLose = false;
				}else if(_rocket.getScore()!= 0 && _rectBPausePlay.contains(x, y)){
					_rocket.setIsPause(!_rocket.getIsPause());
				}else if(_rectBQuit.contains(x, y)){
					Intent mainIntent = new Intent(_activity,
							MenuActivity.class);
					_activity.startActivity(mainIntent);
					_activity.finish();
					
				}else if(_rocket.getIsPause() == false && _rectBSpeed.contains(x, y)){
					_rocket.useSuper();
				}else{
					if(_rocket.getIsPause() == false){
						_rocket.fire(x,y,_viewHeight, _boolSoundFX);
					}
				}
				aReturn = true;
				break;
			case MotionEvent.ACTION_MOVE :
				aReturn = true;
				break;
			case MotionEvent.ACTION_UP :
				aReturn = true;
				break;
			}

			return aReturn;
			}
		}
		
		
		// Only the two D-pad keys are taken; Back and the volume keys go on to the activity.
		public boolean keyUp(int keyCode, KeyEvent msg) {
			boolean handled = keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;

			// Each key release moves the rocket 30 px sideways.
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				_rocket.setPosX(_rocket.getPosX()-30);
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				_rocket.setPosX(_rocket.getPosX()+30);
			}
			
			return handled;
		}
		
		public boolean keyDown(int keyCode, KeyEvent msg) {
			return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
		}

		/**
		 * get the next view height
		 * @return
		 */
		public float getNextViewHeight() {
			return _nextViewHeight;
		}
		
	

		/**
		 * set the next view height
		 * @param nextViewHeight
		 */
		public void setNextViewHeight(float nextViewHeight) {
			_nextViewHeight = nextViewHeight;
		}

		/**
		 * set whether or not the game is lost.
		 * @param lose
		 */
		public void setIsLose(boolean lose) {
			_isLose = lose;
		}

		/**
		 * Get the BonusManager 
		 * @return
		 */
		public BonusManager getBonusManager() {
			return _bonusManager;
		}
		

		/**
		 * set the current view height
		 * @param viewHeight
		 */
		public void setViewHeight(float viewHeight) {
			_viewHeight = viewHeight;
		}

		/**
		 * Lets go of the wake lock taken in the GameView constructor. Music is stopped only under
		 * the same flag that created it.
		 */
		public void release() {
			
			if(_wl.isHeld()) {
				_wl.release();
			}
			
			//stop son music
	        if(_boolSoundMusic == true)//presence de la music
	        {
	        	 _mPMusic.stop();
	        	 _mPMusic.release();
	        }
	        
	        if(_enemyManager != null){
	        	_enemyManager.release();	
	        }
			
	        
		}

		public int getViewHeight() {
			return (int) _viewHeight;
		}

		public EnemyManager getEnnemiManager() {
			return _enemyManager;
		}
		
		public boolean getIsQuitIntent(){
			return _isQuitIntent;
		}

		/**
		 * Recycled bitmaps cannot be drawn again. loadBitmap() must run before the next frame
		 * draws them.
		 */
		public void recycleBitmap() {
			_imageBackgroundGame.recycle();
			_imageBackgroundMenu.recycle();
			_imageBPause.recycle();
			_imageBPlay.recycle();
			_imageBQuit.recycle();
			_imageBSpeed.recycle();
			_imageGo.recycle();
			_imageGo1.recycle();
			_imageGo2.recycle();
			_imageGo3.recycle();
			_imagePause.recycle();
			
			
		}
		

		public void loadBitmap(Context context)
        {
			//Loading bitmaps
			_imageBackgroundGame = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.background_game);
			_imageBackgroundMenu = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.background_menugame);

            _imageBPause = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.b_pause);
            _imageBPlay = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.b_play);
            _imageBQuit = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.b_quit);
            _imageBSpeed = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.b_speed);
            _imageGo = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.go);
            _imageGo1 = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.go1);
            _imageGo2 = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.go2);
            _imageGo3 = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.go3);
            _imagePause = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.pause);
            

        }


	}

	
	
}
