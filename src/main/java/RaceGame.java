/*
 * Runs one race screen: each `render` call first advances the simulation by the milliseconds since
 * the previous frame, then draws the scene, while `handleInput` reads and clears the shared
 * `PointerInput` flags. All state is static. The first `render` after `running` is false builds a
 * fresh race: the player in `runners[0]`, three `RivalRunner`s tuned by `difficulty`, and either
 * aim points (touch) or D-pad sides (keys). Play then moves through stage 1 (countdown), stage 2
 * (racing, where correct taps or keys boost the player) and stage 3 (a sepia snapshot with the
 * result). Distances use 250000 units per lap, which `speedToPixels` turns into 10000 pixels for
 * parallax scrolling. `resetRace` or `exitToMenu` hands control on by setting
 * `PointerInput.nextScreen` and releasing `Assets`.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RaceGame
{
	/**
	 * While false, the next render rebuilds the whole race; the init block sets it true, and
	 * resetRace and clearState set it false again.
	 */
	public static boolean running = false;

	/** Opponent setup (1..4) */
	public static byte difficulty = 0;

	/** The track (1..4), which picks the background theme; track 4 also enables the backdrop effect */
	public static byte track = 0;

	/**
	 * 1 is the countdown, 2 the race and 3 the result screen; render picks its update and drawing
	 * branches from this value.
	 */
	public static byte stage;

	/**
	 * Fixed when the player crosses the finish, from rankAmong over all four runners, and shown as
	 * "rank / 4"; resetRace treats 1 as first place.
	 */
	public static int rank;

	/** Number of laps in the race */
	public static int lapCount;

	// ───── Speed constants ─────
	private static int laneASpeed;
	private static int laneBSpeed;
	private static int laneCSpeed;
	/**
	 * Each Length pairs with the Speed of the same letter: A goes to runners[1], B to runners[2],
	 * C to runners[3]; all six are set by the difficulty switch in render.
	 */
	private static int laneALength;
	private static int laneBLength;
	private static int laneCLength;

	// ───── Game state ─────
	private static long lastTickTime;

	/**
	 * Side the player must press next: 0 up, 1 right, 2 down, 3 left, matching the marker
	 * positions in render and the codes passed to selectSide.
	 */
	private static byte currentSide;
	/**
	 * Queued next side; pickNewSide always makes it differ from currentSide at the time it is
	 * picked.
	 */
	private static byte pendingSide;

	/**
	 * Touch-mode aim point, in coordinates of the play area that render translates by (5, 75);
	 * nextTarget is the one promoted after a hit.
	 */
	private static Point target;
	private static Point nextTarget;

	private static Random random;
	private static Backdrop backdrop;

	/**
	 * Milliseconds since the countdown began; both advanceIntro and drawRunners use it to choose
	 * the countdown step.
	 */
	private static int introTimer;
	/**
	 * Milliseconds since the finish; the thresholds 200 (white flash ends) and 300 (fade done,
	 * result text, input to leave) are checked against it.
	 */
	private static int phaseTimer;
	private static boolean showResult;
	/**
	 * Ensures the result snapshot is built only once per race; the init block clears it.
	 */
	private static boolean pixelsBuilt;
	/**
	 * Countdown text chosen by advanceIntro and drawn in the stage-1 HUD.
	 */
	private static String message;

	private static Runner[] runners;
	private static String finishTimeText;

	/**
	 * Random vertical jitter in pixels, raising the ground and the bottom scenery layer;
	 * recomputed every frame from the player's boost.
	 */
	private static int hillHeight;
	private static int shakeX, shakeY;
	/**
	 * Cached at race start so layer 1 of themes 1, 3 and 4 sits directly under layer 0; theme 2
	 * uses fixed offsets instead.
	 */
	private static int theme1Layer0Height;
	private static int theme4Layer0Height;
	private static int theme3Layer0Height;

	/**
	 * Accumulates only during stage 2, so the countdown and result screen are not counted in the
	 * finish time.
	 */
	private static long raceTime;

	/**
	 * 150x150 = 22500 pixels for the result portrait; originalPixels ends up holding the sepia
	 * image, fadedPixels its darkened copy during the fade.
	 */
	private static int[] originalPixels;
	private static int[] fadedPixels;

	/**
	 * The last-lap notice stays up until warningTimer, which counts only while on the last lap,
	 * passes 5000 ms; lapWarned then suppresses it for the rest of the race.
	 */
	private static boolean lapWarned;
	private static int warningTimer;

	/**
	 * Set by resume so the next frame restarts the delta clock and time spent paused moves
	 * nothing.
	 */
	private static boolean timerReset;

	private static int scrollPos; // player distance used for scrolling
	/**
	 * Flash state for track 4: flashStep counts frames of the current flash, flashCountdown the
	 * milliseconds until the next one.
	 */
	private static boolean flashing;
	private static int flashStep;
	private static int flashCountdown;

	// ─────────────────────────────────────────────
	//  Rendering entry point (called every frame)
	// ─────────────────────────────────────────────

	public static void render(Graphics g)
	{
		// LAZY INIT
		if (!running)
		{
			// A null hudButton is taken as the sign that the assets are not loaded; loaded is
			// cleared first so load does the full work.
			if (Assets.hudButton == null)
			{
				Assets.loaded = false;
				Assets.load();
			}

			// The Random and Backdrop instances are created once and reused by later races.
			if (random == null)
				random = new Random(System.currentTimeMillis());
			if (backdrop == null)
				backdrop = new Backdrop(80);

			// Only track 4 uses the backdrop effect; startFlash also schedules the first flash for
			// it.
			backdrop.active = track == 4;
			if (backdrop.active)
				startFlash();

			// Reset race state
			stage = 1;
			// Clearing these makes a restarted race begin its countdown, timers and snapshot from
			// scratch.
			raceTime = 0;
			introTimer = 0;
			showResult = false;
			pixelsBuilt = false;

			// INITIALIZE AI RACER
			switch (difficulty)
			{
				// Each difficulty sets a speed and length for the three rivals; a value outside
				// 1..4 matches no case and keeps whatever the fields held before.
				case 3:
					laneASpeed = 80;
					laneALength = 415;
					laneBSpeed = 85;
					laneBLength = 430;
					laneCSpeed = 75;
					laneCLength = 400;
					break;
				case 4:
					laneASpeed = 85;
					laneALength = 390;
					laneBSpeed = 90;
					laneBLength = 390;
					laneCSpeed = 75;
					laneCLength = 390;
					break;
				case 1:
					laneASpeed = 70;
					laneALength = 600;
					laneBSpeed = 85;
					laneBLength = 625;
					laneCSpeed = 75;
					laneCLength = 590;
					break;
				case 2:
					laneASpeed = 80;
					laneALength = 550;
					laneBSpeed = 80;
					laneBLength = 525;
					laneCSpeed = 85;
					laneCLength = 500;
					break;

			}

			// Index 0 is the player and is drawn in front; each rival gets a reference to the
			// player's Runner.
			runners = new Runner[4];
			runners[0] = new Runner(0);
			runners[1] = new RivalRunner(1, laneASpeed, laneALength,
					runners[0]);
			runners[2] = new RivalRunner(2, laneBSpeed, laneBLength,
					runners[0]);
			runners[3] = new RivalRunner(3, laneCSpeed, laneCLength,
					runners[0]);

			lapWarned = false;
			warningTimer = 0;
			// Four laps of 250000 units, so the race ends near distance 1000000.
			lapCount = 4;

			// Touch mode keeps two aim points so the next one is ready as soon as the current one
			// is hit; key mode starts with a random side and a different pending one.
			if (PointerInput.touch)
			{
				target = newTarget();
				nextTarget = newTarget();
			}
			else
			{
				currentSide = (byte) (Math.abs(random.nextInt())
						% 4);
				pendingSide = pickNewSide();
			}

			// Starting the clock here keeps the first delta near zero instead of including load
			// time.
			lastTickTime = System.currentTimeMillis();
			running = true;

			// Heights are read only when the image exists; otherwise the cached value from an
			// earlier race, or 0, stays.
			if (Assets.theme1Layer0 != null)
				theme1Layer0Height = Assets.theme1Layer0.getHeight();
			if (Assets.theme4Layer0 != null)
				theme4Layer0Height = Assets.theme4Layer0.getHeight();
			if (Assets.theme3Layer0 != null)
				theme3Layer0Height = Assets.theme3Layer0.getHeight();
		}

		// After a resume the clock restarts here, so the delta just below covers only this frame.
		if (timerReset)
		{
			timerReset = false;
			lastTickTime = System.currentTimeMillis();
		}

		// Milliseconds since the previous frame; lastTickTime is refreshed after the update, so
		// each frame's time is counted exactly once.
		long delta = System.currentTimeMillis() - lastTickTime;

		// Update game logic
		if (running)
		{
			// Runners move in every stage, including the countdown and the result screen, not only
			// while racing.
			updateRunners(delta);

			if (backdrop.active)
			{
				// When the countdown runs out, startFlash fires a flash and sets a new countdown;
				// if a flash is still running it does nothing and the check repeats next frame.
				flashCountdown -= delta;
				if (flashCountdown < 0)
					startFlash();
			}

			switch (stage)
			{
				case 1: // countdown intro
					advanceIntro(delta);
					break;
				case 2: // race in progress
					raceTime += delta;

					// Check if player is on last lap and warn
					if (runners[0].distance / 250000 == lapCount - 1 && !lapWarned)
					{
						// Distance / 250000 is the zero-based lap, so with 4 laps a distance of
						// 760000 gives lap 3, the last; the timer runs only on that lap and stops
						// once it passes 5000 ms.
						if (warningTimer > 5000)
							lapWarned = true;

						warningTimer += delta;
					}

					// The 700 added makes the finish count 700 units early: at distance 999300,
					// (999300 + 700) / 250000 = 4 ≥ 4. Rank and time are frozen at that moment.
					if ((runners[0].distance + 700) / 250000 >= lapCount)
					{
						stage = 3;
						phaseTimer = 0;
						showResult = true;
						rank = runners[0].rankAmong(runners);
						finishTimeText = formatTime(raceTime);
					}
					break;
				case 3: // winner fade screen
					// prepareFadePixels builds the snapshot on the first stage-3 frame and
					// recomputes the fade while phaseTimer is 200..299.
					phaseTimer += delta;
					prepareFadePixels();
					break;
			}

			// Scrolling always follows the player; prepareFadePixels may later move it to the
			// finish line.
			scrollPos = runners[0].distance;
			// Backdrop speed is the boost in pixels divided by ten, e.g. boost 10000 gives 400 /
			// 10 = 40. The hill jitter picked next uses randomInt(n, true), i.e. 0..n-1: 0 up to
			// boost 5000, 0..1 up to 10000, 0..2 up to 14000, 0..3 above.
			backdrop.update(delta, speedToPixels(runners[0].boost) / 10);

			// Pick hill height based on boost tier
			if (runners[0].boost > 5000 && runners[0].boost <= 10000)
				hillHeight = randomInt(2, true);
			else if (runners[0].boost > 10000 && runners[0].boost <= 14000)
				hillHeight = randomInt(3, true);
			else if (runners[0].boost > 14000)
				hillHeight = randomInt(4, true);
			else
				hillHeight = 0;
		}

		lastTickTime = System.currentTimeMillis();

		// ─── Render ───
		if (!running)
			return;

		// Draw order sets the layering: scenery, runners, backdrop and flash, markers, result
		// panel, then HUD on top.
		drawBackground(g);
		drawRunners(g);

		if (backdrop != null && backdrop.active)
		{
			backdrop.draw(g);
			if (flashing)
			{
				// A flash lasts four frames (white, black, white, white) over the full 180x320
				// screen, then flashing turns off.
				if (flashStep == 0 || flashStep > 1)
				{
					g.setColor(0x00FFFFFF);
					g.fillRect(0, 0, 180, 320);
				}
				else
				{
					g.setColor(0);
					g.fillRect(0, 0, 180, 320);
				}

				flashStep++;
				if (flashStep == 4)
					flashing = false;
			}
		}

		// Draw aim circles / side markers during race stage
		if (PointerInput.touch)
		{
			// The marker is drawn in the play area shifted by (5, 75); subtracting the current
			// translation afterwards puts the origin back at (0, 0).
			if (stage == 2)
			{
				g.setColor(0x00FF00);
				g.translate(5, 75);
				g.drawImage(Assets.targetMarker, target.x, target.y, Graphics.HCENTER | Graphics.VCENTER);
				g.translate(-g.getTranslateX(), -g.getTranslateY());
			}
		}
		else if (stage == 2)
		{
			g.translate(5, 75);
			// Markers sit at the middle of each edge of the play area: top centre, right middle,
			// bottom centre, left middle.
			switch (currentSide)
			{
				case 0: // DPAD_UP
					g.drawImage(Assets.sideMarkers[0], 70, 0, Graphics.TOP | Graphics.HCENTER);
					break;
				case 1: // DPAD_RIGHT
					g.drawImage(Assets.sideMarkers[1], 140, 95, Graphics.RIGHT | Graphics.VCENTER);
					break;
				case 2: // DPAD_DOWN
					g.drawImage(Assets.sideMarkers[2], 70, 191, Graphics.BOTTOM | Graphics.HCENTER);
					break;
				case 3: // DPAD_LEFT
					g.drawImage(Assets.sideMarkers[3], 0, 95, Graphics.LEFT | Graphics.VCENTER);
					break;
			}

			g.translate(-g.getTranslateX(), -g.getTranslateY());
		}

		// Winner overlay
		if (showResult)
		{
			// The first 200 ms after finishing show a white screen before the panel appears.
			if (phaseTimer < 200)
			{
				g.setColor(0x00FFFFFF);
				g.fillRect(0, 0, 180, 320);
			}
			else
			{
				// Panel shadow
				g.setColor(0);
				// The shadow is the same size as the outer panel, offset 7 px right and down.
				g.fillRoundRect(12, 52, 170, 215, 5, 5);
				// Panel outer border
				g.setColor(0x00555555);
				g.fillRoundRect(5, 45, 170, 215, 5, 5);
				// Panel inner border
				g.setColor(0x00BBBBBB);
				g.fillRoundRect(6, 46, 168, 213, 5, 5);
				// Panel fill
				g.setColor(0x00FFFFFF);
				g.fillRoundRect(7, 47, 166, 211, 5, 5);

				// Portrait border outer
				g.setColor(0x00555555);
				// The two rectangles frame the 150x150 portrait drawn at (15, 55).
				g.drawRect(14, 54, 151, 151);
				// Portrait border inner
				g.setColor(0x00BBBBBB);
				g.drawRect(13, 53, 153, 153);

				// Portrait image
				g.drawRGB(phaseTimer < 300 ? fadedPixels : originalPixels,
						0, 150, 15, 55, 150, 150, false);

				// Show race result once the fade is done
				if (phaseTimer >= 300)
				{
					// For language 5 everything is right-aligned, with each value placed to the
					// left of its label by the label's width, instead of one left-aligned string.
					if (Language.current != 5)
					{

						// Line one is the player's name and line two the rank at x=15 and the
						// finish time at x=90, one line height plus 3 px lower.
						TextRenderer.drawString(g, 4, Strings.labels[9][Language.current]
								+ Strings.racerNames[PointerInput.playerIndex][Language.current], 15, 215, Graphics.TOP | Graphics.LEFT, -1);

						TextRenderer.drawString(g, 4, Strings.labels[7][Language.current] + rank + " / " + runners.length,
								15, 215 + TextRenderer.lineHeight(1) + 3, Graphics.TOP | Graphics.LEFT, -1);

						TextRenderer.drawString(g, 4, Strings.labels[6][Language.current] + finishTimeText,
								90, 215 + TextRenderer.lineHeight(1) + 3, Graphics.TOP | Graphics.LEFT, -1);
					}
					else
					{
						TextRenderer.drawString(g, 4, Strings.labels[9][Language.current] + Strings.racerNames[PointerInput.playerIndex][Language.current], 165, 215, Graphics.TOP | Graphics.RIGHT, -1);
						TextRenderer.drawString(g, 4, Strings.labels[7][Language.current], 165, 215 + TextRenderer.lineHeight(1) + 3, Graphics.TOP | Graphics.RIGHT, -1);
						TextRenderer.drawString(g, 4, rank + " / " + runners.length, 165 - TextRenderer.stringWidth(4, Strings.labels[7][Language.current]), 215 + TextRenderer.lineHeight(1) + 3, Graphics.TOP | Graphics.RIGHT, -1);
						TextRenderer.drawString(g, 4, Strings.labels[6][Language.current], 90, 215 + TextRenderer.lineHeight(1) + 3, Graphics.TOP | Graphics.RIGHT, -1);
						TextRenderer.drawString(g, 4, finishTimeText, 90 - TextRenderer.stringWidth(4, Strings.labels[6][Language.current]), 215 + TextRenderer.lineHeight(1) + 3, Graphics.TOP | Graphics.RIGHT, -1);
					}
				}
			}
		}

		// HUD (warning, info bars, player progress)
		switch (stage)
		{
			// During the first 2000 ms only the message and the hudButton image show; after that
			// the progress bars, HUD and hudFrame appear.
			case 1: // countdown message
				TextRenderer.drawString(g, 5, message, 90,
						160, Graphics.HCENTER | Graphics.VCENTER, -1);
				if (introTimer > 2000)
				{
					drawProgressBars(g);
					drawHud(g);
					g.drawImage(Assets.hudFrame, 180, 320, Graphics.RIGHT | Graphics.BOTTOM);
				}
				else
					g.drawImage(Assets.hudButton, 180, 320, Graphics.RIGHT | Graphics.BOTTOM);
				break;

			case 2:
				// Last-lap warning
				if (runners[0].distance / 250000 == lapCount - 1
						&& runners[0].distance % 250000 > 187500)
				{
					// In the last quarter of the final lap (remainder above 187500 of 250000) the
					// warning text shakes by -4..4 px in each axis every frame.
					shakeX = randomInt(5, false);
					shakeY = randomInt(5, false);
					TextRenderer.drawString(g, 5, Strings.labels[3][Language.current],
							90 + shakeX, 160 + shakeY, Graphics.HCENTER | Graphics.VCENTER,
							-1);
				}

				// On the last lap this second notice shows until lapWarned is set, 5000 ms of that
				// lap later.
				if (runners[0].distance / 250000 == lapCount - 1 && !lapWarned)
				{
					TextRenderer.drawString(g, 5, Strings.labels[4][Language.current], 90, 160, Graphics.HCENTER | Graphics.VCENTER, -1);
				}

				drawProgressBars(g);
				drawHud(g);
				g.drawImage(Assets.hudFrame, 180, 320, Graphics.RIGHT | Graphics.BOTTOM);
				break;

			case 3: // finish banner shown after 300 ms
				// The banner appears after 300 ms, the same point at which handleInput starts to
				// accept leaving the result screen.
				if (phaseTimer > 300)
					g.drawImage(Assets.finishBanner, 0, 320, Graphics.LEFT | Graphics.BOTTOM);
				break;
		}
	}

	/**
	 * Polled from outside; it consumes the input flags it acts on so one press is handled once.
	 */
	public static void handleInput()
	{
		if (!running)
			return;

		if (PointerInput.touch)
		{
			// Touch: click drag taps the aim circle
			if (stage == 2 && PointerInput.pointerEvent == 2)
			{
				// The drag event is cleared before the hit test, so a miss is also used up.
				PointerInput.pointerEvent = 0;
				// Subtracting the (5, 75) play-area offset puts the pointer in the same
				// coordinates as target.
				int localX = PointerInput.pointerX - 5; // X_PAD
				int localY = PointerInput.pointerY - 75; // Y_PAD
				// The hit box reaches 25 px across and 27 px down from the aim point, matching the
				// 26 and 28 margins newTarget keeps from the area's left and top.
				if (Math.abs(localX - target.x) < 26
						&& Math.abs(localY - target.y) < 28)
				{
					// On a hit the queued point becomes current and a fresh one is queued.
					target = nextTarget;
					nextTarget = newTarget();
					runners[0].applyBoost();
					if (PointerInput.vibrationEnabled)
						PointerInput.vibrate(100);
				}
			}

			// Touch: tap finish banner to leave the results
			if (stage == 3 && phaseTimer > 300
					&& PointerInput.pointerEvent == 1)
			{
				// The finish banner is drawn anchored at the bottom-left corner (0, 320), so this
				// tests that box.
				int px = PointerInput.pressX;
				int py = PointerInput.pressY;
				if (py > 320
						- Assets.finishBanner.getHeight()
						&& px < Assets.finishBanner.getWidth())
					resetRace();
			}

			// HUD button → exit to menu (during race)
			if ((stage != 3) && PointerInput.pointerEvent == 1)
			{
				// Outside the result screen, a press in the bottom-right hudButton box leaves the
				// race.
				int px = PointerInput.pressX;
				int py = PointerInput.pressY;
				if (py > 320 - Assets.hudButton.getHeight()
						&& px > 180 - Assets.hudButton.getWidth())
					exitToMenu();
			}
		}
		else
		{
			// Keyboard / D-pad: boost on correct direction
			if (stage == 2)
			{
				// One key is handled per call, in the order up, right, down, left; clearing the
				// flag makes a held key count only once.
				if (PointerInput.keyUp)
				{
					PointerInput.keyUp = false;
					selectSide((byte) 0);
				}
				else if (PointerInput.keyRight)
				{
					PointerInput.keyRight = false;
					selectSide((byte) 1);
				}
				else if (PointerInput.keyDown)
				{
					PointerInput.keyDown = false;
					selectSide((byte) 2);
				}
				else if (PointerInput.keyLeft)
				{
					PointerInput.keyLeft = false;
					selectSide((byte) 3);
				}
			}
		}

		// Back button during race → exit to menu
		if ((stage != 3) && PointerInput.backPressed)
		{
			// Outside the result screen, back leaves to the menu at any point, including the
			// countdown.
			PointerInput.backPressed = false;
			exitToMenu();
		}

		// SELECT / MENU → leave the results
		if (PointerInput.confirmPressed || PointerInput.menuPressed)
		{
			// Both flags are cleared in every stage, so presses during the race are dropped rather
			// than kept for the result screen.
			PointerInput.confirmPressed = false;
			PointerInput.menuPressed = false;
			if (stage == 3 && phaseTimer > 300)
				resetRace();
		}
	}

	/**
	 * Called when the player selects a D-pad direction during the race.
	 * If correct, apply a boost; if wrong, apply a slowdown penalty.
	 */
	private static void selectSide(byte dpadCode)
	{
		// A correct key boosts the player and moves the queue on by one side; a wrong one takes
		// 900 off the boost, floored at 0 (e.g. 500 becomes 0).
		if (dpadCode == currentSide)
		{
			runners[0].applyBoost();
			currentSide = pendingSide;
			pendingSide = pickNewSide();
			if (PointerInput.vibrationEnabled)
				PointerInput.vibrate(100);
		}
		else
		{
			// Wrong direction → slow down
			runners[0].boost = Math.max(0, runners[0].boost - 900);
		}
	}

	/** Exit the race. */
	public static void exitToMenu()
	{
		// Sends the app to screen 40 and frees the race assets, so the next race start loads them
		// again.
		PointerInput.nextScreen = 40;
		PointerInput.exitRequested = true;
		Session.hide();
		Assets.release();
	}

	/** Called when the race resumes after a pause. */
	public static void resume()
	{
		// Setting timerReset as well makes the next render restart its clock, so the pause length
		// is not added to raceTime or movement.
		if (Session.paused)
			Session.resumeSession();
		lastTickTime = System.currentTimeMillis();
		timerReset = true;
	}

	/** Leaves the finished race and moves on to the next screen. */
	private static void resetRace()
	{
		// Clearing running makes the next render build a new race.
		running = false;
		// First place at level 7 on the championship's track
		if (rank == 1 && PointerInput.level == 7 && track == Options.championshipTrack)
		{
			// A first place at level 7 on the championship track records the win and goes to
			// screen 42; progressBeforeWin keeps the progress from before the win is recorded.
			Session.clear();
			Session.open((byte) 2, false, 0);
			ScreenRenderer.progressBeforeWin = Options.progress;
			Options.recordChampionshipWin(Options.championshipTrack);
			PointerInput.nextScreen = 42;
		}
		else
		{
			// Any other result reopens a session and goes to screen 8.
			Session.clear();
			Session.open((byte) 0, true, 0);
			PointerInput.nextScreen = 8;
		}
		Assets.release();
	}

	// ─────────────────────────────────────────────
	//  Countdown intro (3 steps)
	// ─────────────────────────────────────────────

	private static void advanceIntro(long delta)
	{
		// Three 1000 ms steps show labels 0, 1 and 2; the stage switches on the first frame at or
		// after 3000 ms, since the timer grows only after the checks.
		if (introTimer < 1000)
			message = Strings.labels[0][Language.current];
		else if (introTimer < 2000)
			message = Strings.labels[1][Language.current];
		else if (introTimer < 3000)
		{
			// Give each runner an initial boost
			for (int i = 0; i < runners.length; i++)
			{
				Runner r = runners[i];
				// Every frame in the third second adds 2222 to any runner below 6666, so from 0 a
				// boost rises 2222, 4444, 6666 and this step never takes it past 8887.
				if (r.boost < 6666)
					r.boost += 2222;
			}
			message = Strings.labels[2][Language.current];
		}
		else
			stage = 2; // switch to racing stage

		introTimer += delta;
	}

	// ─────────────────────────────────────────────
	//  Runner update
	// ─────────────────────────────────────────────

	private static void updateRunners(long delta)
	{
		// Each runner advances by the same frame delta.
		for (int i = 0; i < runners.length; i++)
			runners[i].update(delta);
	}

	// ─────────────────────────────────────────────
	//  Winner fade-in effect (sepia portrait)
	// ─────────────────────────────────────────────

	private static void prepareFadePixels()
	{
		// The snapshot is built on the first stage-3 frame only; later frames just update the
		// fade.
		if (!pixelsBuilt)
		{
			// Pull everyone back so the player stands just before the finish line
			if (runners[0].distance > 250000 * lapCount)
			{
				// If the player ran past the end, everyone moves back by the same amount so the
				// gaps stay the same: with a total of 1000000 and distance 1000200, excess is 900
				// and the player ends at 999300.
				int excess = runners[0].distance - 250000 * lapCount + 700;
				for (int i = 0; i < runners.length; i++)
					runners[i].distance -= excess;
				scrollPos = 250000 * lapCount;
			}

			// Render current game frame into an offscreen image for the portrait
			Image offscreen = Image.createImage(180, 320);
			// The scene is redrawn off screen without HUD or markers; a 150x150 block from (0, 95)
			// becomes the portrait.
			Graphics og = offscreen.getGraphics();
			drawBackground(og);
			drawRunners(og);
			backdrop.draw(og);

			// Convert to sepia, then fade in from black
			originalPixels = new int[22500];
			fadedPixels = new int[22500];
			offscreen.getRGB(originalPixels, 0, 150, 0, 95, 150, 150);

			for (int i = 0; i < originalPixels.length; i++)
			{
				int pixel = originalPixels[i];
				// Index 0 holds alpha, 1..3 red, green and blue.
				int[] argb = new int[4];
				argb[0] = pixel >>> 24;
				argb[1] = pixel >>> 16 & 0xff;
				argb[2] = pixel >>> 8 & 0xff;
				argb[3] = pixel & 0xff;
				// Sepia tone from the average grey
				int grey = (argb[1] + argb[2] + argb[3]) / 3;
				// Each channel is the grey level times a sum of weights: grey 200 gives red
				// 78+153+37 = 268, clamped to 255, green 69+137+33 = 239 and blue 54+106+26 = 186.
				argb[1] = grey * 393 / 1000 + grey * 769 / 1000 + grey * 189 / 1000;
				argb[2] = grey * 349 / 1000 + grey * 686 / 1000 + grey * 168 / 1000;
				argb[3] = grey * 272 / 1000 + grey * 534 / 1000 + grey * 131 / 1000;
				for (int c = 1; c <= 3; c++)
				{
					if (argb[c] > 255)
						argb[c] = 255;
					if (argb[c] < 0)
						argb[c] = 0;
				}
				// Alpha is kept, and the sepia result replaces the snapshot in originalPixels.
				originalPixels[i] = argb[0] << 24 | argb[1] << 16 | argb[2] << 8 | argb[3];
			}

			pixelsBuilt = true;
		}

		// Phase timer 200..299: fade the portrait in from black
		if (phaseTimer >= 200 && phaseTimer < 300)
		{
			// phaseTimer 200..299 maps to a 0..99 percent brightness; at 250 a channel of 200
			// becomes 100. The alpha byte is left at zero, which drawRGB ignores as it is called
			// with processAlpha false.
			int alpha = phaseTimer - 200;
			for (int i = 0; i < fadedPixels.length; i++)
			{
				int src = originalPixels[i];
				fadedPixels[i] = alpha < 0 ? 0
						: alpha > 100 ? src
						: lerp(0, src >>> 16 & 0xff, alpha) << 16 | lerp(0, src >>> 8 & 0xff, alpha) << 8 | lerp(0, src & 0xff, alpha);
			}
		}
	}

	// ─────────────────────────────────────────────
	//  Drawing
	// ─────────────────────────────────────────────

	private static void drawBackground(Graphics g)
	{
		// Draws the scenery for the current track, then the ground image once per lap: its centre
		// is -(p - 75) % 10000 + 10000 for p = speedToPixels(scrollPos), so at scrollPos 249625 (p
		// = 9985) it is -9910 + 10000 = 90, the screen centre.
		switch (track)
		{
			// Each layer is tiled three times 90 px apart. Java's remainder keeps the sign, so the
			// offset lies in -89..0; deeper layers use more right shifts and move slower. At
			// scrollPos 100000, p = 4000, 4000 >> 2 = 1000 and -1000 % 90 = -10.
			case 1:
			{
				int scrollA = -(speedToPixels(scrollPos) >> 2) % 90;

				// Layer 0
				g.drawImage(Assets.theme1Layer0, scrollA, 0,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme1Layer0,
						scrollA + 90, 0,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme1Layer0,
						scrollA + 180, 0,
						Graphics.LEFT | Graphics.TOP);

				// Layer 1
				int scrollB = -(speedToPixels(scrollPos) >> 1) % 90;
				// Layer 1 starts right below layer 0 and moves at half the player's pixel speed.
				g.drawImage(Assets.theme1Layer1, scrollB,
						theme1Layer0Height, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme1Layer1,
						scrollB + 90,
						theme1Layer0Height, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme1Layer1,
						scrollB + 180,
						theme1Layer0Height, Graphics.LEFT | Graphics.TOP);

				// Layer 2
				int scrollC = -speedToPixels(scrollPos)
						% 90;
				// The nearest layer moves at full pixel speed and is bottom-anchored, rising with
				// hillHeight.
				g.drawImage(Assets.theme1Layer2, scrollC,
						320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);
				g.drawImage(Assets.theme1Layer2,
						scrollC + 90,
						320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);
				g.drawImage(Assets.theme1Layer2,
						scrollC + 180,
						320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);
				break;
			}
			case 2:
			{
				// Themes 2, 3 and 4 use four layers, at 1/8, 1/4, 1/2 and full speed.
				int scrollA = -(speedToPixels(scrollPos) >> 3) % 90;

				// Layer 0
				g.drawImage(Assets.theme2Layer0, scrollA, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme2Layer0, scrollA + 90, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme2Layer0, scrollA + 180, 0, Graphics.LEFT | Graphics.TOP);
				// Layer 1
				int scrollB = -(speedToPixels(scrollPos) >> 2) % 90;
				g.drawImage(Assets.theme2Layer1, scrollB, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme2Layer1, scrollB + 90, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme2Layer1, scrollB + 180, 0, Graphics.LEFT | Graphics.TOP);
				// Layer 2
				int scrollC = -(speedToPixels(scrollPos) >> 1) % 90;
				g.drawImage(Assets.theme2Layer2, scrollC, 48, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme2Layer2, scrollC + 90, 48, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme2Layer2, scrollC + 180, 48, Graphics.LEFT | Graphics.TOP);
				// Layer 3
				int scrollD = -speedToPixels(scrollPos) % 90;
				g.drawImage(Assets.theme2Layer3, scrollD, 320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);
				g.drawImage(Assets.theme2Layer3, 
						scrollD + 90, 320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);
				g.drawImage(Assets.theme2Layer3,
						scrollD + 180, 320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);
				break;
			}
			case 3:
			{
				// Same layering as theme 2, but layer 1 is placed under the cached
				// theme3Layer0Height.
				int scrollA = -(speedToPixels(scrollPos) >> 3) % 90;

				// Layer 0
				g.drawImage(Assets.theme3Layer0, scrollA, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme3Layer0, scrollA + 90, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme3Layer0, scrollA
						+ 180, 0,
						Graphics.LEFT | Graphics.TOP);
				// Layer 1
				int scrollB = -(speedToPixels(scrollPos) >> 2) % 90;
				g.drawImage(Assets.theme3Layer1, scrollB, theme3Layer0Height, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme3Layer1, scrollB + 90,
						theme3Layer0Height, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme3Layer1, scrollB
						+ 180, theme3Layer0Height,
						Graphics.LEFT | Graphics.TOP);
				// Layer 2
				int scrollC = -(speedToPixels(scrollPos) >> 1) % 90;
				g.drawImage(Assets.theme3Layer2, scrollC, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme3Layer2, scrollC + 90, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme3Layer2, scrollC
						+ 180, 0,
						Graphics.LEFT | Graphics.TOP);
				// Layer 3
				int scrollD = -speedToPixels(scrollPos) % 90;
				g.drawImage(Assets.theme3Layer3, scrollD, 320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);
				g.drawImage(Assets.theme3Layer3, scrollD + 90,
						320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);
				g.drawImage(Assets.theme3Layer3,
						scrollD + 180,
						320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);
				break;
			}
			case 4:
			{
				// Layers 0..3 match theme 3 apart from the fixed y of 45 for layer 2.
				int scrollA = -(speedToPixels(scrollPos) >> 3) % 90;

				// Layer 0
				g.drawImage(Assets.theme4Layer0, scrollA, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme4Layer0, scrollA + 90, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme4Layer0, scrollA
						+ 180, 0,
						Graphics.LEFT | Graphics.TOP);
				// Layer 1
				int scrollB = -(speedToPixels(scrollPos) >> 2) % 90;
				g.drawImage(Assets.theme4Layer1, scrollB, theme4Layer0Height, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme4Layer1, scrollB + 90,
						theme4Layer0Height, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme4Layer1, scrollB
						+ 180, theme4Layer0Height,
						Graphics.LEFT | Graphics.TOP);
				// Layer 2
				int scrollC = -(speedToPixels(scrollPos) >> 1) % 90;
				g.drawImage(Assets.theme4Layer2, scrollC, 45, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme4Layer2, scrollC + 90, 45, Graphics.LEFT | Graphics.TOP);
				g.drawImage(Assets.theme4Layer2, scrollC
						+ 180, 45,
						Graphics.LEFT | Graphics.TOP);
				// Layer 3
				int scrollD = -speedToPixels(scrollPos) % 90;
				g.drawImage(Assets.theme4Layer3, scrollD, 320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);
				g.drawImage(Assets.theme4Layer3, scrollD + 90,
						320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);
				g.drawImage(Assets.theme4Layer3,
						scrollD + 180,
						320 - hillHeight, Graphics.LEFT | Graphics.BOTTOM);

				// Layer 4
				int scrollE = -speedToPixels(scrollPos) % 360;
				// Three copies with cycles of 360, 720 and 540 px at different heights;
				// right-anchored at cycle + offset, each starts off screen to the right and
				// crosses once per cycle.
				g.drawImage(Assets.theme4Layer4, 360 + scrollE, 250, Graphics.RIGHT | Graphics.TOP);
				scrollE = -speedToPixels(scrollPos) % 720;
				g.drawImage(Assets.theme4Layer4, 720 + scrollE, 185, Graphics.RIGHT | Graphics.TOP);
				scrollE = -speedToPixels(scrollPos) % 540;
				g.drawImage(Assets.theme4Layer4, 540 + scrollE, 140, Graphics.RIGHT | Graphics.TOP);
				break;
			}
		}

		// Ground always drawn on top of track-specific layers
		g.drawImage(Assets.ground, -(speedToPixels(scrollPos) - 75)
				% speedToPixels(250000) + speedToPixels(250000),
				320 - hillHeight, Graphics.HCENTER | Graphics.BOTTOM);
	}

	/**
	 * Runners are drawn from index 3 to 0, so the player is drawn last, in front.
	 */
	private static void drawRunners(Graphics g)
	{
		// Draw runners and shadows back-to-front (farthest lane first)
		for (int i = runners.length - 1; i >= 0; i--)
		{
			// Lanes are 25 px apart: the player at y 220, runners[3] at 145.
			int laneY = 220 - i * 25;
			runners[i].draw(g, laneY, scrollPos);
			if (stage == 1)
			{
				// Countdown shadow + icon above runner
				g.drawImage(Assets.runnerShadow, Assets.rivalSprites[runners[i].spriteIndex].offsetX() - speedToPixels(scrollPos),
						laneY, Graphics.HCENTER | Graphics.BOTTOM);

				// Countdown icons change each second: the first stays fixed, the later ones scroll
				// with the player.
				if (introTimer < 1000)
					g.drawImage(Assets.intro1Icon, 90, 266, Graphics.LEFT | Graphics.BOTTOM);
				else if (introTimer < 2000)
					g.drawImage(Assets.intro2Icon, 90 - speedToPixels(scrollPos), 266,
							Graphics.LEFT | Graphics.BOTTOM);
				else if (introTimer < 3000)
				{
					// The third icon sits half a shadow width right of each runner's sprite offset
					// and a third of the shadow height above the lane.
					g.drawImage(Assets.intro3Icon, Assets.rivalSprites[runners[i].spriteIndex].offsetX() - speedToPixels(scrollPos)
							+ (Assets.runnerShadow.getWidth() >> 1),
							laneY - (Assets.runnerShadow.getHeight() / 3),
							Graphics.LEFT | Graphics.BOTTOM);
					g.drawImage(Assets.intro3Overlay, 90 - speedToPixels(scrollPos), 266,
							Graphics.LEFT | Graphics.BOTTOM);
				}
			}
		}
	}

	// ─────────────────────────────────────────────
	//  HUD
	// ─────────────────────────────────────────────

	private static void drawHud(Graphics g)
	{
		// Each readout is a pill: an outer light one 2 px larger than the dark one, with width =
		// text width + line height and height = twice the line height.
		int border = TextRenderer.lineHeight(0);

		// TIME display
		String label = Strings.labels[6][Language.current] + formatTime(raceTime);
		// The time readout is centred at (90, 15) and uses raceTime, which stops rising once the
		// race ends.
		int valW = TextRenderer.stringWidth(0, label);
		g.setColor(255, 247, 159);
		g.fillRoundRect(90 - (valW >> 1) - (border >> 1) - 1,
				15 - border - 1, valW + border + 2, (border << 1) + 2, 25, 25);
		g.setColor(0, 52, 37);
		g.fillRoundRect(90 - (valW >> 1) - (border >> 1),
				15 - border, valW + border, border << 1, 25, 25);
		if (Language.current != 5)
		{
			TextRenderer.drawString(g, 0, label, 90,
					15, Graphics.HCENTER | Graphics.VCENTER, -1);
		}
		else
		{
			TextRenderer.drawString(g, 0, Strings.labels[6][Language.current], 90
					+ (valW >> 1),
					15, Graphics.RIGHT | Graphics.VCENTER, -1);
			TextRenderer.drawString(g, 0, formatTime(raceTime), 90 + (valW >> 1)
					- TextRenderer.stringWidth(0, Strings.labels[6][Language.current]),
					15, Graphics.RIGHT | Graphics.VCENTER, -1);
		}

		// RANK display
		String rankLabel = Strings.labels[7][Language.current] + runners[0].rankAmong(runners) + " / "
				+ runners.length;
		// Rank is recomputed every frame here, unlike the rank field, which is fixed at the
		// finish.
		valW = TextRenderer.stringWidth(0, rankLabel);
		g.setColor(255, 247, 159);
		g.fillRoundRect(45 - (valW >> 1) - (border >> 1) - 1,
				45 - border - 1, valW + border + 2, (border << 1) + 2, 25, 25);
		g.setColor(0, 52, 37);
		g.fillRoundRect(45 - (valW >> 1) - (border >> 1),
				45 - border, valW + border, border << 1, 25, 25);
		if (Language.current != 5)
		{
			TextRenderer.drawString(g, 0, rankLabel, 45,
					45, Graphics.HCENTER | Graphics.VCENTER, -1);
		}
		else
		{
			TextRenderer.drawString(g, 0, Strings.labels[7][Language.current], 45
					+ (valW >> 1),
					45, Graphics.RIGHT | Graphics.VCENTER, -1);
			TextRenderer.drawString(g, 0, runners[0].rankAmong(runners) + " / " + runners.length, 45
					+ (valW >> 1) - TextRenderer.stringWidth(0, Strings.labels[7][Language.current]),
					45, Graphics.RIGHT | Graphics.VCENTER, -1);
		}

		// LAP display
		String lapLabel = Strings.labels[8][Language.current] + (runners[0].distance / 250000 + 1) + " / " + lapCount;
		// Lap shows as 1-based: distance 300000 reads lap 2. Stage 2 ends before distance reaches
		// the total, so it never shows more than lapCount.
		valW = TextRenderer.stringWidth(0, lapLabel);
		g.setColor(255, 247, 159);
		g.fillRoundRect(135 - (valW >> 1) - (border >> 1) - 1,
				45 - border - 1, valW + border + 2, (border << 1) + 2, 25, 25);
		g.setColor(0, 52, 37);
		g.fillRoundRect(135 - (valW >> 1) - (border >> 1),
				45 - border, valW + border, border << 1, 25, 25);
		if (Language.current != 5)
		{
			TextRenderer.drawString(g, 0, lapLabel, 135,
					45, Graphics.HCENTER | Graphics.VCENTER, -1);
		}
		else
		{
			TextRenderer.drawString(g, 0, Strings.labels[8][Language.current], 135
					+ (valW >> 1),
					45, Graphics.RIGHT | Graphics.VCENTER, -1);
			TextRenderer.drawString(g, 0, (runners[0].distance / 250000)
					+ 1 + " / " + lapCount, 135 + (valW >> 1) - TextRenderer.stringWidth(0, Strings.labels[8][Language.current]),
					45, Graphics.RIGHT | Graphics.VCENTER, -1);
		}

		// Boost bar (right side)
		g.setColor(0x00999999);
		// The grey bar is 211 px tall; the green copy is clipped to its bottom part,
		// toBarHeight(boost) px, e.g. boost 10000 shows 105 px from y 185 to 290.
		g.fillRoundRect(154, 79, 22, 211, 22, 22);
		g.setClip(154, 290 - toBarHeight(runners[0].boost), 22,
				toBarHeight(runners[0].boost));
		g.setColor(0x0000ED00);
		g.fillRoundRect(154, 79, 22, 211, 22, 22);
		// The clip is reset to the full screen so later drawing is not cut off.
		g.setClip(0, 0, 180, 320);
	}

	private static void drawProgressBars(Graphics g)
	{
		// Bars are 11 px apart, the player's at the bottom, at y 310.
		for (int i = runners.length - 1; i >= 0; i--)
		{
			g.setColor(255, 247, 159);
			// The light 140x8 bar with a dark 138x6 inside forms a 1 px frame.
			g.fillRect(5, 310 - i * 11,
					140, 8);
			g.setColor(0, 52, 37);
			g.fillRect(6, 311 - i * 11,
					138, 6);

			// The player gets leaderMarker, the rivals progressMarker.
			Image marker = (i == 0) ? Assets.leaderMarker : Assets.progressMarker;
			// Finished runners are pinned at 249999, the right end of the bar, since toBarX works
			// within one lap and would wrap back to the start.
			if (runners[i].distance < 250000 * lapCount)
				g.drawImage(marker, toBarX(runners[i].distance),
						310 - i * 11 + 4, Graphics.HCENTER | Graphics.BOTTOM);
			else
				g.drawImage(marker, toBarX(249999),
						310 - i * 11 + 4, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	// ─────────────────────────────────────────────
	//  Cleanup / public helpers
	// ─────────────────────────────────────────────

	public static void clearState()
	{
		// Dropping these references lets the large arrays and runners be collected; running false
		// makes the next render build a new race.
		runners = null;
		target = null;
		nextTarget = null;
		originalPixels = null;
		fadedPixels = null;
		running = false;
	}

	public static int speedToPixels(int position)
	{
		// 40 px per 1000 units, so one lap of 250000 is 10000 px; position * 40 stays within int
		// up to about 53 million.
		return position * 40 / 1000;
	}

	/** Convert boost value to on-screen bar pixel height */
	private static int toBarHeight(int boost)
	{
		// 20000 fills the 211 px bar; 10000 gives 105.
		return boost * 211 / 20000;
	}

	private static int toBarX(int position)
	{
		// Only the position within the current lap counts: 375000 leaves 125000, which maps to 70
		// + 5 = 75 on the 140 px bar.
		return position % 250000 * 140 / 250000
				+ 5;
	}

	private static Point newTarget()
	{
		Point p = new Point();
		// x falls in 26..112 and y in 28..162 of the play area, clear of the margins the hit box
		// uses.
		p.x = Math.abs(random.nextInt()) % 87
				+ 26;
		p.y = Math.abs(random.nextInt()) % 135
				+ 28;
		return p;
	}

	private static byte pickNewSide()
	{
		byte side;
		do
		{
			// Draws again until the side differs from currentSide, so the same side never comes
			// twice in a row.
			side = (byte) (Math.abs(random.nextInt()) % 4);
		}
		while (side == currentSide);
		return side;
	}

	private static int lerp(int a, int b, int t)
	{
		// t is a percentage: the result moves from a at 0 to b at 100, clamped outside that range.
		if (t < 0)
			return a;
		if (t > 100)
			return b;
		return (a * (100 - t) + b * t) / 100;
	}

	private static void startFlash()
	{
		if (!flashing)
		{
			flashing = true;
			flashStep = 0;
			// The mask 0x2710 (10000) keeps only some bits of the random value, so the added
			// amount is between 0 and 10000 but not spread evenly.
			flashCountdown = 10000 + (Math.abs(random.nextInt()) & 0x2710); // 10..20s
		}
	}

	private static int randomInt(int max, boolean abs)
	{
		if (max <= 0)
			return 0;
		// Java's remainder keeps the sign, so without abs the result is -(max-1)..max-1, and with
		// abs it is 0..max-1 from a second draw.
		int r = random.nextInt() % max;
		if (abs)
			r = Math.abs(random.nextInt() % max);
		return r;
	}

	private static String formatTime(long ms)
	{
		// Builds MM:SS one digit at a time: 754321 ms gives 1, 2, 3, 4, i.e. "12:34".
		if (ms > 3600000L) // > 1 hour → invalid display
			return "--:--";
		// Minutes and seconds are counted from ms itself, so the device's time zone plays no part.
		return "" + ms / 600000 % 6 + ms / 60000 % 10 + ":" + ms / 10000 % 6 + ms / 1000 % 10; // "MM:SS"
	}
}
