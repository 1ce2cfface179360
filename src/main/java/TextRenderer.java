import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Text in the game's six fonts. */
public final class TextRenderer
{
	// 0 buttons and HUD, 1 titles, the notice and the volume row, 2 a setting that is on, 3 one that is
	// off, 4 the results, 5 the countdown and warnings
	private static final Font[] fonts = {
			Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
			Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
			Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
			Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
			Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL),
			Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE) };

	/**
	 * Each colour belongs to the font at the same index; index 4 is 0, which is black.
	 */
	private static final int[] colours = { 0x00FFFFFF, 0x00FFF79F, 0x0080FF80, 0x00FF8060, 0, 0x00FFD700 };

	/** Draws text at an anchor that may be VCENTER; colour -1 is the font's own colour. */
	public static void drawString(Graphics g, int font, String text, int x, int y, int anchor, int colour)
	{
		g.setFont(fonts[font]);
		g.setColor(colour == -1 ? colours[font] : colour);
		if ((anchor & Graphics.VCENTER) != 0)
		{
			// MIDP drawString accepts no VCENTER anchor, so it is swapped for TOP and y moves up
			// by half the font height. For a height of 20 and y 100, the text's top goes to 90.
			anchor += Graphics.TOP - Graphics.VCENTER;
			y -= fonts[font].getHeight() >> 1;
		}
		g.drawString(text, x, y, anchor);
	}

	public static int stringWidth(int font, String text)
	{
		return fonts[font].stringWidth(text);
	}

	public static int lineHeight(int font)
	{
		return fonts[font].getHeight();
	}

	/**
	 * Wraps the first count paragraphs into lines no wider than width, showing at most length
	 * characters of each and at most maxLines lines, and draws them lineHeight apart, centred on x
	 * and around y where asked.
	 */
	public static void drawParagraph(Graphics g, int font, String[] paragraphs, int x, int y, int width, int lineHeight,
			int count, int maxLines, int length, boolean centreX, boolean centreY)
	{
		Vector lines = new Vector();
		for (int p = 0; p < count; p++)
		{
			String text = paragraphs[p];
			// The cut comes before wrapping, so the last shown word may stop partway through.
			if (text.length() > length)
				text = text.substring(0, length);
			String line = "";
			int start = 0;
			while (start < text.length())
			{
				// Words split at single spaces. Two spaces in a row give an empty word, which adds
				// one extra space to the line.
				int end = text.indexOf(' ', start);
				if (end < 0)
					end = text.length();
				String word = text.substring(start, end);
				// A word wider than width on its own is never broken. It takes a line by itself
				// and overflows.
				if (line.length() > 0 && stringWidth(font, line + " " + word) > width)
				{
					lines.addElement(line);
					line = word;
				}
				else
					line = line.length() > 0 ? line + " " + word : word;
				start = end + 1;
			}
			// Every paragraph ends with a line of its own, so an empty paragraph leaves a blank
			// line.
			lines.addElement(line);
		}

		int shown = Math.min(lines.size(), maxLines);
		int top = centreY ? y - shown * lineHeight / 2 : y;
		for (int i = 0; i < shown; i++)
		{
			// Each line is centred in its own slot, so the three lines above sit at 80, 100 and
			// 120.
			drawString(g, font, (String) lines.elementAt(i), x, top + i * lineHeight + (lineHeight >> 1),
					(centreX ? Graphics.HCENTER : Graphics.LEFT) | Graphics.VCENTER, -1);
		}
	}
}
