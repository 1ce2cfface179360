import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * The game's canvas: where key and pointer events land, the frame loop, and the flow between the
 * screens. Screens: 20 splash, 25 main, 26 exit prompt, 27 help, 28 credits, 30 options, 31 sound,
 * 23 horse gallery, 24 horse choice, 40 play, 41 level list, 43 championship level list, 44 tracks,
 * 45 banner, 50 race, 51 pause, 8 after a race, 9 leave prompt, 42 championship won.
 */
public final class PointerInput extends GameCanvas implements Runnable
{
	// ───── Layout of the 180 x 320 screen ─────
	public static final int centerX = 90;
	public static final int centerY = 160;
	public static final int minButtonWidth = 50;
	public static final int arrowMargin = 40;
	public static final int textMargin = 20;
	public static final int previewY = 230;
	public static final int resultTextOffset = 25;
	public static final int resultImageOffset = 45;

	/**
	 * Non-null while the game runs; nulling it ends the frame loop and lets startApp start anew.
	 */
	static MIDlet midlet;

	// ───── Input ─────
	/** The device has pointer events. */
	public static boolean touchMode;
	/** The race is played by touch: touchMode and the touch option on. */
	public static boolean touch;
	/** 1 pressed, 2 released, 3 dragged; handlers clear it once they act. */
	public static int pointerEvent;
	/**
	 * pressX and pressY keep where the last press began; pointerX and pointerY follow drags and
	 * the release.
	 */
	public static int pointerX, pointerY, pressX, pressY;
	public static boolean pointerMoved;
	/**
	 * One-frame flags: the event handlers set them and each frame clears them at its end, so a
	 * press acts once.
	 */
	public static boolean keyUp, keyDown, keyLeft, keyRight, confirmPressed, menuPressed, backPressed;
	public static boolean selectPressed, nextPressed, previousPressed, leftSoftPressed, rightSoftPressed;
	/** False while a carousel slides: key presses are ignored. */
	public static boolean inputEnabled = true;

	// ───── State ─────
	public static int currentScreen = 20;
	/** Set by RaceGame when the race is left */
	public static int nextScreen;
	/** The race was quit. */
	public static boolean exitRequested;
	/** The highlighted row (1..5), or the index of a carousel */
	public static int selectedIndex = 2;
	/** 0 in a single race, 1..7 in a championship */
	public static int level;
	/** The player's horse, 0..3 */
	public static int playerIndex;
	/** 6 single race, 7 championship */
	public static int menuVariant = 6;
	public static boolean touchOptionEnabled = true;
	public static boolean vibrationEnabled = true;

	PointerInput()
	{
		// Keys are not suppressed: every press reaches keyPressed.
		super(false);
	}

	public static void vibrate(int millis)
	{
		Display.getDisplay(midlet).vibrate(millis);
	}

	public void run()
	{
		Graphics g = getGraphics();
		while (midlet != null)
		{
			long start = System.currentTimeMillis();
			// The event handlers lock the same canvas, so no flag changes while a frame reads it.
			synchronized (this)
			{
				frame(g);
			}
			flushGraphics();
			// A frame comes every 30 ms at best. A frame that took 28 ms still sleeps 5 ms, so the
			// event thread gets its turn.
			long wait = 30 - (System.currentTimeMillis() - start);
			try
			{
				Thread.sleep(wait > 5 ? wait : 5);
			}
			catch (InterruptedException e)
			{
				// The next frame comes sooner.
			}
		}
	}

