import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** The game's music: 0 the menus, 1 the race, 2 a championship won. */
public final class Session
{
	public static boolean soundEnabled = true;

	/** A track is playing. */
	public static boolean soundPlaying;

	/** hide stopped a track that resumeSession starts again. */
	public static boolean paused;

	/** 0..3 */
	public static int volumeLevel = 2;

	private static Player player;

	/** Starts a track in place of the one playing, from startMillis on; nothing plays while sound is off. */
	public static void open(byte track, boolean loop, int startMillis)
	{
		// Only one Player exists: the old track is closed even when sound is off.
		clear();
		if (!soundEnabled)
			return;
		try
		{
			// Tracks 0..2 read /music0.mid to /music2.mid.
			player = Manager.createPlayer(Session.class.getResourceAsStream("/music" + track + ".mid"), "audio/midi");
			player.realize();
			// A loop count of -1 loops until stopped.
			player.setLoopCount(loop ? -1 : 1);
			if (startMillis > 0)
				player.setMediaTime(startMillis * 1000L);
			// Set before start so the track begins at the chosen level.
			setVolume(volumeLevel);
			player.start();
			soundPlaying = true;
		}
		catch (Exception e)
		{
			// No audio on this device: the game goes on silently.
			player = null;
		}
	}

	/** Stops and frees the player. */
	public static void clear()
	{
		if (player != null)
			player.close();
		player = null;
		soundPlaying = false;
		paused = false;
	}

	/** Stops what plays while the race is hidden or left. */
	public static void hide()
	{
		if (soundPlaying)
		{
			try
			{
				player.stop();
			}
			catch (Exception e)
			{
				// Stopped already
			}
			soundPlaying = false;
			// hide never closes the player, so resumeSession can start it again where it stopped.
			paused = true;
		}
	}

	public static void resumeSession()
	{
		paused = false;
		try
		{
			// Where no track is open, the call fails and is caught, and nothing plays.
			player.start();
			soundPlaying = true;
		}
		catch (Exception e)
		{
			// The track can't go on: the game stays silent.
		}
	}

	public static void setVolume(int level)
	{
		volumeLevel = level;
		if (player != null)
		{
			VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
			if (volume != null)
				volume.setLevel((level + 1) * 25);
		}
	}
}
