import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class FlowTest
{
	@BeforeClass
	public static void startGame() throws Exception
	{
		Emulator.start();
	}

	@Test
	public void startsOnTheMainMenu()
	{
		assertEquals(25, PointerInput.currentScreen);
	}
}
