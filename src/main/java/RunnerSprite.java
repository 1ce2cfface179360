import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** A horse's sprite: two frames of its gallop side by side in one image. */
public final class RunnerSprite extends Sprite
{
	public RunnerSprite(Image frames)
	{
		// The image's width must be even, or Sprite rejects the frame size.
		super(frames, frames.getWidth() / 2, frames.getHeight());
	}

	/** The runner's x on screen at the start line: where the lap post passes. */
	public int offsetX()
	{
		// The same for every horse; Runner.draw adds the distance from the scroll to it.
		return 75;
	}
}