	/** One frame: the touch handler of the screen, its rows, select and back, and its painter. */
	static void frame(Graphics g)
	{
		int screen = currentScreen;
		// The race reads the pointer itself, in RaceGame.handleInput.
		if (touchMode && screen != 50)
		{
			if (screen == 25)
				ScreenRenderer.handleLeftTap();
			else if (screen == 23)
				ScreenRenderer.handleRightTap();
			else if (screen == 44)
				ScreenRenderer.handleDrag();
			else if (screen == 45 || screen == 42)
				ScreenRenderer.handleBottomTap();
			else
				ScreenRenderer.handleTouchPress();
		}
		// Cleared after the screen's touch handler has seen it, so a move counts for one frame.
		pointerMoved = false;
		// FIRE and the left soft key both select; only the right soft key goes back.
		boolean select = selectPressed || leftSoftPressed;
		boolean back = rightSoftPressed;
		int row;

		switch (screen)
		{
			case 20: // splash: sound or not
				// Rows 2 and 4 only, reached with one step of 2.
				row = moveHighlight(2, 4, 2);
				if (select && (row == 2 || row == 4))
				{
					Session.soundEnabled = row == 2;
					Session.open((byte) 0, true, 0);
					show(25, 0);
				}
				ScreenRenderer.paintSplashMenu(g);
				break;
			case 25: // main carousel over titles 0..4
				// Clamped at 0 and 4, with no wrap.
				if (previousPressed && selectedIndex > 0)
					selectedIndex--;
				if (nextPressed && selectedIndex < 4)
					selectedIndex++;
				if (select)
				{
					// Each screen left from here returns to the row it came from, as show(25, 2)
					// does from help.
					switch (selectedIndex)
					{
						case 0:
							show(40, 2);
							break;
						case 1:
							show(30, 1);
							break;
						case 2:
							show(27, 0);
							break;
						case 3:
							show(28, 0);
							break;
						case 4:
							show(26, 2);
							break;
					}
				}
				else if (back)
					show(26, 2);
				ScreenRenderer.paintMainMenu(g);
				break;
			case 26: // exit prompt
				row = moveHighlight(2, 4, 2);
				if (select && row == 2)
				{
					// notifyDestroyed does not call destroyApp, so the music is cleared here.
					Session.clear();
					MIDlet ending = midlet;
					// Nulled before notifyDestroyed so the frame loop stops; the return skips the
					// painting and the key reset.
					midlet = null;
					ending.notifyDestroyed();
					return;
				}
				if (back || select && row == 4)
					show(25, 4);
				ScreenRenderer.paintPromptScreen(g);
				break;
			case 27: // help
				if (back)
					show(25, 2);
				ScreenRenderer.paintHelpScreen(g);
				break;
			case 28: // credits
				if (back)
					show(25, 3);
				ScreenRenderer.paintCreditsScreen(g);
				break;
			case 30: // options; without the touch row, the rows below it move up one
				row = moveHighlight(1, touchMode ? 4 : 3, 1);
				// Without touch, rows 1..3 map to 1, 3 and 4: Down from Sound lands on Horses, and
				// the touch toggle is never reached.
				if (!touchMode && row > 1)
					row++;
				if (select)
				{
					if (row == 1)
						show(31, 1);
					else if (row == 2)
					{
						touchOptionEnabled = !touchOptionEnabled;
						touch = touchMode && touchOptionEnabled;
					}
					else if (row == 3)
						show(23, 0);
					else if (row == 4)
						show(24, playerIndex + 1);
				}
				else if (back)
					show(25, 1);
				ScreenRenderer.paintOptionsScreen(g);
				break;
			case 31: // sound
				row = moveHighlight(1, 3, 2);
				if (select && row == 1)
				{
					// With sound turned off, open clears the player and plays nothing; turned on,
					// the menu music starts over.
					Session.soundEnabled = !Session.soundEnabled;
					Session.open((byte) 0, true, 0);
				}
				if (select && row == 3 || nextPressed)
					Session.setVolume((Session.volumeLevel + 1) % 4);
				if (previousPressed)
					Session.setVolume((Session.volumeLevel + 3) % 4);
				if (back)
					show(30, 1);
				ScreenRenderer.paintSoundScreen(g);
				break;
			case 23: // horse gallery
				if (previousPressed)
					selectedIndex = (selectedIndex + 3) % 4;
				if (nextPressed)
					selectedIndex = (selectedIndex + 1) % 4;
				if (select || back)
					show(30, touchMode ? 3 : 2);
				ScreenRenderer.paintItemPreview(g);
				break;
			case 24: // the player's horse
				row = moveHighlight(1, 4, 1);
				if (select && row >= 1 && row <= 4)
					playerIndex = row - 1;
				if (select && row >= 1 && row <= 4 || back)
					show(30, touchMode ? 4 : 3);
				ScreenRenderer.paintListMenu(g);
				break;
			case 40: // play: championship or single race
				row = moveHighlight(2, 4, 2);
				if (select && (row == 2 || row == 4))
				{
					// Row 2 opens the championship's levels and row 4 the single race's;
					// menuVariant becomes 7 or 6 to match.
					menuVariant = row == 2 ? 7 : 6;
					show(row == 2 ? 43 : 41, 1);
				}
				else if (back)
					show(25, 0);
				ScreenRenderer.paintChoiceScreen(g);
				break;
			case 41: // level list of a single race
			case 43: // level list of a championship
				// Only the open difficulties can be highlighted; the row is the difficulty, 1..4.
				row = moveHighlight(1, Options.unlocked, 1);
				if (select && row >= 1 && row <= Options.unlocked)
				{
					RaceGame.difficulty = (byte) row;
					showTracks();
				}
				else if (back)
					show(40, menuVariant == 7 ? 2 : 4);
				if (screen == 41)
					ScreenRenderer.paintLevelList(g);
				else
					ScreenRenderer.paintLevelListAlt(g);
				break;
			case 44: // tracks carousel; the painter slides it
				// A single race runs on any of the four tracks at once.
				if (select && menuVariant == 6)
				{
					RaceGame.track = (byte) (selectedIndex + 1);
					level = 0;
					startRace();
				}
				else if (select && selectedIndex < Options.progress)
				{
					// Reached only for a track index below progress: progress 2 opens indexes 0
					// and 1. RaceGame.track is that index plus one.
					RaceGame.track = (byte) (selectedIndex + 1);
					Options.championshipTrack = RaceGame.track;
					// Race 1 of the seven of a championship.
					level = 1;
					show(45, 0);
				}
				else if (back)
					show(menuVariant == 7 ? 43 : 41, RaceGame.difficulty);
				ScreenRenderer.paintTrackCarousel(g);
				break;
			case 45: // championship banner
				if (select)
					startRace();
				else if (back)
					showTracks();
				ScreenRenderer.paintScrollingBanner(g);
				break;
			case 50: // race
				RaceGame.handleInput();
				// RaceGame.handleInput may end the race and set nextScreen; the race is then not
				// painted this frame.
				if (nextScreen == 0)
					RaceGame.render(g);
				break;
			case 51: // pause
				row = moveHighlight(2, 4, 2);
				if (select && row == 2)
				{
					RaceGame.resume();
					show(50, 0);
				}
				else if (select && row == 4)
					RaceGame.exitToMenu();
				ScreenRenderer.paintPauseScreen(g);
				break;
			case 8: // after a race
				if (menuVariant == 6)
				{
					// A single race has three rows, 2..4; a championship has rows 2 and 4 only.
					row = moveHighlight(2, 4, 1);
					if (select && row == 3)
						showTracks();
				}
				else
				{
					row = moveHighlight(2, 4, 2);
					// Only a win moves on to the championship's next level; otherwise row 2 runs
					// the same level again.
					if (select && row == 2 && RaceGame.rank == 1)
						level++;
				}
				if (select && row == 2)
					startRace();
				else if (select && row == 4)
				{
					// Leaving a championship asks first, with row 4 highlighted.
					if (menuVariant == 6)
						show(25, 0);
					else
						show(9, 4);
				}
				ScreenRenderer.paintAfterRaceMenu(g);
				break;
			case 9: // leave the championship?
				// Rows 3 and 4.
				row = moveHighlight(3, 4, 1);
				if (select && row == 3)
					show(25, 0);
				else if (back || select && row == 4)
					show(8, 2);
				ScreenRenderer.paintLeavePrompt(g);
				break;
			case 42: // championship won
				if (select)
				{
					// The menu music takes over from the championship's music.
					Session.open((byte) 0, true, 0);
					show(25, 0);
				}
				ScreenRenderer.paintResultScreen(g);
				break;
		}

		// RaceGame left the race: 8 or 42 after the results, 40 when the race was quit.
		if (nextScreen != 0)
		{
			// Only a quit race is cleared here and restarts the menu music.
			if (exitRequested)
			{
				RaceGame.clearState();
				Session.open((byte) 0, true, 0);
			}
			show(nextScreen, 2);
			// Reset after show so the switch happens once.
			nextScreen = 0;
			exitRequested = false;
		}

		// Cleared after every frame, even when no screen used the press, so none carries over to
		// the next screen.
		keyUp = keyDown = keyLeft = keyRight = confirmPressed = menuPressed = backPressed = false;
		selectPressed = nextPressed = previousPressed = leftSoftPressed = rightSoftPressed = false;
	}

