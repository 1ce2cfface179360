import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The game's MIDlet: shows the full-screen canvas and starts its frame loop. */
public final class GameMidlet extends MIDlet
{
	protected void startApp()
	{
		// startApp runs again after each pause; a set midlet means the canvas and its thread
		// already exist.
		if (PointerInput.midlet != null)
			return;
		PointerInput.midlet = this;
		Options.load();
		Assets.load();
		PointerInput canvas = new PointerInput();
		canvas.setFullScreenMode(true);
		PointerInput.touchMode = canvas.hasPointerEvents();
		// Touch play needs both the pointer hardware and the option.
		PointerInput.touch = PointerInput.touchMode && PointerInput.touchOptionEnabled;
		Display.getDisplay(this).setCurrent(canvas);
		new Thread(canvas).start();
	}

	/** The host pauses the game without hiding the canvas: a race pauses all the same. */
	protected void pauseApp()
	{
		((PointerInput) Display.getDisplay(this).getCurrent()).hideNotify();
	}

	protected void destroyApp(boolean unconditional)
	{
		// With midlet null, the frame loop ends after its current frame.
		PointerInput.midlet = null;
		Session.clear();
	}
}
