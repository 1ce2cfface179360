/** A computer rival: it spurs its horse at a steady rhythm and waits for a player left far behind. */
public final class RivalRunner extends Runner
{
	private final int speed;
	private final int length;
	private final Runner player;
	private long timer;

	/**
	 * @param speed the strength of each spur; harder rivals spur harder
	 * @param length the time in ms between spurs; harder rivals spur more often
	 */
	public RivalRunner(int index, int speed, int length, Runner player)
	{
		super(index);
		this.speed = speed;
		this.length = length;
		this.player = player;
	}

	public void update(long delta)
	{
		// Spurs come only in stage 2; in other stages the boost just fades in Runner.update.
		if (RaceGame.stage == 2)
		{
			timer += delta;
			if (timer >= length)
			{
				// Resetting to 0 drops the overshoot: with length 500 and 30 ms frames, a spur
				// comes every 510 ms.
				timer = 0;
				// More than a tenth of a lap ahead of the player, the rival holds back.
				if (distance - player.distance < 25000)
					boost = Math.min(20000, boost + speed * 25);
			}
		}
		super.update(delta);
	}
}
