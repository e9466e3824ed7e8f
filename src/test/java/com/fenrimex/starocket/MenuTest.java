/*
 * Tests the menu activity. Each test starts MenuActivity from the launcher intent through Host,
 * taps at screen coordinates and waits three drawn frames so the render thread has redrawn. It
 * then checks the current submenu name from the MenuView thread, pixel colours, started intents or
 * saved files. write and read are package helpers, also used by EndTest and GameTest, for files in
 * the app's files directory.
 */
package com.fenrimex.starocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Colours the menu draws, matched with shows at fixed spots.
	 */
	static final int PLAY = Color.rgb(30, 140, 60), NORMAL = Color.rgb(30, 140, 140),
			CARD = Color.rgb(40, 120, 200), LOCK = Color.rgb(200, 30, 30), ON = Color.rgb(30, 150, 60),
			OFF = Color.rgb(170, 30, 30), LOW = Color.rgb(200, 120, 20), SENS3 = Color.rgb(150, 150, 150);
	private MenuActivity _menu;

	@Rule
	public final TestRule device = Host.device();

	private void open() throws Exception {
		_menu = Host.start(MenuActivity.class, Host.launcher());
		// Waits for three frames so the first menu is on screen before any assertion.
		Host.screen(_menu).awaitFrames(3);
	}

	private void tap(int x, int y) throws Exception {
		Host.tap(_menu, x, y);
		Host.screen(_menu).awaitFrames(3);
	}

	/** Most pixels of the 10x10 box at (left, top) have the colour: a falling star may cover a few. */
	static boolean shows(ScreenShadow.Screen screen, int left, int top, int colour) {
		// The box holds 10 x 10 = 100 pixels, and more than 80 must match.
		return screen.count(colour, left, top, left + 10, top + 10) > 80;
	}

	private boolean shows(int left, int top, int colour) {
		return shows(Host.screen(_menu), left, top, colour);
	}

	private String menu() {
		return ((MenuView) _menu.findViewById(R.id.menu)).getThread().getMenu();
	}

	private Intent started() {
		// Returns and removes the next started intent, or null if none was started.
		return shadowOf(_menu).getNextStartedActivity();
	}

	@Test
	public void launcherDrawsTheMainMenu() throws Exception {
		open();
		assertTrue(shows(70, 104, PLAY));
	}

	@Test
	public void buttonsOpenEachScreenAndBackReturns() throws Exception {
		open();
		// The y of each main-menu button, tapped at x 160: 130, 210, 290, 370; (20, 465) goes
		// back, and on the main menu it finishes the activity.
		int[][] buttons = {{130, 0}, {210, 0}, {290, 0}, {370, 0}};
		String[] screens = {"mode", "checkpoint", "score", "option"};
		for (int i = 0; i < 4; i++) {
			tap(160, buttons[i][0]);
			assertEquals(screens[i], menu());
			tap(20, 465);
			assertEquals("general", menu());
			assertTrue(shows(70, 104, PLAY));
		}
		assertFalse(_menu.isFinishing());
		tap(20, 465);
		assertTrue(_menu.isFinishing());
	}

	@Test
	public void comingBackAfterLeavingDrawsTheMenuAgain() throws Exception {
		ActivityController<MenuActivity> controller = Host.launch(MenuActivity.class, Host.launcher());
		_menu = controller.get();
		Host.screen(_menu).awaitFrames(3);
		Host.leaveAndComeBack(controller);
		Host.screen(_menu).awaitFrames(3);
		assertTrue(shows(70, 104, PLAY));
		tap(160, 130);
		assertEquals("mode", menu());
	}

	@Test
	public void backKeyReturnsFromASubmenuAndLeavesTheMain() throws Exception {
		open();
		tap(160, 130);
		_menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		_menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("general", menu());
		assertFalse(_menu.isFinishing());
		_menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		_menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(_menu.isFinishing());
	}

	@Test
	public void normalStartsTheGameAndExtremeIsComingSoon() throws Exception {
		open();
		tap(160, 130);
		// On the mode screen, y 250 (extreme) only shows a toast and starts nothing; y 170
		// (normal) starts the game and finishes the menu.
		assertTrue(shows(70, 144, NORMAL));
		tap(160, 250);
		assertEquals("Coming soon ;)", ShadowToast.getTextOfLatestToast());
		assertNull(started());
		assertFalse(_menu.isFinishing());
		tap(160, 170);
		assertEquals(StarocketActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(_menu.isFinishing());
	}

	static void write(String file, String text) throws Exception {
		// Mode 0 is Context.MODE_PRIVATE, so the file is replaced, not appended to.
		try (java.io.FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, 0)) {
			out.write(text.getBytes());
		}
	}

	static String read(String file) throws Exception {
		// Files.readAllBytes throws if the file is absent, so a test that reads a file also proves
		// it was written.
		return new String(java.nio.file.Files.readAllBytes(
				new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), file).toPath()));
	}

	@Test
	public void noLockFileLocksEveryCard() throws Exception {
		open();
		// With no lock file the first card is drawn locked, and tapping it starts nothing.
		tap(160, 210);
		assertTrue(shows(100, 200, CARD));
		assertTrue(shows(100, 318, LOCK));
		tap(160, 250);
		assertNull(started());
	}

	@Test
	public void lockFileDecidesTheLockAndNextEasesToTheCard() throws Exception {
		// The first flag 0 opens the first card. (290, 247) moves to the next card, and 80 frames
		// let it arrive; that card is locked.
		write("lock", "0,1,1,1,1,1,1,1");
		open();
		tap(160, 210);
		assertTrue(shows(100, 318, CARD));
		tap(290, 247);
		Host.screen(_menu).awaitFrames(80);
		assertTrue(shows(100, 318, LOCK));
		tap(160, 250);
		assertNull(started());
	}

	@Test
	public void prevWrapsToTheLastCardAndAnOpenCardStartsItsCheckpoint() throws Exception {
		// From the first card, (29, 247) wraps to the eighth. Its flag is 0, so a tap starts the
		// game with extra "8" true and "1" false.
		write("lock", "1,1,1,1,1,1,1,0");
		open();
		tap(160, 210);
		tap(29, 247);
		Host.screen(_menu).awaitFrames(120);
		assertTrue(shows(100, 318, CARD));
		tap(160, 250);
		Intent game = started();
		assertEquals(StarocketActivity.class.getName(), game.getComponent().getClassName());
		assertTrue(game.getBooleanExtra("8", false));
		assertFalse(game.getBooleanExtra("1", false));
		assertTrue(_menu.isFinishing());
	}

	static final int SCORE_TEXT = Color.rgb(255, 96, 0);

	/** Score text pixels in the band of rows. */
	private int orange(int top, int bottom) {
		return Host.screen(_menu).count(SCORE_TEXT, 0, top, 320, bottom);
	}

	@Test
	public void scoreScreenDrawsTheSavedScores() throws Exception {
		// Two entries fill the first two row bands, and no score text is drawn below them.
		write("topscore", "ann,9000:bob,500:");
		open();
		tap(160, 290);
		assertTrue(orange(160, 185) > 20);
		assertTrue(orange(205, 230) > 20);
		assertEquals(0, orange(235, 420));
	}

	@Test
	public void optionsToggleAndAreSavedForTheNextMenu() throws Exception {
		open();
		// (160, 370) opens the options. Taps at x 250 on rows 220, 270 and 320 flip the second,
		// third and fourth fields, and row 370 cycles the fifth through 3, 1 and 2.
		tap(160, 370);
		tap(250, 170);
		assertEquals("0,0,1,1,2", read("options"));
		tap(250, 220);
		assertEquals("0,1,1,1,2", read("options"));
		tap(250, 270);
		assertEquals("0,1,0,1,2", read("options"));
		tap(250, 320);
		assertEquals("0,1,0,0,2", read("options"));
		tap(250, 370);
		assertEquals("0,1,0,0,3", read("options"));
		tap(250, 370);
		assertEquals("0,1,0,0,1", read("options"));
		tap(250, 370);
		assertEquals("0,1,0,0,2", read("options"));
		// This last tap leaves "0,1,0,0,3", which the reopened menu must draw as OFF, ON, OFF, LOW
		// and SENS3.
		tap(250, 370);
		// The first menu's render thread is stopped before a second menu is opened.
		Host.destroySurfaces();

		open();
		tap(160, 370);
		assertTrue(shows(215, 150, OFF));
		assertTrue(shows(215, 200, ON));
		assertTrue(shows(215, 252, OFF));
		assertTrue(shows(215, 303, LOW));
		assertTrue(shows(215, 354, SENS3));
	}
}
