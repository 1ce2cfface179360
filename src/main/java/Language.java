/** The language of every text, and the y of the menu rows. */
public final class Language
{
	/** The two-letter codes of the six languages, in the order of each table of Strings; 5 is written right to left. */
	private static final String codes = "enfrdeesitar";

	/** Index of the device's language in each table of Strings; 0 where it is not one of the six. */
	public static int current = pick(System.getProperty("microedition.locale"));

	public static int row1Y = 90;
	public static int row2Y = 130;
	public static int row3Y = 170;
	public static int row4Y = 210;
	public static int row5Y = 260;

	static int pick(String locale)
	{
		if (locale == null || locale.length() < 2)
			return 0;
		int index = codes.indexOf(locale.substring(0, 2).toLowerCase());
		// Only even positions start a code: "de" at 4 gives 2. A match across two codes, or
		// indexOf's -1, gives 0.
		return index % 2 == 0 ? index / 2 : 0;
	}
}
