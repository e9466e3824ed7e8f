/*
 * Tests the game activity one frame at a time. open launches StarocketActivity through Host and
 * holds its render thread, and frames moves the shadow clock and then releases one frame per step.
 * Tests read state through the GameView thread's rocket, bonus manager and enemy manager, and
 * count pixels of known colours on the fake screen. Input comes from Host.tap, key events and
 * Host.tilt on the shadow accelerometer; sound and vibration are checked on Robolectric's media
 * player and vibrator shadows. A test that opens a second game first calls Host.destroySurfaces,
 * and the device rule stops any thread left running.
 */
package com.fenrimex.starocket;

import static com.fenrimex.starocket.MenuTest.read;
import static com.fenrimex.starocket.MenuTest.shows;
import static com.fenrimex.starocket.MenuTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<StarocketActivity> _controller;
	private StarocketActivity _game;
	private ScreenShadow.Screen _screen;

	@Rule
	public final TestRule device = Host.device();

	/** As the menu starts it; the render thread then draws only the frames a test lets it. */
	private void open(Intent intent) throws Exception {
		// Host.launch also creates the surface, so the render thread exists before hold is called.
		_controller = Host.launch(StarocketActivity.class, intent);
		_game = _controller.get();
		_screen = Host.screen(_game);
		_screen.hold();
	}

	private Intent fromMenu() {
		return new Intent(RuntimeEnvironment.getApplication(), StarocketActivity.class);
	}

	private GameView.GameThread thread() {
		// Every game-state helper below goes through this thread of the view with id R.id.game.
		return ((GameView) _game.findViewById(R.id.game)).getThread();
	}

	private Rocket rocket() {
		return thread().getRocket();
	}

	private BonusManager bonuses() {
		return thread().getBonusManager();
	}

	/**
	 * Milliseconds moved by frames since the test began. Tests reach an absolute time by
	 * subtracting it, as in frames(1, 27900 - (int) _clock).
	 */
	private long _clock = 0;

	/** n frames, the clock moving on by ms before each. */
	private void frames(int n, int ms) throws Exception {
		for (int i = 0; i < n; i++) {
			// The clock moves before the frame is released, so that frame sees the elapsed time.
			ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
			_clock += ms;
			_screen.step(1);
		}
	}

	/** The speed button: a super keeps the rocket climbing for five seconds. */
	private void useSuper() {
		Host.tap(_game, 285, 445);
	}

	/** A tap starts the run; the countdown runs to GO and past it. */
	private void begin() throws Exception {
		Host.tap(_game, 160, 240);
		// The three frames move the clock by 20, 3500 and 600 ms, 4120 ms in all, which the _clock
		// arithmetic of later tests includes.
		frames(1, 20);
		frames(1, 3500);
		frames(1, 600);
	}

	private void key(int code) {
		_game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		_game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** A D-pad press leaves touch mode, so the focusable game view takes focus, as on a device. */
	private void press(int code) {
		_game.findViewById(R.id.game).requestFocusFromTouch();
		key(code);
	}

	/**
	 * Colours the game draws, counted or sampled at fixed screen spots to tell what is on screen.
	 */
	private static final int MENU_BACKGROUND = Color.rgb(15, 15, 45), GO3 = Color.rgb(200, 120, 20),
			GO = Color.rgb(30, 160, 60), DIGIT = Color.rgb(20, 20, 60), GAUGE = Color.rgb(80, 80, 80),
			SUPER_COUNT = Color.rgb(60, 60, 60), PAUSE = Color.rgb(60, 60, 60), ENEMY1 = Color.rgb(180, 30, 30),
			ENEMY2 = Color.rgb(120, 30, 160), YELLOW = Color.rgb(250, 230, 40), RED = Color.rgb(230, 40, 40);

	private int count(int colour, int left, int top, int right, int bottom) {
		return _screen.count(colour, left, top, right, bottom);
	}

	/** White stars fall at random places: their pixels are summed over 30 frames of 110 ms. */
	private int starsOverFrames() throws Exception {
		int white = 0;
		// One frame may show no star in the box, so counts over 30 frames are summed.
		for (int i = 0; i < 30; i++) {
			frames(1, 110);
			white += count(Color.WHITE, 0, 100, 250, 380);
		}
		return white;
	}

	@Test
	public void aTapStartsTheCountdownAndTheRocketClimbs() throws Exception {
		open(fromMenu());
		frames(2, 60);
		// Before any tap the menu background and a showcase of bonuses and enemies are drawn, and
		// the rocket waits paused.
		assertTrue(shows(_screen, 150, 20, MENU_BACKGROUND));
		int showcase = count(YELLOW, 0, 195, 320, 480) + count(RED, 0, 195, 320, 480)
				+ count(ENEMY1, 0, 195, 320, 480) + count(ENEMY2, 0, 195, 320, 480);
		assertTrue(showcase > 100);
		assertTrue(rocket().getIsPause());

		Host.tap(_game, 160, 240);
		frames(1, 20);
		// 20 ms after the tap the countdown's first colour is drawn, its sound has started, and 20
		// bonuses are laid out.
		assertTrue(shows(_screen, 130, 200, GO3));
		assertTrue(Host.played(R.raw.game_start));
		assertEquals(20, bonuses().getBonusGame().size());
		frames(1, 3500);
		// After the 3500 ms frame GO is drawn and the rocket is no longer paused.
		assertTrue(shows(_screen, 95, 200, GO));
		assertFalse(rocket().getIsPause());
		frames(1, 600);
		// Snapshot taken after GO: three more frames must lower stock, y and view height and raise
		// points, since the rocket climbs up the screen.
		float y = rocket().getPosY(), stock = rocket().getStock();
		int view = thread().getViewHeight();
		frames(3, 20);
		assertTrue(rocket().getStock() < stock);
		assertTrue(starsOverFrames() > 0);
		assertTrue(rocket().getPosY() < y - 100);
		assertTrue(rocket().getPoints() > 100);
		assertTrue(thread().getViewHeight() < view);
		assertTrue(count(DIGIT, 30, 20, 90, 42) > 50);
		assertTrue(shows(_screen, 280, 15, GAUGE));
		assertTrue(shows(_screen, 275, 395, SUPER_COUNT));
		// With no options file, no music player is ever created.
		assertTrue(Host.players(R.raw.music_space_trip).isEmpty());
	}

	@Test
	public void tiltSteersTheRocketAndTheDpadMovesItThirtyPixels() throws Exception {
		open(fromMenu());
		begin();
		// At the default sensitivity a tilt of 2 moves the rocket 6 px left in one frame, and -2
		// moves it back.
		Host.tilt(2, 0, 9);
		float x = rocket().getPosX();
		frames(1, 20);
		assertEquals(x - 6, rocket().getPosX(), 0.01);
		Host.tilt(-2, 0, 9);
		frames(1, 20);
		assertEquals(x, rocket().getPosX(), 0.01);
		// A strong tilt the other way stops x at 270.
		Host.tilt(-50, 0, 9);
		frames(1, 20);
		assertEquals(270, rocket().getPosX(), 0.01);
		Host.tilt(0, 0, 9);
		// Each D-pad press moves 30 px at once: 270 to 240, then to 300; the next frame brings x
		// back to 270.
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(240, rocket().getPosX(), 0.01);
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(300, rocket().getPosX(), 0.01);
		frames(1, 20);
		assertEquals(270, rocket().getPosX(), 0.01);
		_controller.pause();
		// Pausing the activity must unregister every sensor listener.
		assertTrue(shadowOf((SensorManager) _game.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
	}

	/** Climbs until the rocket has caught an untyped bonus, so that the pause button works. */
	private void climbToAScore() throws Exception {
		// At most 100 frames of 20 ms; the assertion fails if no score came by then.
		for (int i = 0; i < 100 && rocket().getScore() == 0; i++)
			frames(1, 20);
		assertTrue(rocket().getScore() > 0);
	}

	@Test
	public void pauseButtonBackKeySpeedButtonAndQuit() throws Exception {
		open(fromMenu());
		begin();
		climbToAScore();
		// (305, 70) is the pause button. While paused, y must not move, and the speed button must
		// not spend the one super.
		Host.tap(_game, 305, 70);
		assertTrue(rocket().getIsPause());
		float y = rocket().getPosY();
		frames(3, 20);
		assertEquals(y, rocket().getPosY(), 0);
		assertTrue(shows(_screen, 95, 213, PAUSE));
		Host.tap(_game, 285, 445);
		assertEquals(1, rocket().getStockSuper());
		Host.tap(_game, 305, 70);
		assertFalse(rocket().getIsPause());
		frames(1, 20);
		assertTrue(rocket().getPosY() < y);

		// Back toggles pause instead of leaving the game.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(rocket().getIsPause());
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(rocket().getIsPause());
		assertFalse(_game.isFinishing());

		Host.tap(_game, 285, 445);
		assertEquals("super", rocket().getType());
		assertEquals(0, rocket().getStockSuper());
		frames(1, 20);
		assertTrue(Host.played(R.raw.game_super));

		// (15, 465) quits to the menu and finishes the game.
		Host.tap(_game, 15, 465);
		assertEquals(MenuActivity.class.getName(), shadowOf(_game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(_game.isFinishing());
	}

	private java.util.ArrayList<Enemy> enemies() {
		return thread().getEnnemiManager().getEnemyGame();
	}

	@Test
	public void aWarningThenAnEnemyEvery30sAndShotsMakeItExplode() throws Exception {
		open(fromMenu());
		begin();
		// Spare supers, which a fall spends before the run can end, keep the run alive through the
		// 30 s wait.
		rocket().setStockSuper(9);
		// The clock is set to 27.9 s, then 28.5 s, then 30.1 s: no enemy yet, then the warning,
		// then one enemy.
		frames(1, 27900 - (int) _clock);
		assertTrue(enemies().isEmpty());
		frames(1, 28500 - (int) _clock);
		int warning = 0;
		// The warning is counted as strongly red, low-blue pixels; more than 5000 of the 120 x 84
		// = 10080 pixels in the box.
		for (int x = 100; x < 220; x++)
			for (int y = 50; y < 134; y++)
				if (Color.red(_screen.pixel(x, y)) > 200 && Color.blue(_screen.pixel(x, y)) < 90)
					warning++;
		assertTrue(warning > 5000);
		frames(1, 30100 - (int) _clock);
		assertEquals(1, enemies().size());
		Enemy enemy = enemies().get(0);
		// Waits up to 100 frames for the enemy to come down to y >= 0 before tapping at it.
		for (int i = 0; i < 100 && enemy.getPos().y < 0; i++)
			frames(1, 20);
		for (int i = 0; i < 60 && !enemies().isEmpty(); i++) {
			// Each tap is offset by 60 from the enemy's position, and four frames pass between
			// shots, up to 60 shots.
			Host.tap(_game, (int) enemy.getPos().x + 60, (int) enemy.getPos().y + 60);
			frames(4, 20);
		}
		assertTrue(enemies().isEmpty());
		assertTrue(Host.played(R.raw.explo1));
		// No second enemy appears up to 60 s; 200 ms later one does.
		frames(1, 60000 - (int) _clock);
		assertTrue(enemies().isEmpty());
		frames(1, 200);
		assertEquals(1, enemies().size());
	}

	private boolean mine() {
		for (Enemy enemy : enemies())
			if (enemy.getName() == "mine")
				return true;
		return false;
	}

	@Test
	public void minesComeFromDifficultyFour() throws Exception {
		open(fromMenu());
		begin();
		// At step 0, forty frames bring no mine; at step 30 one must appear within forty frames.
		frames(40, 20);
		assertFalse(mine());
		// The first game's render thread is stopped before a second game is opened.
		Host.destroySurfaces();

		open(fromMenu());
		bonuses().setStep(30);
		begin();
		for (int i = 0; i < 40 && !mine(); i++)
			frames(1, 20);
		assertTrue(mine());
	}

	private Vibrator vibrator() {
		return (Vibrator) _game.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/** A bonus of that name, just where the rocket is. */
	private void meet(String name) throws Exception {
		bonuses().getBonusGame().add(new Bonus(name, _game, rocket().getPosX() + 1, rocket().getPosY() + 1, 0, true));
		frames(1, 20);
	}

	@Test
	public void caughtBonusesChangeStockAndScoreAndStartTheirEffects() throws Exception {
		open(fromMenu());
		begin();
		int score = rocket().getScore();
		// A red bonus adds 50 to the score; "negative" empties the stock.
		meet("red");
		assertEquals(score + 50, rocket().getScore());
		meet("negative");
		assertEquals(0, rocket().getStock(), 0);

		// A magnet sets the type, plays its sound and vibrates 125 ms. A yellow bonus placed 150
		// px right and 40 px above the rocket must then move left, toward it.
		meet("magnet");
		assertEquals("magnet", rocket().getType());
		assertTrue(Host.played(R.raw.game_magnet));
		assertEquals(125, shadowOf(vibrator()).getMilliseconds());
		Bonus near = new Bonus("yellow", _game, rocket().getPosX() + 150, rocket().getPosY() - 40, 0, true);
		bonuses().getBonusGame().add(near);
		float x = near.getPos().x;
		frames(1, 20);
		assertTrue(near.getPos().x < x);

		// An amagnet pushes the same bonus right, away, and vibrates 250 ms.
		meet("amagnet");
		assertEquals("amagnet", rocket().getType());
		x = near.getPos().x;
		frames(1, 20);
		assertTrue(near.getPos().x > x);
		assertEquals(250, shadowOf(vibrator()).getMilliseconds());

		// The multiplier and its sound take one more frame: bonus leaves 2.1, malus 0.7.
		meet("bonus");
		frames(1, 20);
		assertEquals(2.1f, rocket().getBonus(), 0.001);
		assertTrue(Host.played(R.raw.game_bonus));
		meet("malus");
		frames(1, 20);
		assertEquals(0.7f, rocket().getMalus(), 0.001);
		assertTrue(Host.played(R.raw.game_malus));

		int supers = rocket().getStockSuper();
		meet("super");
		assertEquals(supers + 1, rocket().getStockSuper());
		assertTrue(Host.played(R.raw.game_bonus_super));

		meet("boost");
		assertEquals("boost", rocket().getType());
		assertTrue(Host.played(R.raw.game_boost));
		// After 1001 ms, a second boost must not change the remaining type time; the boost then
		// lifts stock above its maximum.
		frames(1, 1001);
		float left = rocket().getTypeTime();
		meet("boost");
		assertEquals(left, rocket().getTypeTime(), 0);
		frames(1, 20);
		assertTrue(rocket().getStock() > rocket().getStockMax());
	}

	/** The x of the bonuses that the step spawns while the rocket climbs. */
	private Set<Float> climb(int step) throws Exception {
		open(fromMenu());
		bonuses().setStep(step);
		begin();
		// Bonuses present before the climb are left out, so only newly spawned ones above the
		// rocket are counted.
		Set<Object> before = new HashSet<>(bonuses().getBonusGame());
		Set<Float> xs = new HashSet<>();
		for (int i = 0; i < 15; i++) {
			frames(1, 20);
			// Each bonus above the rocket's y adds its x to a set, so the set holds the distinct
			// columns seen.
			for (Bonus bonus : bonuses().getBonusGame())
				if (!before.contains(bonus) && bonus.getPos().y < rocket().getPosY())
					xs.add(bonus.getPos().x);
		}
		Host.destroySurfaces();
		return xs;
	}

	@Test
	public void stepsSpawnRandomRowsWaysCurvesAndShapes() throws Exception {
		// Steps 0 and 2 give more than three columns; step 1 keeps to two or three.
		assertTrue(climb(0).size() > 3);
		Set<Float> way = climb(1);
		assertTrue(way.size() == 2 || way.size() == 3);
		assertTrue(climb(2).size() > 3);

		open(fromMenu());
		bonuses().setStep(8);
		begin();
		useSuper();
		int most = 0;
		for (int i = 0; i < 100; i++) {
			int size = bonuses().getBonusGame().size();
			// At step 8 with a super, one 10 ms frame must at some point add more than three
			// bonuses at once.
			frames(1, 10);
			most = Math.max(most, bonuses().getBonusGame().size() - size);
		}
		assertTrue(most > 3);
		Shape dur1 = new Shape("dur1");
		// Shape "dur1" with setCurList(5) must give 21 points.
		dur1.setCurList(5);
		assertEquals(21, dur1.getPoints().size());
	}

	@Test
	public void passingACheckpointUnlocksItsCard() throws Exception {
		open(fromMenu());
		bonuses().setStep(8);
		begin();
		useSuper();
		java.io.File lock = new java.io.File(_game.getFilesDir(), "lock");
		// Waits up to 300 frames of 10 ms for the lock file that the checkpoint writes; the step
		// then moves from 8 to 9.
		for (int i = 0; i < 300 && !lock.exists(); i++)
			frames(1, 10);
		assertEquals(9, bonuses().getStep());
		// Eight flags; the menu test shows that 0 marks an open card, here the first one.
		assertEquals("0,1,1,1,1,1,1,1", read("lock"));
		assertTrue(Host.played(R.raw.game_check));
		Host.destroySurfaces();

		MenuActivity menu = Host.start(MenuActivity.class, Host.launcher());
		// (160, 210) opens the checkpoint screen, where the first card must now be drawn open.
		Host.tap(menu, 160, 210);
		Host.screen(menu).awaitFrames(3);
		assertTrue(shows(Host.screen(menu), 100, 318, MenuTest.CARD));
	}

	@Test
	public void aGameFromCheckpointThreeBeginsAtStep29() throws Exception {
		// Extra "3" starts at step 29, with points set to within 1000 below that step's cumulative
		// time.
		open(fromMenu().putExtra("3", true));
		Host.tap(_game, 160, 240);
		frames(1, 20);
		assertEquals(29, bonuses().getStep());
		assertTrue(rocket().getPoints() < bonuses().getCumulTime());
		assertTrue(rocket().getPoints() > bonuses().getCumulTime() - 1000);
	}

	private Intent ended() {
		return shadowOf(_game).getNextStartedActivity();
	}

	/** end opens the end screen with the score, and no later frame opens it again. */
	private void endScreenOnce(Intent end) throws Exception {
		assertEquals(EdittextActivity.class.getName(), end.getComponent().getClassName());
		// The score extra must be top points plus score. getNextStartedActivity removes the intent
		// it returns, so the null after five frames proves no second start.
		assertEquals((int) (rocket().getTopPoints() + rocket().getScore()), end.getIntExtra("score", -1));
		frames(5, 20);
		assertNull(ended());
	}

	@Test
	public void fallingSpendsTheSuperThenLosingShowsTheEndScreenOnce() throws Exception {
		open(fromMenu());
		begin();
		frames(10, 20);
		// Emptying the stock and falling 160 frames spends the one super instead of ending the
		// game.
		rocket().setStock(0);
		frames(160, 20);
		assertEquals("super", rocket().getType());
		assertEquals(0, rocket().getStockSuper());
		assertNull(ended());
		// Seven frames of 1001 ms outlast the super, so a second empty stock ends the game.
		frames(7, 1001);
		rocket().setStock(0);
		frames(160, 20);
		assertTrue(_game.isFinishing());
		endScreenOnce(ended());
	}

	@Test
	public void passingTheEndCheckpointShowsTheEndScreenOnce() throws Exception {
		open(fromMenu());
		// From step 89 the end checkpoint is reached within 300 frames, which opens the end
		// screen.
		bonuses().setStep(89);
		begin();
		Intent end = null;
		for (int i = 0; i < 300 && end == null; i++) {
			frames(1, 20);
			end = ended();
		}
		endScreenOnce(end);
	}

	@Test
	public void leavingAndComingBackRestoresTheGameWithoutTheCountdown() throws Exception {
		open(fromMenu());
		bonuses().setStep(2);
		begin();
		useSuper();
		// Waits until at least one curve has been saved, so the restore check covers it.
		for (int i = 0; i < 300 && bonuses().getCurveSave() < 1; i++)
			frames(1, 10);
		float x = rocket().getPosX(), y = rocket().getPosY(), points = rocket().getPoints();
		int curve = bonuses().getCurveSave(), count = bonuses().getBonusGame().size(), view = thread().getViewHeight();
		assertTrue(curve >= 1);
		// After going home and back, position, points, step, curve, bonuses and view height are
		// restored unchanged.
		Host.leaveAndComeBack(_controller);
		assertEquals(x, rocket().getPosX(), 0);
		assertEquals(y, rocket().getPosY(), 0);
		assertEquals((int) points, rocket().getPoints(), 0);
		assertEquals(2, bonuses().getStep());
		assertEquals(curve, bonuses().getCurveSave());
		assertEquals(count, bonuses().getBonusGame().size());
		assertEquals(view, thread().getViewHeight());
		frames(1, 20);
		// No countdown is drawn; the game comes back paused, Back resumes it, and tilt steers
		// again, so the sensor listener is back.
		assertEquals(0, count(GO3, 0, 0, 320, 480));
		assertTrue(rocket().getIsPause());
		key(KeyEvent.KEYCODE_BACK);
		Host.tilt(2, 0, 9);
		frames(1, 20);
		assertTrue(rocket().getPosY() < y);
		assertEquals(x - 6, rocket().getPosX(), 0.01);
	}

	@Test
	public void leavingDuringTheCountdownOfACheckpointGameAndComingBack() throws Exception {
		// Extra "1" starts at step 9; no bonuses exist during the countdown, and none appear after
		// coming back.
		open(fromMenu().putExtra("1", true));
		Host.tap(_game, 160, 240);
		frames(1, 20);
		assertTrue(bonuses().getBonusGame().isEmpty());
		Host.leaveAndComeBack(_controller);
		assertEquals(9, bonuses().getStep());
		assertTrue(bonuses().getBonusGame().isEmpty());
	}

	@Test
	public void optionsDecideMusicSoundsVibrationQualityAndSensitivity() throws Exception {
		// With these options, one looping music player plays, the low-quality bonus image is used,
		// and no start or magnet sound plays. There is no vibration, a tilt of 2 moves 3 px
		// instead of 6, and no stars are drawn.
		write("options", "0,1,0,0,1");
		open(fromMenu());
		assertEquals(1, Host.players(R.raw.music_space_trip).size());
		assertTrue(Host.played(R.raw.music_space_trip));
		assertTrue(Host.players(R.raw.music_space_trip).get(0).isLooping());
		assertTrue(bonuses().getImage("yellow").sameAs(
				BitmapFactory.decodeResource(_game.getResources(), R.drawable.bonus_yellow_low)));
		begin();
		assertFalse(Host.played(R.raw.game_start));
		meet("magnet");
		assertFalse(Host.played(R.raw.game_magnet));
		assertFalse(shadowOf(vibrator()).isVibrating());
		Host.tilt(2, 0, 9);
		float x = rocket().getPosX();
		frames(1, 20);
		assertEquals(x - 3, rocket().getPosX(), 0.01);
		assertEquals(0, starsOverFrames());
	}
}
