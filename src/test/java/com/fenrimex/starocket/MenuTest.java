package com.fenrimex.starocket;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private MenuActivity _menu;

	@Before
	public void start() {
		Host.prepare();
		_menu = Host.start(MenuActivity.class, Host.launcher());
	}

	@After
	public void stop() {
		Host.destroySurfaces();
	}

	/** Most pixels of the box have the colour: a falling star may cover a few. */
	static boolean shows(ScreenShadow.Screen screen, int left, int top, int colour) {
		int same = 0;
		for (int x = left; x < left + 10; x++)
			for (int y = top; y < top + 10; y++)
				if (screen.pixel(x, y) == colour)
					same++;
		return same > 80;
	}

	@Test
	public void launcherDrawsTheMainMenu() throws Exception {
		Host.screen(_menu).awaitFrames(5);
		assertTrue(shows(Host.screen(_menu), 70, 104, Color.rgb(30, 140, 60)));
	}
}
