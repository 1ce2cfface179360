/*
 * Loads every menu and race image from PNG resources at the jar's root into static fields that the
 * painters read directly. load fills two groups, menus first and then race. Each group is filled
 * only while its first field (background, hudButton) is still null, so a second call skips a group
 * already in place. Once the loaded flag is set, any later call stops at once. release nulls only
 * the race group, leaving the menu images and their cached sizes in memory.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** Every image of the menus and the race, loaded from the PNG resources of the jar. */
public final class Assets
{
	public static boolean loaded;

	// ───── Menus ─────
	public static Image background, logo, gameHeader, footerIcon, bottomBar, backButton, titleBar;
	public static Image arrowLeft, arrowRight, levelBar, offMarker, scrollImage, scrollFrame, resultImage;
	/** No art: drawButton draws the rows without them. */
	public static Image highlightLeft, highlightRight;
	public static Image[] trackImages, trackLabels, itemImages;
	public static Sprite headerSprite, headerAnimation;
	public static int levelBarWidth, levelBarHeight, scrollFrameWidth, scrollFrameHeight, scrollImageHeight,
			titleBarHeight;

	// ───── Race ─────
	public static Image hudButton, hudFrame, finishBanner, targetMarker, ground, runnerShadow;
	public static Image intro1Icon, intro2Icon, intro3Icon, intro3Overlay, leaderMarker, progressMarker;
	public static Image theme1Layer0, theme1Layer1, theme1Layer2;
	public static Image theme2Layer0, theme2Layer1, theme2Layer2, theme2Layer3;
	public static Image theme3Layer0, theme3Layer1, theme3Layer2, theme3Layer3;
	public static Image theme4Layer0, theme4Layer1, theme4Layer2, theme4Layer3, theme4Layer4;
	/** The D-pad side asked for: up, right, down, left */
	public static Image[] sideMarkers;
	public static RunnerSprite[] rivalSprites;

	/** Loads the images that are not loaded yet. */
	public static void load()
	{
		// Once set, this returns before either group is checked.
		if (loaded)
			return;
		// A null background means this group has not been filled yet.
		if (background == null)
		{
			background = image("background");
			logo = image("logo");
			gameHeader = image("gameHeader");
			footerIcon = image("footerIcon");
			bottomBar = image("bottomBar");
			backButton = image("backButton");
			titleBar = image("titleBar");
			arrowLeft = image("arrowLeft");
			arrowRight = image("arrowRight");
			levelBar = image("levelBar");
			offMarker = image("offMarker");
			scrollImage = image("scrollImage");
			scrollFrame = image("scrollFrame");
			resultImage = image("resultImage");
			trackImages = images("track");
			trackLabels = images("trackLabel");
			itemImages = images("item");
			headerSprite = new Sprite(image("header"));
			// Frames are 60 by 60, so the image's width and height must be multiples of 60 or the
			// Sprite constructor throws IllegalArgumentException.
			headerAnimation = new Sprite(image("headerAnimation"), 60, 60);
			headerAnimation.setPosition(60, 130);
			// The sizes are read only after the images they come from are loaded; moving these
			// lines above those loads would read null images.
			levelBarWidth = levelBar.getWidth();
			levelBarHeight = levelBar.getHeight();
			scrollFrameWidth = scrollFrame.getWidth();
			scrollFrameHeight = scrollFrame.getHeight();
			scrollImageHeight = scrollImage.getHeight();
			titleBarHeight = titleBar.getHeight();
		}
		if (hudButton == null)
		{
			hudButton = image("hudButton");
			hudFrame = image("hudFrame");
			finishBanner = image("finishBanner");
			targetMarker = image("targetMarker");
			ground = image("ground");
			runnerShadow = image("runnerShadow");
			intro1Icon = image("intro1Icon");
			intro2Icon = image("intro2Icon");
			intro3Icon = image("intro3Icon");
			intro3Overlay = image("intro3Overlay");
			leaderMarker = image("leaderMarker");
			progressMarker = image("progressMarker");
			theme1Layer0 = image("theme1Layer0");
			theme1Layer1 = image("theme1Layer1");
			theme1Layer2 = image("theme1Layer2");
			theme2Layer0 = image("theme2Layer0");
			theme2Layer1 = image("theme2Layer1");
			theme2Layer2 = image("theme2Layer2");
			theme2Layer3 = image("theme2Layer3");
			theme3Layer0 = image("theme3Layer0");
			theme3Layer1 = image("theme3Layer1");
			theme3Layer2 = image("theme3Layer2");
			theme3Layer3 = image("theme3Layer3");
			theme4Layer0 = image("theme4Layer0");
			theme4Layer1 = image("theme4Layer1");
			theme4Layer2 = image("theme4Layer2");
			theme4Layer3 = image("theme4Layer3");
			theme4Layer4 = image("theme4Layer4");
			sideMarkers = images("side");
			// One sprite per horse image, horse0..horse3, indexed by Runner.spriteIndex; each
			// RunnerSprite cuts its image into two frames of half its width.
			rivalSprites = new RunnerSprite[4];
			for (int i = 0; i < 4; i++)
				rivalSprites[i] = new RunnerSprite(image("horse" + i));
		}
		loaded = true;
	}

	/** Frees the race's images; the next race loads them again. */
	public static void release()
	{
		// Afterwards hudButton is null, the condition under which load fills this group; the menu
		// images and cached sizes are untouched.
		hudButton = hudFrame = finishBanner = targetMarker = ground = runnerShadow = null;
		intro1Icon = intro2Icon = intro3Icon = intro3Overlay = leaderMarker = progressMarker = null;
		theme1Layer0 = theme1Layer1 = theme1Layer2 = null;
		theme2Layer0 = theme2Layer1 = theme2Layer2 = theme2Layer3 = null;
		theme3Layer0 = theme3Layer1 = theme3Layer2 = theme3Layer3 = null;
		theme4Layer0 = theme4Layer1 = theme4Layer2 = theme4Layer3 = theme4Layer4 = null;
		sideMarkers = null;
		rivalSprites = null;
	}

	/**
	 * Reads "/" + name + ".png", so "logo" becomes "/logo.png". An IOException becomes a
	 * RuntimeException naming the image, so load stops at the first missing file and leaves the
	 * fields after it unset.
	 */
	private static Image image(String name)
	{
		try
		{
			return Image.createImage("/" + name + ".png");
		}
		catch (IOException e)
		{
			throw new RuntimeException("missing image " + name);
		}
	}

	/** The four images name0..name3 */
	private static Image[] images(String name)
	{
		// For "track" this reads /track0.png through /track3.png into indexes 0..3.
		Image[] result = new Image[4];
		for (int i = 0; i < 4; i++)
			result[i] = image(name + i);
		return result;
	}
}
