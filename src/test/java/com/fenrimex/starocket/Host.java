package com.fenrimex.starocket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/** The host's part of a run: start activities as Android does, give them a screen, tap and tilt them. */
public final class Host {
	private static final List<ScreenShadow.Screen> _screens = new ArrayList<>();
	private static final List<MediaPlayer> _players = new ArrayList<>();

	private Host() {
	}

	/**
	 * The device: Robolectric's MediaPlayer plays nothing until it is told how long a sound lasts,
	 * its clock shows today's date, and it has an accelerometer.
	 */
	public static void prepare() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		_players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> _players.add(player));
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** The players that the app created for a sound, oldest first. */
	public static List<MediaPlayer> players(int sound) {
		List<MediaPlayer> found = new ArrayList<>();
		for (MediaPlayer player : new ArrayList<>(_players))
			if (shadowOf(player).getSourceResId() == sound)
				found.add(player);
		return found;
	}

	public static boolean played(int sound) {
		for (MediaPlayer player : players(sound)) {
			ShadowMediaPlayer.State state = shadowOf(player).getState();
			if (state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
				return true;
		}
		return false;
	}

	/** Tilts the device: the accelerometer reads x, y, z. */
	public static void tilt(float x, float y, float z) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build());
	}

	/** The launcher activity that the manifest names, as the home screen finds it. */
	public static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/** Creates, starts and resumes the activity, then creates its surface. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		screen(controller.get()).create();
		return controller;
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return launch(type, intent).get();
	}

	/** Home, then back to the app: the surface goes with the window and comes back with it. */
	public static void leaveAndComeBack(ActivityController<?> controller) {
		ScreenShadow.Screen screen = screen(controller.get());
		controller.pause().stop();
		screen.destroy();
		controller.restart().start().resume();
		screen.create();
	}

	public static ScreenShadow.Screen screen(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		ScreenShadow shadow = Shadow.extract(content.getChildAt(0));
		ScreenShadow.Screen screen = shadow.getFakeSurfaceHolder();
		if (!_screens.contains(screen))
			_screens.add(screen);
		return screen;
	}

	public static void tap(Activity activity, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		activity.dispatchTouchEvent(down);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		activity.dispatchTouchEvent(up);
	}

	/** Each test runs on a prepared device, and the render threads it started stop after it. */
	public static TestRule device() {
		return new ExternalResource() {
			@Override
			protected void before() {
				prepare();
			}

			@Override
			protected void after() {
				destroySurfaces();
			}
		};
	}

	/** Stops every render thread that a test left running. */
	public static void destroySurfaces() {
		for (ScreenShadow.Screen screen : _screens)
			screen.destroy();
		_screens.clear();
	}
}
