/*
 * Drives one whole championship with keys on the shared game, which start() launches only once per
 * JVM, so the test begins and ends on screen 25. On screen 44 in menu variant 7 the second row
 * must refuse FIRE, while the first starts championship track 1. Seven races are then finished in
 * turn. Afterwards progress and unlocked must both have risen from 1 to 2, and must come back from
 * Options.load after being overwritten in memory.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** A championship of seven races, won, and the progress it opens kept in the record store. */
public class ChampionshipTest extends Emulator
{
	@BeforeClass
	public static void startGame() throws Exception
	{
		start();
	}

	@Test
	public void winningAChampionshipOpensTheNextTrackAndKeepsIt() throws Exception
	{
		key(FIRE);
		key(FIRE);
		key(FIRE);
		until(() -> PointerInput.currentScreen == 44 && PointerInput.menuVariant == 7);
		key(RIGHT);
		// Waiting for inputEnabled as well as the row keeps the next key from landing while the
		// carousel still moves.
		until(() -> PointerInput.selectedIndex == 1 && PointerInput.inputEnabled);
		key(FIRE); // track 2 is not open yet
		assertEquals(44, PointerInput.currentScreen);
		key(LEFT);
		until(() -> PointerInput.selectedIndex == 0 && PointerInput.inputEnabled);
		key(FIRE);
		until(() -> PointerInput.currentScreen == 45 && Options.championshipTrack == 1);
		key(FIRE);
		for (int race = 1; race <= 7; race++)
		{
			// Level counts the races 1 to 7 here, so a skipped or repeated race fails this check.
			assertEquals(race, PointerInput.level);
			finishRace();
			key(FIRE);
			if (race < 7)
			{
				until(() -> PointerInput.currentScreen == 8);
				if (race == 1)
				{
					// Only after the first race, screen 9 is opened and answered no; the later
					// level checks prove the championship went on.
					key(DOWN);
					key(FIRE);
					until(() -> PointerInput.currentScreen == 9);
					key(FIRE); // no: stay in the championship
					until(() -> PointerInput.currentScreen == 8);
				}
				key(FIRE); // next race
			}
		}
		until(() -> PointerInput.currentScreen == 42);
		assertEquals(2, Options.progress);
		assertEquals(2, Options.unlocked);
		assertEquals(1, ScreenRenderer.progressBeforeWin);

		// Without this reset the asserts after load would pass even if nothing had been written to
		// the record store.
		Options.progress = 1;
		Options.unlocked = 1;
		Options.load();
		assertEquals(2, Options.progress);
		assertEquals(2, Options.unlocked);
		key(FIRE);
		until(() -> PointerInput.currentScreen == 25);
	}
}
