/*
 * Drives the screens and a race with pointer events, at points on the 180 by 320 screen that
 * start() sets up. The first test walks the menus with taps and comes back to screen 25 on row 0.
 * The second enters a race through a swipe on the track carousel and boosts by tapping the target.
 * It then quits with the HUD button, and afterwards pauses a race through hideNotify. The tests
 * rely on touch being on, which tapsWalkTheMenus turns off and on again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.BeforeClass;
import org.junit.Test;

/** The screen flow and the race with pointer events, as on a touch screen. */
public class TouchTest extends Emulator
{
	@BeforeClass
	public static void startGame() throws Exception
	{
		start();
	}

	@Test
	public void tapsWalkTheMenus() throws Exception
	{
		tap(165, 260); // the right strip of the carousel
		assertEquals(1, PointerInput.selectedIndex);
		tap(90, 260);
		until(() -> PointerInput.currentScreen == 30);
		tap(90, 130);
		// The same tap at (90, 130) turns the touch setting off and then back on.
		until(() -> !PointerInput.touchOptionEnabled && !PointerInput.touch);
		tap(90, 130);
		until(() -> PointerInput.touch);
		tap(90, 210);
		until(() -> PointerInput.currentScreen == 24);
		tap(90, 170);
		until(() -> PointerInput.currentScreen == 30 && PointerInput.playerIndex == 2);
		tap(165, 305); // the back button
		until(() -> PointerInput.currentScreen == 25);
		tap(20, 260);
		assertEquals(0, PointerInput.selectedIndex);
	}

	@Test
	public void aTouchRaceBoostsOnTheTargetPausesAndQuits() throws Exception
	{
		tap(90, 260);
		until(() -> PointerInput.currentScreen == 40);
		tap(90, 210);
		tap(90, 90);
		until(() -> PointerInput.currentScreen == 44);
		int track = PointerInput.selectedIndex;
		canvas.pointerPressed(150, 160);
		frames(2);
		// A leftward drag from 150 to 60 moves the selection on by one, wrapping over four rows.
		canvas.pointerDragged(60, 160);
		frames(2);
		canvas.pointerReleased(60, 160);
		until(() -> PointerInput.selectedIndex == (track + 1) % 4 && PointerInput.inputEnabled);
		tap(15, 305);
		until(() -> PointerInput.currentScreen == 50 && RaceGame.stage == 2);
		// After the swipe the index is track + 1, and track numbers start at 1, so the race track
		// is track + 2.
		assertEquals(track + 2, RaceGame.track);

		Runner player = runners()[0];
		Point target = (Point) field(RaceGame.class, "target");
		int before = player.boost;
		// The tap is placed at a fixed offset from the target point read from RaceGame.
		tap(target.x + 5, target.y + 75);
		until(() -> player.boost > before + 1000);
		// A hit replaces target with a new Point object.
		assertNotSame(target, field(RaceGame.class, "target"));
		tap(170, 310); // the HUD button
		until(() -> PointerInput.currentScreen == 40 && !RaceGame.running);

		tap(90, 210);
		tap(90, 90);
		tap(15, 305);
		until(() -> PointerInput.currentScreen == 50 && RaceGame.running);
		canvas.hideNotify();
		// hideNotify switches to screen 51 straight away, so this is checked without waiting.
		assertEquals(51, PointerInput.currentScreen);
		tap(90, 130);
		until(() -> PointerInput.currentScreen == 50);
		canvas.hideNotify();
		// Pausing again and tapping (90, 210) quits the race instead of resuming it.
		tap(90, 210);
		until(() -> PointerInput.currentScreen == 40);
		assertFalse(RaceGame.running);
		tap(165, 305);
		until(() -> PointerInput.currentScreen == 25);
	}
}
