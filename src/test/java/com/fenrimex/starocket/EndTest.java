/*
 * Tests the end-of-game screen. Each test writes the "topscore" file with MenuTest.write and opens
 * EdittextActivity with a "score" extra. It then checks views, or reads back the rewritten file.
 * In the expected strings, the file holds entries of the form name,score, each closed by a colon
 * and listed highest first. open replaces both activity fields on every call, so the helpers
 * always act on the newest screen. enter types a name and presses Enter, which saves it.
 */
package com.fenrimex.starocket;

import static com.fenrimex.starocket.MenuTest.read;
import static com.fenrimex.starocket.MenuTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EndTest {
	/**
	 * Kept so a test can drive the lifecycle itself, as the pause check at the end does.
	 */
	private ActivityController<EdittextActivity> _controller;
	private EdittextActivity _end;

	@Rule
	public final TestRule device = Host.device();

	/** As the game starts it: the extra "score". */
	private void open(int score) {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("score", score);
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views can be read at once.
		_controller = Robolectric.buildActivity(EdittextActivity.class, intent).setup();
		_end = _controller.get();
	}

	private String text(int id) {
		return ((TextView) _end.findViewById(id)).getText().toString();
	}

	private boolean visible(int id) {
		return _end.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private void enter(String name) {
		EditText field = _end.findViewById(R.id.edittext);
		// The field takes focus first so that the Enter press sent to the activity is dispatched
		// to it.
		field.requestFocus();
		field.setText(name);
		// Both halves of the key press are sent, as a real Enter key would send them.
		_end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		_end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void showsTheScoreTheBestAndTheStarsItReaches() throws Exception {
		// 1234567 heads the list, so it is the best, shown with spaces as "1 234 567"; 500000
		// reads "500 000".
		write("topscore", "ann,1234567:bob,40:");
		open(500000);
		assertEquals("500 000", text(R.id.score));
		assertEquals("1 234 567", text(R.id.best));
		int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5, R.id.star6};
		// For 500000 only stars 1 to 4 show (i < 4); stars 5 and 6 stay hidden.
		for (int i = 0; i < 6; i++)
			assertEquals("star" + (i + 1), i < 4, visible(stars[i]));
	}

	/** p10,1000 down to p1,100: a full list. */
	private static void writeTenScores() throws Exception {
		StringBuilder ten = new StringBuilder();
		// i = 10 appends "p10,1000:", down to i = 1, which appends "p1,100:".
		for (int i = 10; i >= 1; i--)
			ten.append("p").append(i).append(',').append(i * 100).append(':');
		write("topscore", ten.toString());
	}

	@Test
	public void nameFieldIsHiddenOnlyBelowAFullList() throws Exception {
		writeTenScores();
		// With ten entries the lowest is 100: 99 cannot enter and hides the field, while 100,
		// equal to it, shows the field. A one-entry list is not full, so even a score of 1 gets
		// the field.
		open(99);
		assertFalse(visible(R.id.edittext));
		open(100);
		assertTrue(visible(R.id.edittext));
		write("topscore", "p,500:");
		open(1);
		assertTrue(visible(R.id.edittext));
	}

	@Test
	public void enterSavesTheScoreOnceAheadOfAnEqualOneAndHidesTheKeyboard() throws Exception {
		write("topscore", "ann,900:bob,500:cy,100:");
		// 500 ties bob's 500, and the expected file puts the new entry ahead of it.
		open(500);
		EditText field = _end.findViewById(R.id.edittext);
		InputMethodManager keyboard = (InputMethodManager) _end.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown first so that the later check proves Enter hid it.
		keyboard.showSoftInput(field, 0);
		enter("zed");
		// A second Enter on the same screen adds nothing: only one "zed" entry is expected.
		enter("zed");
		assertEquals("ann,900:zed,500:bob,500:cy,100:", read("topscore"));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		open(300);
		// Commas and colons in a name become spaces, so "x,y:z" is stored as "x y z" and the entry
		// separators stay unambiguous.
		enter("x,y:z");
		assertEquals("ann,900:zed,500:bob,500:x y z,300:cy,100:", read("topscore"));
		open(200);
		enter("next");
		assertEquals("ann,900:zed,500:bob,500:x y z,300:next,200:cy,100:", read("topscore"));
	}

	@Test
	public void theKeyboardsEndKeyStaysInPlaceOnceTheNameIsFull() {
		// Ten taps at (40, 400) fill the name with ten w's; a tap at (30, 400) must not then act
		// as the end key, while (280, 500) does.
		Keyboard keys = new Keyboard(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 10; i++)
			keys.touchEvent(40, 400);
		assertEquals("wwwwwwwwww", keys.getText());
		keys.touchEvent(30, 400);
		assertFalse(keys.getIsEnd());
		keys.touchEvent(280, 500);
		assertTrue(keys.getIsEnd());
	}

	@Test
	public void aFullListKeepsTenAndDropsTheLowest() throws Exception {
		writeTenScores();
		// 550 goes between p6's 600 and p5's 500; the list keeps ten, so p1,100 is dropped.
		open(550);
		enter("new");
		assertEquals("p10,1000:p9,900:p8,800:p7,700:p6,600:new,550:p5,500:p4,400:p3,300:p2,200:",
				read("topscore"));
	}

	@Test
	public void withNoFileTheEntryStandsAloneAndTheMenuListsIt() throws Exception {
		// No topscore file exists yet here; the empty-file case follows and must give the same
		// single entry.
		open(4321);
		enter("solo");
		assertEquals("solo,4321:", read("topscore"));
		write("topscore", "");
		open(4321);
		enter("solo");
		assertEquals("solo,4321:", read("topscore"));

		MenuActivity menu = Host.start(MenuActivity.class, Host.launcher());
		// (160, 290) is the score button of the main menu; the saved entry must draw score text in
		// the first row band.
		Host.tap(menu, 160, 290);
		Host.screen(menu).awaitFrames(3);
		assertTrue(Host.screen(menu).count(MenuTest.SCORE_TEXT, 0, 160, 320, 185) > 20);
	}

	@Test
	public void okReturnsToTheMenuAgainStartsAGameAndLeavingFinishes() {
		open(10);
		// OK starts the menu and finishes; "again" starts a new game and finishes; a bare pause
		// also finishes.
		_end.findViewById(R.id.menuok).performClick();
		assertEquals(MenuActivity.class.getName(), shadowOf(_end).getNextStartedActivity().getComponent().getClassName());
		assertTrue(_end.isFinishing());
		open(10);
		_end.findViewById(R.id.menuagain).performClick();
		assertEquals(StarocketActivity.class.getName(), shadowOf(_end).getNextStartedActivity().getComponent().getClassName());
		assertTrue(_end.isFinishing());
		open(10);
		_controller.pause();
		assertTrue(_end.isFinishing());
	}
}
