/*
 * Hosts the game view and passes accelerometer readings to the thread's rocket while the activity
 * is in front. On pause, unless the thread reports a quit intent, it writes rocket and
 * bonus-manager state into the private preferences "starrocket". On restart it rebuilds the view
 * and hands those same preferences to the thread's reStart, so the keys written here must match
 * what reStart reads. Boolean intent extras "1" to "8" choose the bonus manager's starting step,
 * and the back key toggles pause instead of leaving.
 */
package com.fenrimex.starocket;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;

public class StarocketActivity extends Activity {
	private GameView _gameView;
	private SensorManager _sensorManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Get rid of title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.game);
		
		_gameView = (GameView)findViewById(R.id.game);
		// init must run before any getThread() call below and in the listener, since every later
		// step reaches the game through that thread.
		_gameView.init(this);
		
		_sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	
		// The extras are checked in order, and each true one overwrites the step. With several
		// set, the last wins: "2" and "5" both true leave the step at 49.
		if (getIntent().getBooleanExtra("1",false))
			_gameView.getThread().getBonusManager().setStep(9);
		if (getIntent().getBooleanExtra("2",false))
			_gameView.getThread().getBonusManager().setStep(19);
		if (getIntent().getBooleanExtra("3",false))
			_gameView.getThread().getBonusManager().setStep(29);
		if (getIntent().getBooleanExtra("4",false))
			_gameView.getThread().getBonusManager().setStep(39);
		if (getIntent().getBooleanExtra("5",false))
			_gameView.getThread().getBonusManager().setStep(49);
		if (getIntent().getBooleanExtra("6",false))
			_gameView.getThread().getBonusManager().setStep(59);
		if (getIntent().getBooleanExtra("7",false))
			_gameView.getThread().getBonusManager().setStep(69);
		if (getIntent().getBooleanExtra("8",false))
			_gameView.getThread().getBonusManager().setStep(79);
	}

	private final SensorEventListener _sensorListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent se) {
			// For an accelerometer event, values[0..2] are the x, y and z acceleration axes,
			// passed to the rocket unchanged.
			float x = se.values[0]; 
			float y = se.values[1];
			float z = se.values[2];
			_gameView.getThread().getRocket().setGravity(x,y,z);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {		
		}
	};

	// The accelerometer is listened to only while the game is in front: from resume to pause.
	@Override
	protected void onResume() {
		super.onResume();
		_sensorManager.registerListener(
				_sensorListener,
				_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		System.gc();
		super.onPause();
		_sensorManager.unregisterListener(_sensorListener);
		_gameView.getThread().release();

		// A quit intent skips saving, so only an interrupted game leaves state for onRestart to
		// restore. Keys from an earlier save stay as they were.
		if(!_gameView.getThread().getIsQuitIntent()){

			//To save state
			SharedPreferences settings = getSharedPreferences("starrocket", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putFloat("posx", _gameView.getThread().getRocket().getPosX());
			editor.putFloat("posy", _gameView.getThread().getRocket().getPosY());
			// The (int) casts truncate toward zero, so a fractional value such as 12.7 is stored
			// as 12 for this and the other cast fields.
			editor.putInt("points", (int)_gameView.getThread().getRocket().getPoints());
			editor.putInt("toppoints", (int)_gameView.getThread().getRocket().getTopPoints());
			editor.putInt("pointsoriginal", (int)_gameView.getThread().getRocket().getPointsOriginal());
			editor.putInt("score", _gameView.getThread().getRocket().getScore());
			editor.putInt("stock", (int)_gameView.getThread().getRocket().getStock());
			editor.putInt("stocksuper", _gameView.getThread().getRocket().getStockSuper());
			editor.putInt("stockmax", (int)_gameView.getThread().getRocket().getStockMax());
			editor.putFloat("bonus", _gameView.getThread().getRocket().getBonus());
			editor.putFloat("malus", _gameView.getThread().getRocket().getMalus());
			editor.putString("type", _gameView.getThread().getRocket().getType());
			editor.putFloat("typetime", _gameView.getThread().getRocket().getTypeTime());

			// Each bonus is appended as "x,y,name,stock,:" with x, y and stock truncated to int. A
			// bonus at (120.9, 40.2) named boost with stock 3 adds "120,40,boost,3,:". An empty
			// list stores "".
			String arrayBonusString = "";
			ArrayList<Bonus> arrayTemp = _gameView.getThread().getBonusManager().getBonusGame();
			for (int i=0; i<arrayTemp.size();i++){
				arrayBonusString = arrayBonusString + (int)arrayTemp.get(i).getPos().x;
				arrayBonusString = arrayBonusString + ",";
				arrayBonusString = arrayBonusString + (int)arrayTemp.get(i).getPos().y;
				arrayBonusString = arrayBonusString + ",";
				arrayBonusString = arrayBonusString + arrayTemp.get(i).getName();
				arrayBonusString = arrayBonusString + ",";
				arrayBonusString = arrayBonusString + (int)arrayTemp.get(i).getStock();
				arrayBonusString = arrayBonusString + ",";
				arrayBonusString = arrayBonusString + ":";
			}
			editor.putString("bonusgamearray", arrayBonusString);

			editor.putInt("lastadd", _gameView.getThread().getBonusManager().getLastAdd());
			editor.putInt("step", _gameView.getThread().getBonusManager().getStep());
			editor.putInt("cumultime", _gameView.getThread().getBonusManager().getCumulTime());
			editor.putInt("randsave", _gameView.getThread().getBonusManager().getRandSave());
			editor.putInt("countstep", _gameView.getThread().getBonusManager().getCountStep());
			editor.putInt("curvesave", _gameView.getThread().getBonusManager().getCurveSave());
			editor.putInt("viewheight", _gameView.getThread().getViewHeight());
			editor.putInt("nextviewheight", (int)_gameView.getThread().getNextViewHeight());
			// commit() writes synchronously before onPause returns, so the values are stored by
			// the time onRestart reads them.
			editor.commit();
		}
	}

	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		SharedPreferences settings = getSharedPreferences("starrocket", Context.MODE_PRIVATE);
		// The view is re-initialised before reStart so that the thread getThread() returns is the
		// one that loads the saved keys.
		_gameView.init(this);
		_gameView.getThread().reStart(settings);
	}
	
	@Override
	public void onBackPressed() {
		// Back only toggles pause, and only while points are nonzero. The super call is never
		// made, so this key never finishes the activity.
		if (_gameView.getThread().getRocket().getPoints() != 0)
			_gameView.getThread().getRocket().setIsPause(!_gameView.getThread().getRocket().getIsPause());
	}
}
