import javax.microedition.lcdui.Graphics;

/** One horse of the race; runner 0 is the player's. */
public class Runner
{
	/** Track units run; a lap is 250000. */
	public int distance;

	/** 0..20000: the pace, renewed by good play and fading otherwise. */
	public int boost;

	/** Index into Assets.rivalSprites */
	public int spriteIndex;

	public Runner(int index)
	{
		// The player rides the horse chosen in the options; the rivals take the other three.
		spriteIndex = (PointerInput.playerIndex + index) % 4;
	}

	public void update(long delta)
	{
		// A boost of 10000 runs 10 units a millisecond; a third of the boost fades each second.
		distance += (int) (boost * delta / 1000);
		// Integer division: with 30 ms frames, a boost under 100 no longer fades.
		boost -= (int) (boost * delta / 3000);
	}

	/** A correct tap or side. */
	public void applyBoost()
	{
		boost = Math.min(20000, boost + 2000);
	}

	public int rankAmong(Runner[] runners)
	{
		int rank = 1;
		for (int i = 0; i < runners.length; i++)
		{
			// Only runners strictly ahead count, never the runner itself, so tied runners share a
			// rank.
			if (runners[i].distance > distance)
				rank++;
		}
		return rank;
	}

	public void draw(Graphics g, int laneY, int scrollPos)
	{
		RunnerSprite sprite = Assets.rivalSprites[spriteIndex];
		// The gallop frame switches every 2500 units run.
		sprite.setFrame(distance / 2500 % 2);
		// Centred on the runner's x, with its feet on laneY.
		sprite.setPosition(sprite.offsetX() + RaceGame.speedToPixels(distance - scrollPos) - (sprite.getWidth() >> 1),
				laneY - sprite.getHeight());
		sprite.paint(g);
	}
}
