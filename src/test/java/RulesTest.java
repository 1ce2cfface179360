/*
 * Checks the rules under the screens by calling Runner, RivalRunner, Options, Language,
 * ScreenRenderer and RaceGame directly, with the emulator running so that Image, Graphics and the
 * record store work. Private RaceGame fields are read with field and written with set, both by
 * reflection. The game other tests drive reads the same statics. So each test that changes
 * RaceGame.stage, Language.current, PointerInput.touch or the default time zone sets them back,
 * and each race test clears RaceGame state when it ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.TimeZone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the races and screens rest on, with the game running for its MIDP context. */
public class RulesTest extends Emulator
{
	@BeforeClass
	public static void startGame() throws Exception
	{
		start();
	}

	@Test
	public void runnersRankByDistanceAndTheirBoostFades()
	{
		Runner a = new Runner(0), b = new Runner(1), c = new Runner(2);
		a.distance = 500;
		b.distance = 900;
		c.distance = 100;
		Runner[] all = { a, b, c };
		// The farthest runner ranks 1: b at 900 comes first, then a at 500, then c at 100.
		assertEquals(2, a.rankAmong(all));
		assertEquals(1, b.rankAmong(all));
		assertEquals(3, c.rankAmong(all));

		a.boost = 9000;
		a.update(1000);
		// In this case the 1000 ms step adds the whole boost of 9000 to the distance of 500, and
		// takes 3000 off the boost.
		assertEquals(9500, a.distance);
		assertEquals(6000, a.boost);
		for (int i = 0; i < 10; i++)
			a.applyBoost();
		// Ten calls starting from 6000 must end at exactly 20000.
		assertEquals(20000, a.boost);
	}

	@Test
	public void rivalsSpurOnlyDuringTheRaceAndWaitForAPlayerFarBehind()
	{
		Runner player = new Runner(0);
		RivalRunner rival = new RivalRunner(1, 80, 500, player);
		RaceGame.stage = 1;
		rival.update(1000);
		// In stage 1 the rival gains no boost, however long the step.
		assertEquals(0, rival.boost);
		RaceGame.stage = 2;
		rival.update(600);
		assertEquals(2000 - 400, rival.boost);
		rival.distance = player.distance + 30000;
		rival.update(600);
		// With the rival 30000 ahead of the player, the same step must leave less boost than the
		// 1600 it gave before.
		assertTrue(rival.boost < 1600);
		RaceGame.stage = 0;
	}

	@Test
	public void goodPlayWinsAnEasyRaceAndAHardOneAsksForMore() throws Exception
	{
		// At difficulty 1, spurring every 500 ms wins and every 2000 ms loses, while difficulty 4
		// needs every 300 ms to win.
		assertEquals(1, rankAfterRace(1, 500));
		assertTrue(rankAfterRace(1, 2000) > 1);
		assertTrue(rankAfterRace(4, 500) > 1);
		assertEquals(1, rankAfterRace(4, 300));
	}

	/** A race of RaceGame's rivals at this difficulty, the player spurring once every period ms */
	private static int rankAfterRace(int difficulty, int period) throws Exception
	{
		RaceGame.clearState();
		RaceGame.difficulty = (byte) difficulty;
		RaceGame.track = 1;
		// The rivals come from this first render after clearState; the array is read only once it
		// has run.
		RaceGame.render(Image.createImage(180, 320).getGraphics());
		Runner[] runners = runners();
		// Setting stage 2 directly skips the countdown, and all runners start with the same boost
		// of 6666.
		RaceGame.stage = 2;
		for (int i = 0; i < runners.length; i++)
			runners[i].boost = 6666;
		// The race runs in 30 ms steps until the player reaches 1000000, or until 600000 ms have
		// passed.
		for (int time = 0; runners[0].distance < 1000000 && time < 600000; time += 30)
		{
			// This holds once in each period; for period 500 the steps at 0 and at 510 spur, since
			// 510 % 500 is 10.
			if (time % period < 30)
				runners[0].applyBoost();
			for (int i = 0; i < runners.length; i++)
				runners[i].update(30);
		}
		RaceGame.clearState();
		return runners[0].rankAmong(runners);
	}

