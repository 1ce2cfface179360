/*
 * Right soft key opens screen 26 on row 2, and FIRE there must clear PointerInput.midlet.
 */
import org.junit.Test;

public class ExitTest extends Emulator
{
	@Test
	public void yesOnTheExitPromptEndsTheGame() throws Exception
	{
		start();
		key(RIGHT_SOFT);
		until(() -> PointerInput.currentScreen == 26 && PointerInput.selectedIndex == 2);
		canvas.keyPressed(FIRE);
		until(() -> PointerInput.midlet == null);
	}
}
