package com.fenrimex.starocket;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The host's part of a run: start activities as Android does, give them a screen, tap them. */
public final class Host {
	private static final List<ScreenShadow.Screen> _screens = new ArrayList<>();

	private Host() {
	}

	/** Robolectric's MediaPlayer plays nothing until it is told how long a sound lasts. */
	public static void prepare() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
	}

	/** The launcher activity that the manifest names, as the home screen finds it. */
	public static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/** Creates, starts and resumes the activity, then creates its surface. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		screen(controller.get()).create();
		return controller.get();
	}

	public static ScreenShadow.Screen screen(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		ScreenShadow shadow = Shadow.extract(content.getChildAt(0));
		ScreenShadow.Screen screen = (ScreenShadow.Screen) shadow.getFakeSurfaceHolder();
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

	/** Stops every render thread that a test left running. */
	public static void destroySurfaces() {
		for (ScreenShadow.Screen screen : _screens)
			screen.destroy();
		_screens.clear();
	}
}