	@Test
	public void aChampionshipWonOpensTheNextTrackOnlyWhereItWasTheNewest()
	{
		// Only a win on the newest track moves progress and unlocked up, and at 4 a win leaves
		// both at 4.
		Options.progress = Options.unlocked = 2;
		Options.recordChampionshipWin(1);
		assertEquals(2, Options.progress);
		assertEquals(2, Options.unlocked);
		Options.recordChampionshipWin(2);
		assertEquals(3, Options.progress);
		assertEquals(3, Options.unlocked);
		Options.progress = Options.unlocked = 4;
		Options.recordChampionshipWin(4);
		assertEquals(4, Options.progress);
		assertEquals(4, Options.unlocked);
	}

	@Test
	public void theLanguageIsPickedFromTheLocale()
	{
		assertEquals(1, Language.pick("fr"));
		// A region after the language code does not stop a match, while unknown codes and null
		// fall back to 0.
		assertEquals(5, Language.pick("ar-EG"));
		assertEquals(0, Language.pick("nf"));
		assertEquals(0, Language.pick("nl"));
		assertEquals(0, Language.pick(null));
	}

	@Test
	public void everyScreenDrawsInEveryLanguage() throws Exception
	{
		Graphics g = Image.createImage(180, 320).getGraphics();
		for (int language = 0; language < 6; language++)
		{
			Language.current = language;
			for (int variant = 6; variant <= 7; variant++)
			{
				PointerInput.menuVariant = variant;
				// Every public method whose name starts with paint is called with just g, so such
				// a method needs exactly one Graphics parameter or invoke throws.
				Method[] painters = ScreenRenderer.class.getMethods();
				for (int i = 0; i < painters.length; i++)
				{
					if (painters[i].getName().startsWith("paint"))
						painters[i].invoke(null, g);
				}
			}
		}
		Language.current = 0;
	}

	@Test
	public void everyRaceStageDrawsInEachThemeAndTheNextRaceLoadsItsImagesAgain() throws Exception
	{
		Graphics g = Image.createImage(180, 320).getGraphics();
		for (byte track = 1; track <= 4; track++)
		{
			RaceGame.clearState();
			RaceGame.track = track;
			// Even tracks draw with touch on and odd ones with it off, so each way of drawing is
			// covered.
			PointerInput.touch = track % 2 == 0;
			RaceGame.render(g);
			assertNotNull(Assets.hudButton);
			// A render after each raised introTimer walks the countdown until stage 2 begins.
			int[] introSteps = { 1500, 2500, 3500 };
			for (int i = 0; i < introSteps.length; i++)
			{
				set("introTimer", introSteps[i]);
				RaceGame.render(g);
			}
			assertEquals(2, RaceGame.stage);
			RaceGame.render(g);
			runners()[0].distance = 999999;
			RaceGame.render(g);
			RaceGame.render(g);
			set("phaseTimer", 250);
			RaceGame.render(g);
			set("phaseTimer", 400);
			RaceGame.render(g);
			assertEquals(3, RaceGame.stage);
			// After this release, the first render for the next track must load hudButton again,
			// which the assertNotNull checks.
			Assets.release();
		}
		RaceGame.clearState();
		PointerInput.touch = true;
	}

	@Test
	public void theCountdownEndsAfterALateFrameAndTheFinishTimeIsTheRaceTimeInAnyZone() throws Exception
	{
		Graphics g = Image.createImage(180, 320).getGraphics();
		RaceGame.clearState();
		RaceGame.track = 1;
		RaceGame.render(g);
		set("introTimer", 2500);
		set("lastTickTime", System.currentTimeMillis() - 2500);
		RaceGame.render(g);
		RaceGame.render(g);
		assertEquals(2, RaceGame.stage);

		TimeZone zone = TimeZone.getDefault();
		// Kolkata is half an hour off a whole hour, so a time formatted in the local zone would
		// not read 01:05.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		set("raceTime", 65000);
		runners()[0].distance = 999999;
		RaceGame.render(g);
		// The zone is put back before the assert, so a failing assert cannot leave the JVM in
		// Kolkata time.
		TimeZone.setDefault(zone);
		// 65000 ms is 1 minute 5 seconds, shown as 01:05.
		assertEquals("01:05", field(RaceGame.class, "finishTimeText"));
		RaceGame.clearState();
		Assets.release();
	}

	private static void set(String name, Object value) throws Exception
	{
		// Only static fields of RaceGame can be set this way, since set is called on null; a boxed
		// Integer is unboxed into an int field.
		Field field = RaceGame.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
