import javax.microedition.rms.RecordStore;

/** The player's progress, kept in a record store. */
public final class Options
{
	/** Tracks won so far plus one, 1..4 */
	public static int progress = 1;

	/** Difficulty rows open, 1..4 */
	public static int unlocked = 1;

	/** The track of the championship being run */
	public static int championshipTrack;

	public static void load()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("progress", true);
			if (store.getNumRecords() > 0)
			{
				// Record 1 is the first record a new store adds, the one save writes.
				byte[] data = store.getRecord(1);
				// Byte 0 holds progress and byte 1 holds unlocked, as save writes them.
				progress = data[0];
				unlocked = data[1];
			}
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			// Nothing kept: the progress of a new game stands.
		}
	}

	/** A championship on this track is won: where it was the newest track, the next track and difficulty open. */
	public static void recordChampionshipWin(int track)
	{
		// Only a win on the newest open track opens more; replaying an older track saves the same
		// values.
		if (track == progress && progress < 4)
		{
			progress++;
			unlocked = Math.min(4, unlocked + 1);
		}
		save();
	}

	private static void save()
	{
		byte[] data = { (byte) progress, (byte) unlocked };
		try
		{
			RecordStore store = RecordStore.openRecordStore("progress", true);
			// After the first save the store holds record 1, which is then overwritten in place.
			if (store.getNumRecords() > 0)
				store.setRecord(1, data, 0, data.length);
			else
				store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			// The device keeps nothing: the progress lasts until the game ends.
		}
	}
}
