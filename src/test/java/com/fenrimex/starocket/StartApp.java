package com.fenrimex.starocket;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Starts the app as its users do, from the launcher that the manifest names, lets the menu's own
 * thread draw, and writes the screen to target/start.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Rule
	public final TestRule device = Host.device();

	@Test
	public void start() throws Exception {
		Intent launcher = Host.launcher();
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Host.start(type, launcher);
		Host.screen(activity).awaitFrames(20);
		new File("target").mkdirs();
		Host.screen(activity).writePng("target/start.png");
		System.out.println("Started " + type.getSimpleName() + "; its screen is in target/start.png");
	}
}
