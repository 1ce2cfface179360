import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

/** Runs the real MIDlet in MicroEmulator's Headless, in this JVM, and feeds its canvas. */
abstract class Emulator
{
	/**
	 * These codes go straight to the canvas's keyPressed.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, RIGHT_SOFT = -7;

	interface Condition
	{
		boolean holds() throws Exception;
	}

	static PointerInput canvas;

	/** Starts the game once a JVM and answers the splash with no sound, on to the main menu. */
	static void start() throws Exception
	{
		// The game starts once per JVM and every test class shares it, so each test must end back
		// on the main menu, screen 25.
		if (canvas != null)
			return;
		// Every tap coordinate in the tests assumes this 180 by 320 screen.
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "180", "320", "GameMidlet" });
		until(() -> PointerInput.midlet != null && Display.getDisplay(PointerInput.midlet).getCurrent() != null);
		canvas = (PointerInput) Display.getDisplay(PointerInput.midlet).getCurrent();
		until(() -> PointerInput.currentScreen == 20);
		key(DOWN);
		key(FIRE);
		until(() -> PointerInput.currentScreen == 25);
	}

	/** Presses a key and waits for the frame that takes it. */
	static void key(int code) throws Exception
	{
		canvas.keyPressed(code);
		// The loop clears these flags once it takes a press. Sending the next key before then
		// could merge the two presses.
		until(() -> !(PointerInput.keyUp || PointerInput.keyDown || PointerInput.keyLeft || PointerInput.keyRight
				|| PointerInput.selectPressed || PointerInput.leftSoftPressed || PointerInput.rightSoftPressed));
	}

	static void tap(int x, int y) throws Exception
	{
		canvas.pointerPressed(x, y);
		// The press is held over a few frames so the loop sees it before the release.
		frames(3);
		canvas.pointerReleased(x, y);
		frames(2);
	}

	/** Lets about n frames of the loop pass. */
	static void frames(int n) throws InterruptedException
	{
		// A frame is taken as about 35 ms.
		Thread.sleep(35L * n);
	}

	static void until(Condition condition) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while (!condition.holds())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out on screen " + PointerInput.currentScreen + ", row "
						+ PointerInput.selectedIndex);
			Thread.sleep(10);
		}
	}

	static Object field(Class type, String name) throws Exception
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	static Runner[] runners() throws Exception
	{
		return (Runner[]) field(RaceGame.class, "runners");
	}

	/** Waits for the race to start, puts the player just before the finish and waits for the results. */
	static void finishRace() throws Exception
	{
		until(() -> PointerInput.currentScreen == 50 && RaceGame.stage == 2);
		// Moving the player nearly to the finish lets it win without any input.
		runners()[0].distance = 999000;
		until(() -> RaceGame.stage == 3 && (Integer) field(RaceGame.class, "phaseTimer") > 300);
	}
}
