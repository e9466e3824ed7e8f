/*
 * Runs the game's menu on a SurfaceView. A MenuThread loop repaints the current screen each frame,
 * while touches from the UI thread switch screens, toggle options or launch StarocketActivity. The
 * screen in view is the string _menu, and drawing, touch handling and size changes all lock the
 * SurfaceHolder, so changes land between frames. When it is built, the thread reads three private
 * files: the score list, the options and the checkpoint locks. The option screen writes the
 * options file back in the same format. init registers the surface callbacks, which start, stop
 * and join the thread that init creates.
 */
package com.fenrimex.starocket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MenuView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Owns all menu state and bitmaps, draws frames in run(), and handles touches passed in by the
	 * outer view's onTouchEvent.
	 */
	class MenuThread extends Thread {
		
		// Bitmaps 
		private Bitmap _bgGeneral;
		private Bitmap _bgMode;
		private Bitmap _bgCheck;
		private Bitmap _bgScore;
		private Bitmap _bgOption;
		private Bitmap _bPlay;
		private Bitmap _bCheck;
		private Bitmap _bScore;
		private Bitmap _bOption;
		private Bitmap _bBack;
		private Bitmap _bNormal;
		private Bitmap _bExtreme;
		private Bitmap _cp1;
		private Bitmap _cp2;
		private Bitmap _cp3;
		private Bitmap _cp4;
		private Bitmap _cp5;
		private Bitmap _cp6;
		private Bitmap _cp7;
		private Bitmap _cp8;
		private Bitmap _lock;
		private Bitmap _bPrev;
		private Bitmap _bNext;
		private Bitmap _bOn;
		private Bitmap _bOff;
		private Bitmap _b1;
		private Bitmap _b2;
		private Bitmap _b3;
		private Bitmap _blow;
		private Bitmap _bfull;
		
		/**
		 * Loop flag for run(): set by surfaceCreated and cleared by surfaceDestroyed before it
		 * joins the thread.
		 */
		private boolean _run = false;
		private boolean _paused = false;
		private boolean _toFinish = false;
		private int _canvasHeight = 1;
		private int _canvasWidth = 1;
		
		/**
		 * Index 0..7 of the checkpoint centred in the carousel; prev and next wrap it around at
		 * both ends.
		 */
		private int _cpSelect = 0;
		/**
		 * Current carousel scroll in pixels. updateMenu eases it toward _cpSelect*195, and 195 is
		 * the spacing between neighbouring checkpoint tiles.
		 */
		private float _refX = 0;
		
		/**
		 * true means locked; loadCpLock overwrites these from the "lock" file when it has content.
		 */
		private boolean _cp1Lock = true;
		private boolean _cp2Lock = true;
		private boolean _cp3Lock = true;
		private boolean _cp4Lock = true;
		private boolean _cp5Lock = true;
		private boolean _cp6Lock = true;
		private boolean _cp7Lock = true;
		private boolean _cp8Lock = true;
		
		/**
		 * Checkpoint tiles are 175 px squares in one row, 195 px apart. updateMenu shifts them as
		 * the carousel scrolls, so they serve both as draw targets and as live hit areas.
		 */
		private Rect _rectCp1 = new Rect(80,160,255,335);
		private Rect _rectCp2 = new Rect(275,160,450,335);
		private Rect _rectCp3 = new Rect(470,160,645,335);
		private Rect _rectCp4 = new Rect(665,160,840,335);
		private Rect _rectCp5 = new Rect(860,160,1035,335);
		private Rect _rectCp6 = new Rect(1055,160,1230,335);
		private Rect _rectCp7 = new Rect(1250,160,1425,335);
		private Rect _rectCp8 = new Rect(1445,160,1620,335);
		/**
		 * Fixed-pixel button areas. Each one is both the draw destination and the touch hit test
		 * for its screen.
		 */
		private Rect _rectPlay = new Rect(60,100,260,160);
		private Rect _rectCheck = new Rect(60,180,260,240);
		private Rect _rectScore = new Rect(60,260,260,320);
		private Rect _rectOption = new Rect(60,340,260,400);
		private Rect _rectBack = new Rect(5,450,35,480);
		private Rect _rectNormal = new Rect(60,140,260,200);
		private Rect _rectExtreme = new Rect(60,220,260,280);
		/**
		 * Option switches stacked in one column, 50 px tall each, with a one-pixel gap between
		 * them.
		 */
		private Rect _rectSoundFX = new Rect(210,145,293,195);
		private Rect _rectSoundMusic = new Rect(210,196,293,246);
		private Rect _rectVibrate = new Rect(210,247,293,297);
		private Rect _rectQuality = new Rect(210,298,293,348);
		private Rect _rectSens = new Rect(210,349,293,399);
		/**
		 * Defaults used when the "options" file is missing or empty.
		 */
		private boolean _boolSoundFX = true;
		private boolean _boolSoundMusic = false;
		private boolean _boolVibrate = true;
		private boolean _boolQuality = true;
		private int _varSens = 2;
		private Rect _rectPrev = new Rect(5,223,53,271); 
		private Rect _rectNext = new Rect(267,223,315,271);
		
		/**
		 * Names the screen to draw and to route touches to: general, mode, checkpoint, score or
		 * option.
		 */
		private String _menu = "general";
		private String _scores="";
		/**
		 * Score entries split from the "topscore" file, in file order; the score screen shows the
		 * first ten.
		 */
		private ArrayList<String> _arrayScoresOriginal = new ArrayList<String>();
		
		private MediaPlayer _mPClick;
		private EffectManager _effectManager;
		private SurfaceHolder _surfaceHolder;
		private Paint _paint;
		private RectF _background;
		
		public MenuThread(SurfaceHolder surfaceHolder, Context context, Handler handler) {
			// One shared click player; surfaceDestroyed releases it once the thread has stopped.
			_mPClick = MediaPlayer.create(context, R.raw.menu_click);
			
			// Retrieve top score
			try {
				// One read fills at most this buffer; trim drops the unused zero bytes after the text.
				byte[] buffer = new byte[100000];
				// The constructor reads files through the outer _activity, so init must set
				// _activity before it builds this thread.
				FileInputStream fis = _activity.openFileInput("topscore");
			
				if(fis!=null) {
					fis.read(buffer);
					fis.close();
				
					_scores= new String(buffer).trim();
				}
			} 
			catch(FileNotFoundException e) { e.printStackTrace();} 
			catch(IOException e) { e.printStackTrace();}
		
			// Load options
			loadOptions();
			
			// Load checkpoint possibilities
			loadCpLock();
			
			// Parse score
			String[] array = _scores.split(":");
			// Entries are separated by ':'; a file with no ':' yields a single entry holding all
			// of its text.
			for(int i=0;i<array.length;i++)
				_arrayScoresOriginal.add(array[i]);
			
			_effectManager=new EffectManager(context);
			_surfaceHolder = surfaceHolder;
            // This writes the outer view's _context, as MenuThread declares no field of that name.
            _context = context;
            
            _paint = new Paint();
            _paint.setAntiAlias(true);
            _paint.setARGB(255,255,0,0);
            
            _background = new RectF(0,0,0,0);
            
			// Bitmaps are decoded last; recycleBitmap and loadBitmap later release and reload them
			// in pairs.
			loadBitmap(context);
		}
		
		/**
		 * Reads the "lock" file as eight comma-separated fields, one per checkpoint in order. "0"
		 * unlocks that checkpoint and any other value locks it; a missing file leaves every flag
		 * at its current value.
		 */
		public void loadCpLock() {
			// Only the first flag is reset here; the other seven keep whatever they held before.
			_cp1Lock = true;
			
			try {
				byte[] buffer = new byte[1000];
				FileInputStream fis = _activity.openFileInput("lock");
			
				if(fis!=null) {
					fis.read(buffer);
					fis.close();
				
					String temp= new String(buffer);
					temp=temp.trim();
					
					// An empty file leaves the flags unchanged; a non-empty one is indexed at
					// positions 0 to 7.
					if(temp.length()!=0) {
						String[] array = temp.split(",");
						
						if(array[0].compareTo("0")==0)
							_cp1Lock=false;
						else
							_cp1Lock=true;
						if(array[1].compareTo("0")==0)
							_cp2Lock=false;
						else
							_cp2Lock=true;
						if(array[2].compareTo("0")==0)
							_cp3Lock=false;
						else
							_cp3Lock=true;
						if(array[3].compareTo("0")==0)
							_cp4Lock=false;
						else
							_cp4Lock=true;
						if(array[4].compareTo("0")==0)
							_cp5Lock=false;
						else
							_cp5Lock=true;
						if(array[5].compareTo("0")==0)
							_cp6Lock=false;
						else
							_cp6Lock=true;
						if(array[6].compareTo("0")==0)
							_cp7Lock=false;
						else
							_cp7Lock=true;
						if(array[7].compareTo("0")==0)
							_cp8Lock=false;
						else
							_cp8Lock=true;
					}
				}
			} 
			catch(FileNotFoundException e) { e.printStackTrace();} 
			catch(IOException e) { e.printStackTrace();}
		}
		
		/**
		 * Reads "options" as five comma-separated fields: sound FX, music, vibrate, quality, then
		 * sensitivity. In the first four, "0" means off and anything else means on, so "1,0,1,1,2"
		 * turns music off and sets sensitivity 2.
		 */
		public void loadOptions() {
			try {
				byte[] buffer = new byte[1000];
				FileInputStream fis = _activity.openFileInput("options");
			
				if(fis!=null) {
					fis.read(buffer);
					fis.close();
			
					String temp = new String(buffer);
					temp=temp.trim();
					
					if(temp.length()!=0) {
						String[] array = temp.split(",");
						
						if(array[0].compareTo("0")==0)
							_boolSoundFX=false;
						else
							_boolSoundFX=true;
						if(array[1].compareTo("0")==0)
							_boolSoundMusic=false;
						else
							_boolSoundMusic=true;
						if(array[2].compareTo("0")==0)
							_boolVibrate=false;
						else
							_boolVibrate=true;
						if(array[3].compareTo("0")==0)
							_boolQuality=false;
						else
							_boolQuality=true;
						// A sensitivity value other than 1, 2 or 3 keeps the previous _varSens.
						if(array[4].compareTo("1")==0)
							_varSens=1;
						else if(array[4].compareTo("2")==0)
							_varSens=2;
						else if(array[4].compareTo("3")==0)
							_varSens=3;
					}
				}
			} catch(FileNotFoundException e) { e.printStackTrace();} catch(IOException e) { e.printStackTrace();}
		}
		
		/**
		 * Frame loop: lock the canvas, update and draw under the holder lock, then post. It
		 * repeats until setRunning(false).
		 */
		@Override
		public void run() {
			while (_run) {
				
				// While paused, the thread polls every 100 ms instead of drawing.
				while(_paused) {
					try {
						sleep(100);
					} catch (InterruptedException e) { }
				}
				
				Canvas c = null;
				
				try {
					// Locking the whole canvas with null means each frame repaints every pixel,
					// which updateDrawMenu does by filling black first.
					c = _surfaceHolder.lockCanvas(null);
					
					// touchEvent and setSurfaceSize take this same lock, so a tap or a resize
					// never lands in the middle of a frame.
					synchronized (_surfaceHolder) {
						
						this.updateMenu(c);
						
					}
				} finally {
					// Posting in finally returns the canvas to the surface even when drawing
					// throws.
					if (c != null)
						_surfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
		
		public void setRunning(boolean b) {
			_run = b;
		}
		
		/**
		 * Draws the frame, advances the effects when quality is on, and then moves the checkpoint
		 * carousel one easing step.
		 */
		private void updateMenu(Canvas c) {
			
			if(!_toFinish)
				this.updateDrawMenu(c);
			
			// Low quality skips both the update and the draw of the effect manager.
			if(_boolQuality)
				_effectManager.update(_canvasWidth,true,false);
			
			// Step size is a tenth of the remaining distance plus one, so scrolling slows near the
			// target and lands on it exactly. Moving from 0 to 195 gives steps 20, 18, 16, and so
			// on down to 1. A step never exceeds the distance left, so at most one of the two
			// branches moves per frame.
			int d = (int)(Math.abs(_refX-(_cpSelect*195))*0.1)+1;
			// The tile rectangles move opposite to _refX, so the selected tile slides into the
			// place that tile 1 held at rest.
			if(_refX<(_cpSelect*195)) {
				_refX+=d;
				_rectCp1.left-=d;_rectCp1.right-=d;
				_rectCp2.left-=d;_rectCp2.right-=d;
				_rectCp3.left-=d;_rectCp3.right-=d;
				_rectCp4.left-=d;_rectCp4.right-=d;
				_rectCp5.left-=d;_rectCp5.right-=d;
				_rectCp6.left-=d;_rectCp6.right-=d;
				_rectCp7.left-=d;_rectCp7.right-=d;
				_rectCp8.left-=d;_rectCp8.right-=d;

			}
			// Backward scroll, as after the wrap from 7 to 0: the distance starts at 1365, so the
			// first step is 137.
			if(_refX>(_cpSelect*195)) {
				_refX-=d;
				_rectCp1.left+=d;_rectCp1.right+=d;
				_rectCp2.left+=d;_rectCp2.right+=d;
				_rectCp3.left+=d;_rectCp3.right+=d;
				_rectCp4.left+=d;_rectCp4.right+=d;
				_rectCp5.left+=d;_rectCp5.right+=d;
				_rectCp6.left+=d;_rectCp6.right+=d;
				_rectCp7.left+=d;_rectCp7.right+=d;
				_rectCp8.left+=d;_rectCp8.right+=d;
			}
		}
		
		/**
		 * Paints a black fill, then the current screen's background at its natural size, then its
		 * widgets. The back button and the effects are drawn last, over every screen.
		 */
		private void updateDrawMenu(Canvas canvas) {
			
			_paint.setARGB(255,0,0,0);
			_background.set(0,0,_canvasWidth,_canvasHeight);
			canvas.drawRect(_background, _paint);

			// Screens are matched by reference (==) against these literals. A value given to
			// setMenu selects a screen only if it is the same interned literal.
			if(_menu == "general") {
				canvas.drawBitmap(_bgGeneral, 0, 0, null);
				canvas.drawBitmap(_bPlay, new Rect(0,0,200,60), _rectPlay, null);
				canvas.drawBitmap(_bCheck, new Rect(0,0,200,60), _rectCheck, null);
				canvas.drawBitmap(_bScore, new Rect(0,0,200,60), _rectScore, null);
				canvas.drawBitmap(_bOption, new Rect(0,0,200,60), _rectOption, null);
			}		
			else if(_menu == "mode") {
				canvas.drawBitmap(_bgMode, 0, 0, null);
				canvas.drawBitmap(_bNormal, new Rect(0,0,200,60), _rectNormal, null);
				canvas.drawBitmap(_bExtreme, new Rect(0,0,200,60), _rectExtreme, null);
			}
			else if(_menu == "checkpoint") {
				// Each tile is drawn at its scrolled rectangle, with the lock image laid over it
				// when its flag is set.
				canvas.drawBitmap(_bgCheck, 0, 0, null);
				canvas.drawBitmap(_cp1, new Rect(0,0,175,175), _rectCp1, null);
				if(_cp1Lock)
					canvas.drawBitmap(_lock, new Rect(0,0,175,175), _rectCp1, null);
				canvas.drawBitmap(_cp2, new Rect(0,0,175,175), _rectCp2, null);
				if(_cp2Lock)
					canvas.drawBitmap(_lock, new Rect(0,0,175,175), _rectCp2, null);
				canvas.drawBitmap(_cp3, new Rect(0,0,175,175), _rectCp3, null);
				if(_cp3Lock)
					canvas.drawBitmap(_lock, new Rect(0,0,175,175), _rectCp3, null);
				canvas.drawBitmap(_cp4, new Rect(0,0,175,175), _rectCp4, null);
				if(_cp4Lock)
					canvas.drawBitmap(_lock, new Rect(0,0,175,175), _rectCp4, null);
				canvas.drawBitmap(_cp5, new Rect(0,0,175,175), _rectCp5, null);
				if(_cp5Lock)
					canvas.drawBitmap(_lock, new Rect(0,0,175,175), _rectCp5, null);
				canvas.drawBitmap(_cp6, new Rect(0,0,175,175), _rectCp6, null);
				if(_cp6Lock)
					canvas.drawBitmap(_lock, new Rect(0,0,175,175), _rectCp6, null);
				canvas.drawBitmap(_cp7, new Rect(0,0,175,175), _rectCp7, null);
				if(_cp7Lock)
					canvas.drawBitmap(_lock, new Rect(0,0,175,175), _rectCp7, null);
				canvas.drawBitmap(_cp8, new Rect(0,0,175,175), _rectCp8, null);
				if(_cp8Lock)
					canvas.drawBitmap(_lock, new Rect(0,0,175,175), _rectCp8, null);
				
				canvas.drawBitmap(_bPrev, new Rect(0,0,48,48), _rectPrev, null);
				canvas.drawBitmap(_bNext, new Rect(0,0,48,48), _rectNext, null);
			}
			else if(_menu == "score") {
				// Up to ten entries are drawn: the first three at size 20 and the rest at size 16,
				// each only if the list is that long.
				canvas.drawBitmap(_bgScore, 0, 0, null);
				
				_paint.setARGB(255,255,96,0);
				_paint.setTextSize(20);
				
				// The first entry has its own x position, 112; the others start at x 90.
				if(_arrayScoresOriginal.size()>0)
					canvas.drawText(_arrayScoresOriginal.get(0), 112, 180, _paint);
				
				if(_arrayScoresOriginal.size()>1)
					canvas.drawText(_arrayScoresOriginal.get(1), 90, 225, _paint);
				
				if(_arrayScoresOriginal.size()>2)
					canvas.drawText(_arrayScoresOriginal.get(2), 90, 255, _paint);
				
				_paint.setTextSize(16);
				if(_arrayScoresOriginal.size()>3)
					canvas.drawText(_arrayScoresOriginal.get(3), 90, 280, _paint);
				
				if(_arrayScoresOriginal.size()>4)
					canvas.drawText(_arrayScoresOriginal.get(4), 90, 302, _paint);
				
				if(_arrayScoresOriginal.size()>5)
					canvas.drawText(_arrayScoresOriginal.get(5), 90, 324, _paint);
				
				if(_arrayScoresOriginal.size()>6)
					canvas.drawText(_arrayScoresOriginal.get(6), 90, 346, _paint);
				
				if(_arrayScoresOriginal.size()>7)
					canvas.drawText(_arrayScoresOriginal.get(7), 90, 368, _paint);
				
				if(_arrayScoresOriginal.size()>8)
					canvas.drawText(_arrayScoresOriginal.get(8), 90, 390, _paint);
				
				if(_arrayScoresOriginal.size()>9)
					canvas.drawText(_arrayScoresOriginal.get(9), 90, 412, _paint);
			}
			else if(_menu == "option") {
				// Each switch draws the on or off image for its current state. Quality shows low
				// when off and full when on.
				canvas.drawBitmap(_bgOption, 0, 0, null);
				if(_boolSoundFX)
					canvas.drawBitmap(_bOn, new Rect(0,0,83,50), _rectSoundFX, null);
				else
					canvas.drawBitmap(_bOff, new Rect(0,0,83,50), _rectSoundFX, null);
				if(_boolSoundMusic)
					canvas.drawBitmap(_bOn, new Rect(0,0,83,50), _rectSoundMusic, null);
				else
					canvas.drawBitmap(_bOff, new Rect(0,0,83,50), _rectSoundMusic, null);
				if(_boolVibrate)
					canvas.drawBitmap(_bOn, new Rect(0,0,83,50), _rectVibrate, null);
				else
					canvas.drawBitmap(_bOff, new Rect(0,0,83,50), _rectVibrate, null);
				if(!_boolQuality)
					canvas.drawBitmap(_blow, new Rect(0,0,83,50), _rectQuality, null);
				else
					canvas.drawBitmap(_bfull, new Rect(0,0,83,50), _rectQuality, null);
				
				// Any sensitivity other than 1 or 2 is drawn with the image for 3.
				if(_varSens==1)
					canvas.drawBitmap(_b1, new Rect(0,0,83,50), _rectSens, null);
				else if(_varSens==2)
					canvas.drawBitmap(_b2, new Rect(0,0,83,50), _rectSens, null);
				else
					canvas.drawBitmap(_b3, new Rect(0,0,83,50), _rectSens, null);
			}
				
			// Back is drawn on every screen, the general screen included, where tapping it closes
			// the activity.
			canvas.drawBitmap(_bBack, new Rect(0,0,30,30), _rectBack, null);
			
			if(_boolQuality)
				_effectManager.draw(canvas,_paint, true);
		}
		
		/**
		 * Stores the size that sets the black fill's extent and the width given to the effect
		 * manager.
		 */
		public void setSurfaceSize(int width, int height) {
			synchronized (_surfaceHolder) {
				_canvasWidth = width;
				_canvasHeight = height;
			}
		}
		
		/**
		 * Returns true for down, move and up events so the view keeps receiving the gesture. Only
		 * ACTION_DOWN changes state, and any other action returns false.
		 */
		public boolean touchEvent(MotionEvent e) {
			synchronized (_surfaceHolder) {
				
				// getAction includes pointer-index bits, so secondary-pointer events fall through
				// to default.
				int action = e.getAction();
				
				switch(action) {
				case MotionEvent.ACTION_MOVE:
					break;

				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_DOWN:
				
					// The four menu buttons never overlap, so at most one of these independent ifs
					// fires. The else-if chain below keeps the new screen from also handling this
					// same tap.
					if(_menu == "general") {
					
						if(_rectPlay.contains((int)e.getX(), (int)e.getY())) {
							if(_boolSoundFX)
								_mPClick.start();
							_menu = "mode";
						}
						if(_rectCheck.contains((int)e.getX(), (int)e.getY())) {
							if(_boolSoundFX)
								_mPClick.start();
							_menu = "checkpoint";
							}
						if(_rectScore.contains((int)e.getX(), (int)e.getY())) {
							if(_boolSoundFX)
								_mPClick.start();
							_menu = "score";
						}
						if(_rectOption.contains((int)e.getX(), (int)e.getY())) {
							if(_boolSoundFX)
								_mPClick.start();
							_menu = "option";
						}
					}
				
					else if(_menu == "mode") {
						if(_rectNormal.contains((int)e.getX(), (int)e.getY())) {
							if(_boolSoundFX)
								_mPClick.start();
							// Normal mode starts the game with no checkpoint extra and closes the
							// menu activity.
							final Intent mainIntent = new Intent(_activity, StarocketActivity.class);
							_activity.startActivity(mainIntent);
							_activity.finish();
						}
						// Extreme only shows a toast; it plays no click and stays on this screen.
						if(_rectExtreme.contains((int)e.getX(), (int)e.getY())) {
							
							Toast.makeText(_context,"Coming soon ;)", Toast.LENGTH_SHORT).show();
							
						}
					}
					
					else if(_menu == "checkpoint") {
						// Prev and next change only the target index; updateMenu animates the
						// scroll. Tile taps use the tiles' current scrolled rectangles and act
						// only on unlocked tiles.
						if(_rectPrev.contains((int)e.getX(), (int)e.getY())) {
							if(_boolSoundFX)
								_mPClick.start();
							_cpSelect--;
							if(_cpSelect<0)
								_cpSelect=7;
						}
						else if(_rectNext.contains((int)e.getX(), (int)e.getY())) {
							if(_boolSoundFX)
								_mPClick.start();
							_cpSelect++;
							if(_cpSelect>7)
								_cpSelect=0;
						}
						else if(_rectCp1.contains((int)e.getX(), (int)e.getY()) && !_cp1Lock) {
							if(_boolSoundFX)
								_mPClick.start();
							final Intent mainIntent = new Intent(_activity, StarocketActivity.class);
							// The extra's key is the checkpoint number as text and its value is
							// always true; the game reads it to choose the starting checkpoint.
							mainIntent.putExtra("1", true);
							_activity.startActivity(mainIntent);
							_activity.finish();
						}
						else if(_rectCp2.contains((int)e.getX(), (int)e.getY()) && !_cp2Lock) {
							if(_boolSoundFX)
								_mPClick.start();
							final Intent mainIntent = new Intent(_activity, StarocketActivity.class);
							mainIntent.putExtra("2", true);
							_activity.startActivity(mainIntent);
							_activity.finish();
						}
						else if(_rectCp3.contains((int)e.getX(), (int)e.getY()) && !_cp3Lock) {
							if(_boolSoundFX)
								_mPClick.start();
							final Intent mainIntent = new Intent(_activity, StarocketActivity.class);
							mainIntent.putExtra("3", true);
							_activity.startActivity(mainIntent);
							_activity.finish();
						}
						else if(_rectCp4.contains((int)e.getX(), (int)e.getY()) && !_cp4Lock) {
							if(_boolSoundFX)
								_mPClick.start();
							final Intent mainIntent = new Intent(_activity, StarocketActivity.class);
							mainIntent.putExtra("4", true);
							_activity.startActivity(mainIntent);
							_activity.finish();
						}
						else if(_rectCp5.contains((int)e.getX(), (int)e.getY()) && !_cp5Lock) {
							if(_boolSoundFX)
								_mPClick.start();
							final Intent mainIntent = new Intent(_activity, StarocketActivity.class);
							mainIntent.putExtra("5", true);
							_activity.startActivity(mainIntent);
							_activity.finish();
						}
						else if(_rectCp6.contains((int)e.getX(), (int)e.getY()) && !_cp6Lock) {
							if(_boolSoundFX)
								_mPClick.start();
							final Intent mainIntent = new Intent(_activity, StarocketActivity.class);
							mainIntent.putExtra("6", true);
							_activity.startActivity(mainIntent);
							_activity.finish();
						}
						else if(_rectCp7.contains((int)e.getX(), (int)e.getY()) && !_cp7Lock) {
							if(_boolSoundFX)
								_mPClick.start();
							final Intent mainIntent = new Intent(_activity, StarocketActivity.class);
							mainIntent.putExtra("7", true);
							_activity.startActivity(mainIntent);
							_activity.finish();
						}
						else if(_rectCp8.contains((int)e.getX(), (int)e.getY()) && !_cp8Lock) {
							if(_boolSoundFX)
								_mPClick.start();
							final Intent mainIntent = new Intent(_activity, StarocketActivity.class);
							mainIntent.putExtra("8", true);
							_activity.startActivity(mainIntent);
							_activity.finish();
						}
					}
				
					else if(_menu == "option") {
						// Set only by a tap on a switch, so the file is rewritten only when an
						// option actually changes.
						boolean save=false;
						if(_rectSoundFX.contains((int)e.getX(), (int)e.getY())) {
							// The click plays according to the value before the toggle, so turning
							// FX off clicks and turning it on is silent.
							if(_boolSoundFX)
								_mPClick.start();
							_boolSoundFX=!_boolSoundFX;
							save=true;
						}
						else if(_rectSoundMusic.contains((int)e.getX(), (int)e.getY())) {
							if(_boolSoundFX)
								_mPClick.start();
							_boolSoundMusic=!_boolSoundMusic;
							save=true;
						}
						else if(_rectVibrate.contains((int)e.getX(), (int)e.getY())) {
							if(_boolSoundFX)
								_mPClick.start();
							_boolVibrate=!_boolVibrate;
							save=true;
						}
						else if(_rectQuality.contains((int)e.getX(), (int)e.getY())) {
							if(_boolSoundFX)
								_mPClick.start();
							_boolQuality=!_boolQuality;
							save=true;
						}
						else if(_rectSens.contains((int)e.getX(), (int)e.getY())) {
							if(_boolSoundFX)
								_mPClick.start();
							// Sensitivity cycles 1, 2, 3, then back to 1.
							_varSens=_varSens+1;
							if(_varSens>3)
								_varSens=1;
							save=true;
						}
						
						if(save) {
							// Builds the same five-field format that loadOptions parses, such as
							// "0,1,1,0,3".
							String optionsFinal = "";
							if(_boolSoundFX)
								optionsFinal+="1,";
							else
								optionsFinal+="0,";
							if(_boolSoundMusic)
								optionsFinal+="1,";
							else
								optionsFinal+="0,";
							if(_boolVibrate)
								optionsFinal+="1,";
							else
								optionsFinal+="0,";
							if(_boolQuality)
								optionsFinal+="1,";
							else
								optionsFinal+="0,";
							optionsFinal += _varSens;
							try {
								// MODE_PRIVATE replaces the whole file on each save.
								final FileOutputStream fos = _activity.openFileOutput("options", Context.MODE_PRIVATE);
								fos.write(optionsFinal.getBytes());
								fos.close();
							}
							catch(final FileNotFoundException e0) { e0.printStackTrace();} 
							catch(final IOException e0) { e0.printStackTrace();}
						}
					}
					
					// Checked after the screen's own handling. Back rises to the general screen,
					// or closes the activity if already there.
					if(_rectBack.contains((int)e.getX(), (int)e.getY())) {
						if(_boolSoundFX)
							_mPClick.start();
						// The comparison runs before the assignment below, so the first back press
						// only leaves a sub-screen.
						if(_menu == "general")
							_activity.finish();
						_menu = "general";
					}
					break;
				default:
					return false;
				}
			}
			return true;
		}
		
		/**
		 * See the note on literal comparison in updateDrawMenu: only matching literals select a
		 * screen.
		 */
		public void setMenu(String s) {
			_menu = s;
		}
		
		public String getMenu() {
			return _menu;
		}

		/**
		 * Frees every bitmap and nulls its field. loadBitmap must run before the loop draws again,
		 * or drawing meets null fields.
		 */
		public void recycleBitmap() {
			_bgGeneral.recycle();
			_bgMode.recycle();
			_bgCheck.recycle();
			_bgScore.recycle();
			_bgOption.recycle();
			_bPlay.recycle();
			_bCheck.recycle();
			_bScore.recycle();
			_bOption.recycle();
			_bBack.recycle();
			_bNormal.recycle();
			_bExtreme.recycle();
			_cp1.recycle();
			_cp2.recycle();
			_cp3.recycle();
			_cp4.recycle();
			_cp5.recycle();
			_cp6.recycle();
			_cp7.recycle();
			_cp8.recycle();
			_lock.recycle();
			_bPrev.recycle();
			_bNext.recycle();
			_bOn.recycle();
			_bOff.recycle();
			_b1.recycle();
			_b2.recycle();
			_b3.recycle();
			_blow.recycle();
			_bfull.recycle();
			
			_bgGeneral = null;
			_bgMode = null;
			_bgCheck = null;
			_bgScore = null;
			_bgOption = null;
			_bPlay = null;
			_bCheck = null;
			_bScore = null;
			_bOption = null;
			_bBack = null;
			_bNormal = null;
			_bExtreme = null;
			_cp1 = null;
			_cp2 = null;
			_cp3 = null;
			_cp4 = null;
			_cp5 = null;
			_cp6 = null;
			_cp7 = null;
			_cp8 = null;
			_lock = null;
			_bPrev = null;
			_bNext = null;
			_bOn = null;
			_bOff = null;
			_b1 = null;
			_b2 = null;
			_b3 = null;
			_blow = null;
			_bfull = null;
		}
		/**
		 * Decodes every bitmap the screens draw; it is used at construction and after
		 * recycleBitmap.
		 */
		public void loadBitmap(Context context) {
			_bgGeneral = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_menugeneral);
			_bgMode = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_menumode);
			_bgCheck = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_menucheck);
			_bgScore = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_menuscore);
			_bgOption = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_menuoption);
			_bPlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_play);
			_bCheck = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_check);
			_bScore = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_score);
			_bOption = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_option);
			_bBack = BitmapFactory.decodeResource(context.getResources(), R.drawable.bback);
			_bNormal = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_play_normal);
			_bExtreme = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_play_extreme);
			_cp1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c1);
			_cp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c2);
			_cp3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c3);
			_cp4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c4);
			_cp5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c5);
			_cp6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c6);
			_cp7 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c7);
			_cp8 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c8);
			_lock = BitmapFactory.decodeResource(context.getResources(), R.drawable.lock);
			_bPrev = BitmapFactory.decodeResource(context.getResources(), R.drawable.prev);
			_bNext = BitmapFactory.decodeResource(context.getResources(), R.drawable.next);
			_bOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_on);
			_bOff = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_off);
			_b1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_1);
			_b2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_2);
			_b3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_3);
			_blow = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_low);
			_bfull = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_full);
		}
	}
	
	/**
	 * Set by init; the thread reads its files, starts the game and finishes the menu through it.
	 */
	private MenuActivity _activity;
	private MenuThread _thread;
	private Context _context;
	
	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
	}
	
	/**
	 * Delegates to the thread, so init must have run first.
	 */
	public void recycleBitmap() {
		_thread.recycleBitmap();
	}
	
	public void loadBitmap() {
		_thread.loadBitmap(_context);
	}
 
	/**
	 * Registers this view for surface callbacks and builds a new thread that loads files and
	 * bitmaps at once.
	 */
	public void init(MenuActivity activity) {
        _activity = activity;
        final SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        _thread = new MenuThread(holder, _context, new Handler() {
        });
        setFocusable(true);
    }
	
	public MenuThread getThread() {
		return _thread;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Forwards the new size to the thread under its holder lock.
		_thread.setSurfaceSize(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread can be started only once: init builds a new one each time the activity comes back.
		_thread.setRunning(true);
		_thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// join is retried until it completes, so the player is released only after run() has
		// returned.
		boolean retry = true;
		_thread.setRunning(false);
		while (retry) {
			try {
				_thread.join();
				retry = false;
			} catch (InterruptedException e) { }
		}
		// This thread never runs again: the next init builds a new one with its own player.
		_thread._mPClick.release();
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches run on the UI thread and wait for the holder lock, so they queue behind any
        // frame being drawn.
        return _thread.touchEvent(event);
	}

}
