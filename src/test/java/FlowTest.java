/*
 * Walks the screens with key presses only, on the one game all test classes share. Each test
 * starts on screen 25 and returns there, so the tests can run in any order. The second test turns
 * touch play off, and that setting stays for the tests after it. The last test also puts the main
 * menu row back to 0, since leaving the options screen leaves row 1 selected.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The screen flow with keys, as a player without a touch screen goes through it. */
public class FlowTest extends Emulator
{
	@BeforeClass
	public static void startGame() throws Exception
	{
		start();
	}

	@Test
	public void keysWalkFromTheMainMenuIntoARaceAndBackOut() throws Exception
	{
		assertEquals(25, PointerInput.currentScreen);
		assertFalse(Session.soundEnabled);
		key(LEFT);
		// LEFT moves the row straight away, so this check needs no wait.
		assertEquals(0, PointerInput.selectedIndex);
		key(FIRE);
		until(() -> PointerInput.currentScreen == 40);
		key(DOWN);
		key(FIRE);
		until(() -> PointerInput.currentScreen == 41 && PointerInput.menuVariant == 6);
		key(DOWN);
		assertEquals(1, PointerInput.selectedIndex); // "???" rows can't be reached
		key(FIRE);
		// Row 1 of variant 6 is taken, so difficulty 1 proves the unreachable rows were skipped.
		until(() -> PointerInput.currentScreen == 44 && RaceGame.difficulty == 1);
		key(FIRE);
		until(() -> PointerInput.currentScreen == 50 && RaceGame.running);
		// A single race runs at level 0, unlike the championship levels 1 to 7.
		assertEquals(0, PointerInput.level);
		key(RIGHT_SOFT);
		until(() -> PointerInput.currentScreen == 40 && !RaceGame.running);
		key(RIGHT_SOFT);
		until(() -> PointerInput.currentScreen == 25);
	}

	@Test
	public void aKeyRaceBoostsOnTheSideAskedAndEndsInTheResults() throws Exception
	{
		// Options: the touch row turns touch play off
		key(RIGHT);
		key(FIRE);
		until(() -> PointerInput.currentScreen == 30);
		key(DOWN);
		key(FIRE);
		// FIRE on the second options row clears touch, so the race below takes its boosts from
		// D-pad keys.
		until(() -> !PointerInput.touch);
		key(RIGHT_SOFT);
		until(() -> PointerInput.currentScreen == 25 && PointerInput.selectedIndex == 1);
		key(LEFT);
		key(FIRE);
		key(DOWN);
		key(FIRE);
		key(FIRE);
		key(FIRE);
		until(() -> PointerInput.currentScreen == 50 && RaceGame.stage == 2);

		Runner player = runners()[0];
		int before = player.boost;
		// The key for currentSide must raise the player's boost by more than 1000.
		key(sideKey((Byte) field(RaceGame.class, "currentSide")));
		until(() -> player.boost > before + 1000);
		int boosted = player.boost;
		// currentSide is read again after the hit, and the next side round the D-pad is taken as a
		// wrong key, which must cut the boost by more than 800.
		key(sideKey((Byte) field(RaceGame.class, "currentSide") + 1));
		assertTrue(player.boost < boosted - 800);

		finishRace();
		// finishRace moves only the player near the finish, so the player ranks first.
		assertEquals(1, RaceGame.rank);
		key(FIRE);
		until(() -> PointerInput.currentScreen == 8);
		key(UP); // retry
		key(FIRE);
		// Stage 1 shows that the retry started a new race rather than going back to the finished
		// one.
		until(() -> PointerInput.currentScreen == 50 && RaceGame.stage == 1);
		key(RIGHT_SOFT);
		until(() -> PointerInput.currentScreen == 40);
		key(RIGHT_SOFT);
		until(() -> PointerInput.currentScreen == 25);
	}

	@Test
	public void theSoundScreenTurnsTheMusicOnAndOffAndStepsTheVolume() throws Exception
	{
		key(RIGHT);
		key(FIRE);
		key(FIRE);
		until(() -> PointerInput.currentScreen == 31 && PointerInput.selectedIndex == 1);
		key(FIRE);
		until(() -> Session.soundEnabled && Session.soundPlaying);
		key(FIRE);
		until(() -> !Session.soundEnabled && !Session.soundPlaying);
		int volume = Session.volumeLevel;
		key(DOWN);
		key(FIRE);
		// The volume steps up through four levels and wraps, for example from 3 back to 0.
		until(() -> Session.volumeLevel == (volume + 1) % 4);
		key(LEFT);
		key(LEFT);
		// LEFT steps the volume down on that row, so from volume+1 two steps give volume-1,
		// written as (volume+3)%4; for example 0 goes to 1 and then to 3.
		until(() -> Session.volumeLevel == (volume + 3) % 4);
		key(RIGHT_SOFT);
		key(RIGHT_SOFT);
		until(() -> PointerInput.currentScreen == 25);
		// Puts the main menu back on row 0 for the test that follows.
		key(LEFT);
	}

	/** The key for D-pad side 0 up, 1 right, 2 down, 3 left; any side wraps round. */
	private static int sideKey(int side)
	{
		// For example, currentSide 3 plus 1 gives 4, and 4 % 4 picks UP.
		return new int[] { UP, RIGHT, DOWN, LEFT }[side % 4];
	}
}
