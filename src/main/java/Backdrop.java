/*
 * Keeps rain drops as x and y arrays on a 180 by 320 area. update makes each drop fall and drift
 * left with speed, wrapping at the edges, and draw paints the drops only while active is set.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/** Theme 4's rain: drops that fall and drift back as the player speeds on. */
public final class Backdrop
{
	public boolean active;

	private final int[] dropX;
	private final int[] dropY;
	private final Random random = new Random();

	public Backdrop(int count)
	{
		dropX = new int[count];
		dropY = new int[count];
		for (int i = 0; i < count; i++)
		{
			dropX[i] = random.nextInt(180);
			dropY[i] = random.nextInt(320);
		}
	}

	public void update(long delta, int speed)
	{
		for (int i = 0; i < dropX.length; i++)
		{
			// With a delta of 30 ms a drop falls 12 px, and a speed of 1000 moves it 150 px left.
			dropY[i] += (int) (delta * 2 / 5);
			dropX[i] -= (int) (speed * delta / 200);
			if (dropY[i] > 320)
			{
				dropY[i] -= 320;
				dropX[i] = random.nextInt(180);
			}
			if (dropX[i] < 0)
				dropX[i] += 180;
		}
	}

	public void draw(Graphics g)
	{
		if (!active)
			return;
		g.setColor(0x00A0C8FF);
		for (int i = 0; i < dropX.length; i++)
			g.drawLine(dropX[i], dropY[i], dropX[i] + 2, dropY[i] - 8);
	}
}