	/** A new screen starts with no press pending from the last one. */
	private static void show(int screen, int index)
	{
		currentScreen = screen;
		selectedIndex = index;
		// A press made on the last screen must not act on this one.
		pointerEvent = 0;
	}

	/** The tracks carousel, at the track it last showed */
	private static void showTracks()
	{
		// The index after leftIndex, wrapping: leftIndex 3 gives 0.
		show(44, (ScreenRenderer.leftIndex + 1) % 4);
	}

	private static void startRace()
	{
		// The race music loops from its start.
		Session.open((byte) 1, true, 0);
		show(50, 0);
	}

	/** UP and DOWN step the highlight by step between the rows first..last; answers the row then highlighted. */
	private static int moveHighlight(int first, int last, int step)
	{
		// Clamped, not wrapped: between 2 and 4 with step 2, Up at row 2 stays at 2.
		if (keyUp || keyDown)
		{
			selectedIndex += keyUp ? -step : step;
			if (selectedIndex < first)
				selectedIndex = first;
			if (selectedIndex > last)
				selectedIndex = last;
		}
		return selectedIndex;
	}

	protected synchronized void keyPressed(int keyCode)
	{
		if (!inputEnabled)
			return;
		// -6 and -7 are read as the left and right soft keys, before any game action.
		if (keyCode == -6)
			leftSoftPressed = menuPressed = true;
		else if (keyCode == -7)
			rightSoftPressed = backPressed = true;
		else
		{
			switch (getGameAction(keyCode))
			{
				case UP:
					keyUp = true;
					break;
				case DOWN:
					keyDown = true;
					break;
				case LEFT:
					keyLeft = previousPressed = true;
					break;
				case RIGHT:
					keyRight = nextPressed = true;
					break;
				case FIRE:
					confirmPressed = selectPressed = true;
					break;
			}
		}
	}

	protected synchronized void pointerPressed(int x, int y)
	{
		// The frame's touch handlers read this and clear it once they act.
		pointerEvent = 1;
		pointerX = pressX = x;
		pointerY = pressY = y;
		pointerMoved = true;
	}

	protected synchronized void pointerDragged(int x, int y)
	{
		pointerEvent = 3;
		pointerX = x;
		pointerY = y;
		pointerMoved = true;
	}

	protected synchronized void pointerReleased(int x, int y)
	{
		// A release leaves pointerMoved as the last press or drag set it.
		pointerEvent = 2;
		pointerX = x;
		pointerY = y;
	}

	/** A race hidden by the device pauses on the pause screen. */
	protected synchronized void hideNotify()
	{
		// Only a race pauses; other screens stay as they are.
		if (currentScreen == 50)
		{
			Session.hide();
			// The pause screen opens on row 2, resume.
			show(51, 2);
		}
	}
}
