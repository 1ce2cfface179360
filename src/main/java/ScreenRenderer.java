/*
 * Draws the game's menu, option, carousel and result screens, and turns pointer input into
 * PointerInput flags; everything here is static and runs once per repaint or per input poll. Every
 * paint method first redraws the full backdrop. Most then call updatePulse to step the highlight
 * colour, and lay out labels through drawButton, whose slot chooses a Language.rowNY position and
 * which pulses the row matching PointerInput.selectedIndex. Animation state such as pulseLevel,
 * slideOffset, scrollOffset and the carousel indices lives in static fields, so each paint call
 * advances it one step. The handle* methods read PointerInput.pointerEvent and pointer
 * coordinates, set pressed flags and reset pointerEvent to 0 once they use an event.
 */
import javax.microedition.lcdui.Graphics;

public final class ScreenRenderer {

    /**
     * paintResultScreen compares this with Options.progress to choose between two messages when
     * progress is not 4.
     */
    public static int progressBeforeWin;

    /**
     * Width of the volume bar revealed by paintSoundScreen; it is a field, so a volumeLevel
     * outside 0..3 reuses the width from the last frame.
     */
    private static int clipWidth = 0;
    private static int reservedFlag = 0;

    /**
     * Image indices of the carousel's right and left neighbours of PointerInput.selectedIndex; all
     * three move by one together on each finished slide, which keeps their spacing, so changing
     * selectedIndex alone would show mismatched neighbours.
     */
    public static int rightIndex = 1;
    public static int leftIndex = 3;
    /**
     * Vertical offset of the scroll image inside its frame, carried between frames.
     */
    public static int scrollOffset = 0;

    /**
     * True while the scroll image moves down (scrollOffset grows); flipped at each end of its
     * travel.
     */
    private static boolean scrollingDown = true;
    /**
     * Scratch value recomputed at the start of every row case in drawButton; no value carries over
     * between calls.
     */
    private static int boxWidth;

    /**
     * At most one of these is set at a time, since each slide starts only if the opposite one is
     * not running.
     */
    private static boolean slidingLeft = false;
    private static boolean slidingRight = false;
    /**
     * Horizontal shift added to all three carousel images during a slide; reset to 0 when the
     * slide ends.
     */
    private static int slideOffset = 0;

    /**
     * Added to the green and blue parts of the selected row's fill colour; stays a multiple of 25
     * between 0 and 100.
     */
    private static int pulseLevel = 0;
    /**
     * Starts true, but the first updatePulse call sees pulseLevel 0 and turns it upward.
     */
    private static boolean pulseFalling = true;

    /**
     * Set by handleDrag when pointerEvent is 1 and cleared when a swipe fires, so one swipe gives
     * at most one next or previous step.
     */
    public static boolean dragging;

    /**
     * Title bar plus three rows at slots 2 and 4; row 1 draws as selected when selectedIndex is 1.
     */
    public static void paintPauseScreen(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        if (!PointerInput.touchMode) {
            // Anchor 36 is BOTTOM|LEFT, so the bar sits on the bottom edge of the 180x320 area; in
            // touch mode it is left out.
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        drawButton(graphics, Strings.mainMenu[0][Language.current], 0, 1);
        drawButton(graphics, Strings.mainMenu[1][Language.current], 2, 0);
        drawButton(graphics, Strings.mainMenu[2][Language.current], 4, 0);
    }

    /**
     * Shows the game header and its animation instead of a title bar, with the label of the
     * currently selected title entry on row 5.
     */
    public static void paintMainMenu(Graphics graphics) {
        updatePulse();
        paintBackdrop(graphics);
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        graphics.drawImage(Assets.gameHeader, PointerInput.centerX, 8, 17);
        // The animation advances one frame per repaint, so its speed follows the repaint rate.
        Assets.headerAnimation.nextFrame();
        Assets.headerAnimation.paint(graphics);
        // The row-5 label is Strings.titles[selectedIndex], so selectedIndex must stay a valid
        // index into that table while this screen shows.
        drawButton(graphics, Strings.titles[PointerInput.selectedIndex][Language.current], 5, 0);
        graphics.drawImage(Assets.footerIcon, PointerInput.centerX, Language.row5Y - 15, 3);
    }

    /**
     * Static text panel; it does not call updatePulse, so any pulsing row keeps the colour it had
     * last.
     */
    public static void paintCreditsScreen(Graphics graphics) {
        paintBackdrop(graphics);
        // The light rectangle is one pixel larger on each side than the dark one drawn over it,
        // which leaves a thin light border around the panel.
        graphics.setColor(255, 247, 159);
        graphics.fillRoundRect(0, Language.row1Y - 2 - (TextRenderer.lineHeight(0) << 1) - 1 + 20, 179, Language.row3Y + 2 + TextRenderer.lineHeight(0) + 2, 25, 25);
        graphics.setColor(0, 52, 37);
        graphics.fillRoundRect(1, Language.row1Y - 2 - (TextRenderer.lineHeight(0) << 1) + 20, 177, Language.row3Y + 2 + TextRenderer.lineHeight(0), 25, 25);
        // Anchor 40 is BOTTOM|RIGHT, placing the back button in the bottom-right corner at (180,
        // 320).
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        drawButton(graphics, Strings.titles[3][Language.current], 0, 1);
        // Each text line is shifted down 20 pixels from its row, the same shift used for the
        // panel's top edge.
        TextRenderer.drawString(graphics, 0, "Horse Racing", PointerInput.centerX, Language.row1Y - 2 + 20, 65, -1);
        TextRenderer.drawString(graphics, 0, "Championship", PointerInput.centerX, Language.row1Y + 2 + 20, 17, -1);
        TextRenderer.drawString(graphics, 0, "v 1.0.2", PointerInput.centerX, Language.row2Y + 2 + 20, 3, -1);
        TextRenderer.drawString(graphics, 0, "Example Studios", PointerInput.centerX, Language.row3Y - 2 + 20, 65, -1);
        TextRenderer.drawString(graphics, 0, "All rights reserved", PointerInput.centerX, Language.row3Y + 2 + 20, 17, -1);
        TextRenderer.drawString(graphics, 0, "Copyright 2014", PointerInput.centerX, Language.row4Y + 2 + 20, 3, -1);
    }

    /**
     * Same layout as the pause screen with the logo above and a different title.
     */
    public static void paintSplashMenu(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        graphics.drawImage(Assets.logo, PointerInput.centerX, Language.row1Y - 10, 17);
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        drawButton(graphics, Strings.splashTitle[Language.current], 0, 1);
        drawButton(graphics, Strings.mainMenu[1][Language.current], 2, 0);
        drawButton(graphics, Strings.mainMenu[2][Language.current], 4, 0);
    }

    /**
     * Draws the same rows as paintPromptScreenAlt, plus the back button.
     */
    public static void paintPromptScreen(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        drawButton(graphics, Strings.promptTitle[Language.current], 0, 1);
        drawButton(graphics, Strings.mainMenu[1][Language.current], 2, 0);
        drawButton(graphics, Strings.mainMenu[2][Language.current], 4, 0);
    }

    /**
     * In touch mode an extra touch-option row takes row 2 and pushes the remaining items down one
     * row; otherwise those items sit on rows 2 and 3.
     */
    public static void paintOptionsScreen(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        graphics.drawImage(Assets.logo, PointerInput.centerX, Language.row1Y - 10, 17);
        drawButton(graphics, Strings.titles[1][Language.current], 0, 1);
        drawButton(graphics, Strings.optionItems[0][Language.current], 1, 0);
        // The touch option's label and the align value passed to drawButton (2 or 3) are both
        // chosen by touchOptionEnabled.
        if (PointerInput.touchMode) {
            if (PointerInput.touchOptionEnabled) {
                drawButton(graphics, Strings.optionItems[3][Language.current], 2, 2);
            } else {
                drawButton(graphics, Strings.optionItems[4][Language.current], 2, 3);
            }
            drawButton(graphics, Strings.optionItems[1][Language.current], 3, 0);
            drawButton(graphics, Strings.optionItems[2][Language.current], 4, 0);
        } else {
            drawButton(graphics, Strings.optionItems[1][Language.current], 2, 0);
            drawButton(graphics, Strings.optionItems[2][Language.current], 3, 0);
        }
    }

    /**
     * The help text is passed as a one-element array together with its full length, centred on the
     * screen at a width of 180 minus textMargin.
     */
    public static void paintHelpScreen(Graphics graphics) {
        paintBackdrop(graphics);
        graphics.drawImage(Assets.logo, PointerInput.centerX, Language.row1Y - 10, 17);
        graphics.setColor(255, 247, 159);
        graphics.fillRoundRect(0, Language.row1Y - 2 - (TextRenderer.lineHeight(0) << 1) - 1 + 20, 180, Language.row3Y + 2 + TextRenderer.lineHeight(0) + 2, 25, 25);
        graphics.setColor(0, 52, 37);
        graphics.fillRoundRect(1, Language.row1Y - 2 - (TextRenderer.lineHeight(0) << 1) + 20, 178, Language.row3Y + 2 + TextRenderer.lineHeight(0), 25, 25);
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        drawButton(graphics, Strings.titles[2][Language.current], 0, 1);
        TextRenderer.drawParagraph(graphics, 0, new String[]{Strings.helpText[Language.current]}, PointerInput.centerX, PointerInput.centerY, 180 - PointerInput.textMargin, 20, 1, 16, Strings.helpText[Language.current].length(), true, true);
    }

    /**
     * Shows the sound on/off row, a volume title row and a bar clipped to the current volume.
     */
    public static void paintSoundScreen(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        drawButton(graphics, Strings.optionItems[0][Language.current], 0, 1);
        // As with the touch option, the on and off labels use align values 2 and 3.
        if (Session.soundEnabled) {
            drawButton(graphics, Strings.soundItems[0][Language.current], 1, 2);
        } else {
            drawButton(graphics, Strings.soundItems[1][Language.current], 1, 3);
        }
        drawButton(graphics, Strings.soundItems[4][Language.current], 3, 1);
        // Reveal the level bar in quarters
        if (Session.volumeLevel == 0) {
            // With a 100-pixel bar, levels 0 to 3 reveal 25, 50, 75 and 100 pixels; shifts round
            // down, so with 102 pixels the first three give 25, 50 and 75, and level 3 shows all
            // 102.
            clipWidth = Assets.levelBarWidth >> 2;
        } else if (Session.volumeLevel == 1) {
            clipWidth = Assets.levelBarWidth >> 2 << 1;
        } else if (Session.volumeLevel == 2) {
            clipWidth = (Assets.levelBarWidth >> 2) * 3;
        } else if (Session.volumeLevel == 3) {
            clipWidth = Assets.levelBarWidth;
        }
        // The clip starts at the bar's left edge, so the bar is revealed from the left, and the
        // image is drawn centred on row 4 to line up with the clip.
        graphics.setClip(PointerInput.centerX - (Assets.levelBarWidth >> 1), Language.row4Y - (Assets.levelBarHeight >> 1), clipWidth, Assets.levelBarHeight);
        graphics.drawImage(Assets.levelBar, PointerInput.centerX, Language.row4Y, 3);
        // The clip is set back to the full 180x320 area so later drawing is not cut off.
        graphics.setClip(0, 0, 180, 320);
        // Anchor 10 is VCENTER|RIGHT, so the marker ends at the horizontal centre of the bar.
        if (!Session.soundEnabled) {
            if (!Session.soundPlaying) {
                graphics.drawImage(Assets.offMarker, PointerInput.centerX, Language.row4Y, 10);
            }
        }
    }

    /**
     * Row n shows its real label only once Options.unlocked reaches n; with unlocked 0, all four
     * rows read "???".
     */
    public static void paintLevelList(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        int unlocked = Options.unlocked;
        drawButton(graphics, Strings.levelItems[0][Language.current], 0, 1);
        drawButton(graphics, unlocked > 0 ? Strings.levelItems[1][Language.current] : "???", 1, 0);
        drawButton(graphics, unlocked >= 2 ? Strings.levelItems[2][Language.current] : "???", 2, 0);
        drawButton(graphics, unlocked >= 3 ? Strings.levelItems[3][Language.current] : "???", 3, 0);
        drawButton(graphics, unlocked >= 4 ? Strings.levelItems[4][Language.current] : "???", 4, 0);
    }

    /**
     * Logo, title and two choice rows at slots 2 and 4.
     */
    public static void paintChoiceScreen(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        graphics.drawImage(Assets.logo, PointerInput.centerX, Language.row1Y - 10, 17);
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        drawButton(graphics, Strings.choiceItems[0][Language.current], 0, 1);
        drawButton(graphics, Strings.choiceItems[1][Language.current], 2, 0);
        drawButton(graphics, Strings.choiceItems[2][Language.current], 4, 0);
    }

    /**
     * Same unlock rule as paintLevelList, with the levelItemsAlt labels.
     */
    public static void paintLevelListAlt(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        int unlocked = Options.unlocked;
        drawButton(graphics, Strings.levelItemsAlt[0][Language.current], 0, 1);
        drawButton(graphics, unlocked > 0 ? Strings.levelItemsAlt[1][Language.current] : "???", 1, 0);
        drawButton(graphics, unlocked >= 2 ? Strings.levelItemsAlt[2][Language.current] : "???", 2, 0);
        drawButton(graphics, unlocked >= 3 ? Strings.levelItemsAlt[3][Language.current] : "???", 3, 0);
        drawButton(graphics, unlocked >= 4 ? Strings.levelItemsAlt[4][Language.current] : "???", 4, 0);
    }

    /**
     * Three track images sit 180 pixels apart and slide together by one screen width per step;
     * input stays off while a slide runs.
     */
    public static void paintTrackCarousel(Graphics graphics) {
        paintBackdrop(graphics);
        // Next slides the images left and previous slides them right; the press flag is cleared
        // here so one press starts one slide.
        if (PointerInput.nextPressed && !slidingRight) {
            PointerInput.nextPressed = false;
            slidingLeft = true;
            PointerInput.inputEnabled = false;
        } else if (PointerInput.previousPressed && !slidingLeft) {
            PointerInput.previousPressed = false;
            slidingRight = true;
            PointerInput.inputEnabled = false;
        }
        if (slidingLeft) {
            // Eases toward -180 with blend and then adds a 2-pixel push; from 0 the offset goes
            // -54 then -56, then -93 then -95, and so on. Without the push, integer division
            // stalls a few pixels short, for example blend(-179, -180) returns -179.
            slideOffset = blend(slideOffset, -180, 30);
            if (slideOffset > -180) {
                slideOffset -= 2;
            }
            // When the slide finishes, the offset snaps back to 0 and the indices move by one, so
            // the image that slid into the centre is now drawn at the centre from the new index.
            if (slideOffset <= -180) {
                slideOffset = 0;
                slidingLeft = false;
                PointerInput.inputEnabled = true;
                PointerInput.selectedIndex++;
                rightIndex++;
                leftIndex++;
                // Each index wraps from the array length to 0 on its own.
                if (PointerInput.selectedIndex == Assets.trackImages.length) {
                    PointerInput.selectedIndex = 0;
                }
                if (rightIndex == Assets.trackImages.length) {
                    rightIndex = 0;
                }
                if (leftIndex == Assets.trackImages.length) {
                    leftIndex = 0;
                }
            }
        } else if (slidingRight) {
            // The mirror of the left slide: eases toward +180 with a 2-pixel push and then steps
            // the indices down.
            slideOffset = blend(slideOffset, 180, 30);
            if (slideOffset < 180) {
                slideOffset += 2;
            }
            if (slideOffset >= 180) {
                slideOffset = 0;
                slidingRight = false;
                PointerInput.inputEnabled = true;
                PointerInput.selectedIndex--;
                rightIndex--;
                leftIndex--;
                // Each index wraps from -1 to the last image.
                if (PointerInput.selectedIndex == -1) {
                    PointerInput.selectedIndex = Assets.trackImages.length - 1;
                }
                if (rightIndex == -1) {
                    rightIndex = Assets.trackImages.length - 1;
                }
                if (leftIndex == -1) {
                    leftIndex = Assets.trackImages.length - 1;
                }
            }
        }
        drawButton(graphics, Strings.trackItems[4][Language.current], 0, 1);
        graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        // The left neighbour is centred at -centerX and the right one at 180 + centerX, exactly
        // one screen width on each side of the centre image.
        graphics.drawImage(Assets.trackImages[leftIndex], -PointerInput.centerX + slideOffset, PointerInput.centerY, 3);
        graphics.drawImage(Assets.trackImages[PointerInput.selectedIndex], PointerInput.centerX + slideOffset, PointerInput.centerY, 3);
        graphics.drawImage(Assets.trackImages[rightIndex], 180 + PointerInput.centerX + slideOffset, PointerInput.centerY, 3);
        // Touch mode shows the selected track's label image at previewY; key mode draws arrows at
        // both screen edges instead (anchor 6 is VCENTER|LEFT and 10 is VCENTER|RIGHT).
        if (PointerInput.touchMode) {
            graphics.drawImage(Assets.trackLabels[PointerInput.selectedIndex], PointerInput.centerX, PointerInput.previewY, 3);
        } else {
            graphics.drawImage(Assets.arrowLeft, 0, PointerInput.centerY, 6);
            graphics.drawImage(Assets.arrowRight, 180, PointerInput.centerY, 10);
        }
        // The track name on row 5 uses the same selectedIndex as the centre image, so it changes
        // only when a slide completes.
        drawButton(graphics, Strings.trackItems[PointerInput.selectedIndex][Language.current], 5, 0);
    }

    /**
     * Shows the description and image chosen by selectedIndex between edge arrows;
     * itemDescriptions is indexed without a language, and no updatePulse call is made here.
     */
    public static void paintItemPreview(Graphics graphics) {
        paintBackdrop(graphics);
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        graphics.drawImage(Assets.arrowLeft, 0, Language.row2Y, 6);
        graphics.drawImage(Assets.arrowRight, 180, Language.row2Y, 10);
        drawButton(graphics, Strings.optionItems[1][Language.current], 0, 1);
        drawButton(graphics, Strings.itemDescriptions[PointerInput.selectedIndex], 2, 0);
        graphics.drawImage(Assets.itemImages[PointerInput.selectedIndex], PointerInput.centerX, Language.row3Y, 17);
    }

    /**
     * Title plus four list rows on slots 1 to 4.
     */
    public static void paintListMenu(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        drawButton(graphics, Strings.listItems[0][Language.current], 0, 1);
        drawButton(graphics, Strings.listItems[1][Language.current], 1, 0);
        drawButton(graphics, Strings.listItems[2][Language.current], 2, 0);
        drawButton(graphics, Strings.listItems[3][Language.current], 3, 0);
        drawButton(graphics, Strings.listItems[4][Language.current], 4, 0);
    }

    /**
     * Only menuVariant 6 or 7 draws rows; any other value leaves just the backdrop and, in key
     * mode, the bottom bar.
     */
    public static void paintAfterRaceMenu(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        switch (PointerInput.menuVariant) {
            default:
                break;
            case 6:
                // The title depends on whether RaceGame.rank is 1.
                drawButton(graphics, RaceGame.rank == 1 ? Strings.pauseItems[5][Language.current] : Strings.pauseItems[6][Language.current], 0, 1);
                drawButton(graphics, Strings.pauseItems[1][Language.current], 2, 0);
                drawButton(graphics, Strings.pauseItems[2][Language.current], 3, 0);
                drawButton(graphics, Strings.pauseItems[3][Language.current], 4, 0);
                break;
            case 7:
                // Variant 7 has three rows, and its second row label also depends on rank being 1.
                drawButton(graphics, RaceGame.rank == 1 ? Strings.pauseItems[5][Language.current] : Strings.pauseItems[6][Language.current], 0, 1);
                drawButton(graphics, RaceGame.rank == 1 ? Strings.pauseItems[4][Language.current] : Strings.pauseItems[1][Language.current], 2, 0);
                drawButton(graphics, Strings.pauseItems[3][Language.current], 4, 0);
                break;
        }
    }

    /**
     * Draws the same rows as paintPromptScreen.
     */
    public static void paintPromptScreenAlt(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        if (!PointerInput.touchMode) {
            graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        }
        graphics.drawImage(Assets.backButton, 180, 320, 40);
        drawButton(graphics, Strings.promptTitle[Language.current], 0, 1);
        drawButton(graphics, Strings.mainMenu[1][Language.current], 2, 0);
        drawButton(graphics, Strings.mainMenu[2][Language.current], 4, 0);
    }

    /**
     * Shows a progress title, a track/progress count and a scroll image moving inside a fixed
     * frame, with the track's label on row 5.
     */
    public static void paintScrollingBanner(Graphics graphics) {
        paintBackdrop(graphics);
        // Bounce the scroll image up and down inside its frame
        if (scrollingDown) {
            // The image moves down until its top meets the frame top, then up until its bottom
            // meets the frame bottom; for a 200-pixel image in a 100-pixel frame, scrollOffset
            // runs between -50 and 50. If the image is not taller than the frame, the direction
            // flips every frame and the offset stays at 0.
            if (PointerInput.centerY - (Assets.scrollImageHeight >> 1) + scrollOffset < PointerInput.centerY - (Assets.scrollFrameHeight >> 1)) {
                scrollOffset++;
            } else {
                scrollingDown = false;
            }
        } else if (PointerInput.centerY + (Assets.scrollImageHeight >> 1) + scrollOffset > PointerInput.centerY + (Assets.scrollFrameHeight >> 1)) {
            scrollOffset--;
        } else {
            scrollingDown = true;
        }
        drawButton(graphics, Strings.progressItems[0][Language.current], 0, 1);
        // RaceGame.track is also used as the index into progressItems for the row-5 label, so it
        // must be a valid index there.
        drawButton(graphics, RaceGame.track + " / " + Options.progress, 1, 1);
        // The clip is the frame's inner rectangle, so only the part of the image inside the frame
        // shows.
        graphics.setClip(PointerInput.centerX - (Assets.scrollFrameWidth >> 1), PointerInput.centerY - (Assets.scrollFrameHeight >> 1), Assets.scrollFrameWidth, Assets.scrollFrameHeight);
        graphics.drawImage(Assets.scrollImage, PointerInput.centerX, PointerInput.centerY + scrollOffset, 3);
        graphics.setClip(0, 0, 180, 320);
        // The frame is drawn after the clip is reset, on top of the image's edges.
        graphics.drawImage(Assets.scrollFrame, PointerInput.centerX, PointerInput.centerY, 3);
        drawButton(graphics, Strings.progressItems[RaceGame.track][Language.current], 5, 0);
        graphics.drawImage(Assets.bottomBar, 0, 320, 36);
    }

    /**
     * Panel with a title, one of three messages and a result image; no updatePulse call is made.
     */
    public static void paintResultScreen(Graphics graphics) {
        paintBackdrop(graphics);
        // One pixel of the light colour shows around the dark inner panel, as on the credits and
        // help screens.
        graphics.setColor(255, 247, 159);
        graphics.fillRoundRect(0, Language.row1Y - 2 - (TextRenderer.lineHeight(0) << 1) - 1 + 20, 180, Language.row3Y + 2 + TextRenderer.lineHeight(0) + 2, 25, 25);
        graphics.setColor(0, 52, 37);
        graphics.fillRoundRect(1, Language.row1Y - 2 - (TextRenderer.lineHeight(0) << 1) + 20, 178, Language.row3Y + 2 + TextRenderer.lineHeight(0), 25, 25);
        drawButton(graphics, Strings.resultItems[0][Language.current], 0, 1);
        // A progress value of 4 always shows message 2. Otherwise the message depends on whether
        // progressBeforeWin equals progress.
        if (Options.progress != 4) {
            if (progressBeforeWin == Options.progress) {
                TextRenderer.drawParagraph(graphics, 0, new String[]{Strings.resultItems[1][Language.current]}, PointerInput.centerX, Language.row1Y + PointerInput.resultTextOffset, 180 - PointerInput.textMargin, 20, 1, 16, Strings.resultItems[1][Language.current].length(), true,
                        true);
            } else {
                TextRenderer.drawParagraph(graphics, 0, new String[]{Strings.resultItems[3][Language.current]}, PointerInput.centerX, Language.row1Y + PointerInput.resultTextOffset, 180 - PointerInput.textMargin, 20, 1, 16, Strings.resultItems[3][Language.current].length(), true,
                        true);
            }
        } else {
            TextRenderer.drawParagraph(graphics, 0, new String[]{Strings.resultItems[2][Language.current]}, PointerInput.centerX, Language.row1Y + PointerInput.resultTextOffset, 180 - PointerInput.textMargin, 20, 1, 16, Strings.resultItems[2][Language.current].length(), true,
                    true);
        }
        // Anchor 3 centres the image on row 3 plus resultImageOffset.
        graphics.drawImage(Assets.resultImage, PointerInput.centerX, Language.row3Y + PointerInput.resultImageOffset, 3);
        graphics.drawImage(Assets.bottomBar, 0, 320, 36);
    }

    /**
     * Notice text on row 1 with two rows below it; the bottom bar is drawn even in touch mode.
     */
    public static void paintLeavePrompt(Graphics graphics) {
        paintBackdrop(graphics);
        updatePulse();
        graphics.drawImage(Assets.bottomBar, 0, 320, 36);
        TextRenderer.drawString(graphics, 1, Strings.noticeText[Language.current], PointerInput.centerX, Language.row1Y, 3, -1);
        drawButton(graphics, Strings.promptTitle[Language.current], 0, 1);
        drawButton(graphics, Strings.mainMenu[1][Language.current], 3, 0);
        drawButton(graphics, Strings.mainMenu[2][Language.current], 4, 0);
    }

    /**
     * Each paint method calls this first, so every frame starts from a full background and header
     * sprite rather than erasing old pixels.
     */
    private static void paintBackdrop(Graphics graphics) {
        graphics.drawImage(Assets.background, 0, 0, 20);
        Assets.headerSprite.setPosition(PointerInput.centerX, 0);
        Assets.headerSprite.paint(graphics);
    }

    // Slot 0 is the title bar, slots 1-5 are menu rows; any other value is used as a y coordinate
    private static void drawButton(Graphics graphics, String label, int slot, int align) {
        // boxWidth is the label width plus 20, but at least minButtonWidth plus 20; a 50-pixel
        // label with a minimum of 80 gives 100.
        switch (slot) {
            default:
                if ((boxWidth = TextRenderer.stringWidth(align, label) + 20) < PointerInput.minButtonWidth + 20) {
                    boxWidth = PointerInput.minButtonWidth + 20;
                }
                // The highlightRight image is drawn whenever highlightLeft is not null; the two
                // images overlap the box's outer edges by 11 pixels on each side.
                if (Assets.highlightLeft != null) {
                    graphics.drawImage(Assets.highlightLeft, PointerInput.centerX - (boxWidth >> 1) - 3 - 1 + 11, slot, 10);
                    graphics.drawImage(Assets.highlightRight, PointerInput.centerX + (boxWidth >> 1) + 3 + 1 - 11, slot, 6);
                }
                graphics.setColor(255, 247, 159);
                // The light outer box reaches from 16 above to 16 below the y coordinate, and the
                // dark inner box from 15 above to 15 below, leaving a 1-pixel light outline.
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3 - 1, slot - 15 - 1, boxWidth + 6 + 2, 32, 25, 25);
                graphics.setColor(0, 84 + pulseLevel, 37 + pulseLevel);
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3, slot - 15, boxWidth + 6, 30, 25, 25);
                TextRenderer.drawString(graphics, align, label, PointerInput.centerX, slot, 3, -1);
                break;
            case 0:
                // Slot 0 ignores boxWidth and selection; the title bar image sits at the top, and
                // the text is placed 5 pixels above the bar's vertical middle.
                graphics.drawImage(Assets.titleBar, PointerInput.centerX, 0, 17);
                TextRenderer.drawString(graphics, align, label, PointerInput.centerX, (Assets.titleBarHeight >> 1) - 5, 3, -1);
                break;
            case 1:
                if ((boxWidth = TextRenderer.stringWidth(align, label) + 20) < PointerInput.minButtonWidth + 20) {
                    boxWidth = PointerInput.minButtonWidth + 20;
                }
                // A row draws as selected only when selectedIndex equals its slot number and
                // currentScreen is not 23; on screen 23 every row uses the plain colour.
                if (PointerInput.selectedIndex == slot && PointerInput.currentScreen != 23 && Assets.highlightLeft != null) {
                    graphics.drawImage(Assets.highlightLeft, PointerInput.centerX - (boxWidth >> 1) - 3 - 1 + 11, Language.row1Y, 10);
                    graphics.drawImage(Assets.highlightRight, PointerInput.centerX + (boxWidth >> 1) + 3 + 1 - 11, Language.row1Y, 6);
                }
                graphics.setColor(255, 247, 159);
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3 - 1, Language.row1Y - 15 - 1, boxWidth + 6 + 2, 32, 25, 25);
                // The selected fill is (0, 84 + pulseLevel, 37 + pulseLevel), so green swings from
                // 84 to 184; other rows use the fixed (0, 52, 37).
                if (PointerInput.selectedIndex == slot && PointerInput.currentScreen != 23) {
                    graphics.setColor(0, 84 + pulseLevel, 37 + pulseLevel);
                } else {
                    graphics.setColor(0, 52, 37);
                }
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3, Language.row1Y - 15, boxWidth + 6, 30, 25, 25);
                TextRenderer.drawString(graphics, align, label, PointerInput.centerX, Language.row1Y, 3, -1);
                break;
            case 2:
                if ((boxWidth = TextRenderer.stringWidth(align, label) + 20) < PointerInput.minButtonWidth + 20) {
                    boxWidth = PointerInput.minButtonWidth + 20;
                }
                if (PointerInput.selectedIndex == slot && PointerInput.currentScreen != 23 && Assets.highlightLeft != null) {
                    graphics.drawImage(Assets.highlightLeft, PointerInput.centerX - (boxWidth >> 1) - 3 - 1 + 11, Language.row2Y, 10);
                    graphics.drawImage(Assets.highlightRight, PointerInput.centerX + (boxWidth >> 1) + 3 + 1 - 11, Language.row2Y, 6);
                }
                graphics.setColor(255, 247, 159);
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3 - 1, Language.row2Y - 15 - 1, boxWidth + 6 + 2, 32, 25, 25);
                if (PointerInput.selectedIndex == slot && PointerInput.currentScreen != 23) {
                    graphics.setColor(0, 84 + pulseLevel, 37 + pulseLevel);
                } else {
                    graphics.setColor(0, 52, 37);
                }
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3, Language.row2Y - 15, boxWidth + 6, 30, 25, 25);
                TextRenderer.drawString(graphics, align, label, PointerInput.centerX, Language.row2Y, 3, -1);
                break;
            case 3:
                if ((boxWidth = TextRenderer.stringWidth(align, label) + 20) < PointerInput.minButtonWidth + 20) {
                    boxWidth = PointerInput.minButtonWidth + 20;
                }
                if (PointerInput.selectedIndex == slot && PointerInput.currentScreen != 23 && Assets.highlightLeft != null) {
                    graphics.drawImage(Assets.highlightLeft, PointerInput.centerX - (boxWidth >> 1) - 3 - 1 + 11, Language.row3Y, 10);
                    graphics.drawImage(Assets.highlightRight, PointerInput.centerX + (boxWidth >> 1) + 3 + 1 - 11, Language.row3Y, 6);
                }
                graphics.setColor(255, 247, 159);
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3 - 1, Language.row3Y - 15 - 1, boxWidth + 6 + 2, 32, 25, 25);
                if (PointerInput.selectedIndex == slot && PointerInput.currentScreen != 23) {
                    graphics.setColor(0, 84 + pulseLevel, 37 + pulseLevel);
                } else {
                    graphics.setColor(0, 52, 37);
                }
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3, Language.row3Y - 15, boxWidth + 6, 30, 25, 25);
                TextRenderer.drawString(graphics, align, label, PointerInput.centerX, Language.row3Y, 3, -1);
                break;
            case 4:
                if ((boxWidth = TextRenderer.stringWidth(align, label) + 20) < PointerInput.minButtonWidth + 20) {
                    boxWidth = PointerInput.minButtonWidth + 20;
                }
                if (PointerInput.selectedIndex == slot && PointerInput.currentScreen != 23 && Assets.highlightLeft != null) {
                    graphics.drawImage(Assets.highlightLeft, PointerInput.centerX - (boxWidth >> 1) - 3 - 1 + 11, Language.row4Y, 10);
                    graphics.drawImage(Assets.highlightRight, PointerInput.centerX + (boxWidth >> 1) + 3 + 1 - 11, Language.row4Y, 6);
                }
                graphics.setColor(255, 247, 159);
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3 - 1, Language.row4Y - 15 - 1, boxWidth + 6 + 2, 32, 25, 25);
                if (PointerInput.selectedIndex == slot && PointerInput.currentScreen != 23) {
                    graphics.setColor(0, 84 + pulseLevel, 37 + pulseLevel);
                } else {
                    graphics.setColor(0, 52, 37);
                }
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3, Language.row4Y - 15, boxWidth + 6, 30, 25, 25);
                TextRenderer.drawString(graphics, align, label, PointerInput.centerX, Language.row4Y, 3, -1);
                break;
            case 5:
                if ((boxWidth = TextRenderer.stringWidth(align, label) + 20) < PointerInput.minButtonWidth + 20) {
                    boxWidth = PointerInput.minButtonWidth + 20;
                }
                if (PointerInput.selectedIndex == slot && PointerInput.currentScreen != 23 && Assets.highlightLeft != null) {
                    graphics.drawImage(Assets.highlightLeft, PointerInput.centerX - (boxWidth >> 1) - 3 - 1 + 11, Language.row5Y, 10);
                    graphics.drawImage(Assets.highlightRight, PointerInput.centerX + (boxWidth >> 1) + 3 + 1 - 11, Language.row5Y, 6);
                }
                graphics.setColor(255, 247, 159);
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3 - 1, Language.row5Y - 15 - 1, boxWidth + 6 + 2, 32, 25, 25);
                if (PointerInput.selectedIndex == slot && PointerInput.currentScreen != 23) {
                    graphics.setColor(0, 84 + pulseLevel, 37 + pulseLevel);
                } else {
                    graphics.setColor(0, 52, 37);
                }
                graphics.fillRoundRect(PointerInput.centerX - (boxWidth >> 1) - 3, Language.row5Y - 15, boxWidth + 6, 30, 25, 25);
                TextRenderer.drawString(graphics, align, label, PointerInput.centerX, Language.row5Y, 3, -1);
                break;
        }
        // After any slot is drawn on screen 25, arrows beside row 5 show that more entries exist:
        // left only when selectedIndex is above 0, right only when it is below 4.
        if (PointerInput.currentScreen == 25) {
            if (PointerInput.selectedIndex > 0) {
                graphics.drawImage(Assets.arrowLeft, PointerInput.arrowMargin - 10, Language.row5Y, 10);
            }
            if (PointerInput.selectedIndex < 4) {
                graphics.drawImage(Assets.arrowRight, 180 - PointerInput.arrowMargin + 10, Language.row5Y, 6);
            }
        }
    }

    // Moves a value 30% of the way toward the target
    private static int blend(int from, int to, int unused) {
        // For example, blend(0, -180, 30) returns (0 - 5400) / 100 = -54.
        return (from * 70 + to * 30) / 100;
    }

    // Oscillates the highlight colour level between 0 and 100
    private static void updatePulse() {
        // From 0 the level rises 25, 50, 75, 100, then falls 75, 50, 25, 0 and repeats, advancing
        // once per call, so screens that skip this call keep the level fixed.
        if (pulseLevel <= 0) {
            pulseFalling = false;
        } else if (pulseLevel >= 100) {
            pulseFalling = true;
        }
        if (pulseFalling) {
            pulseLevel -= 25;
        } else {
            pulseLevel += 25;
        }
    }

    public static void handleTouchPress() {
        // A press in the bottom-right corner (y above 290, x above 150) becomes the right soft key
        // and is consumed before the code below runs.
        if (PointerInput.pointerEvent == 1) {
            int y;
            int x = PointerInput.pointerX;
            if ((y = PointerInput.pointerY) > 290) {
                if (x > 150) {
                    PointerInput.rightSoftPressed = true;
                    PointerInput.pointerEvent = 0;
                }
            }
        }
        // While the pointer moves, the selection follows y: -1 outside the bands, or the row whose
        // centre is within 15 pixels; later rows win where bands overlap.
        if (PointerInput.pointerMoved) {
            PointerInput.selectedIndex = -1;
            int y;
            if ((y = PointerInput.pointerY) > Language.row1Y - 15 && y < Language.row1Y + 15) {
                PointerInput.selectedIndex = 1;
            }
            if (y > Language.row2Y - 15 && y < Language.row2Y + 15) {
                PointerInput.selectedIndex = 2;
            }
            if (y > Language.row3Y - 15 && y < Language.row3Y + 15) {
                PointerInput.selectedIndex = 3;
            }
            if (y > Language.row4Y - 15 && y < Language.row4Y + 15) {
                PointerInput.selectedIndex = 4;
            }
        } else if (PointerInput.pointerEvent == 1) {
            // Only reached when pointerMoved is false, so a tap selects only when it is not part
            // of a move; any tap still pending here sets selectPressed.
            int y;
            int x = PointerInput.pointerX;
            if ((y = PointerInput.pointerY) > 290) {
                if (x > 150) {
                    return;
                }
            }
            PointerInput.selectPressed = true;
            PointerInput.pointerEvent = 0;
        }
    }

    /**
     * Only taps inside the row-5 band count; taps elsewhere are left in pointerEvent unhandled.
     */
    public static void handleLeftTap() {
        if (PointerInput.pointerEvent == 1) {
            int y;
            int x = PointerInput.pointerX;
            if ((y = PointerInput.pointerY) > Language.row5Y - 15 && y < Language.row5Y + 15) {
                // The band splits into three zones by minButtonWidth; with a width of 60, x below
                // 60 is previous, above 120 is next, and anything between is select.
                if (x < PointerInput.minButtonWidth) {
                    PointerInput.previousPressed = true;
                    PointerInput.pointerEvent = 0;
                } else if (x > 180 - PointerInput.minButtonWidth) {
                    PointerInput.nextPressed = true;
                    PointerInput.pointerEvent = 0;
                } else {
                    PointerInput.selectPressed = true;
                    PointerInput.pointerEvent = 0;
                }
            }
        }
    }

    /**
     * Above y 290 the whole screen splits into previous, select and next zones by x as in
     * handleLeftTap; at 290 or below, only x above 150 does anything.
     */
    public static void handleRightTap() {
        if (PointerInput.pointerEvent == 1) {
            int y;
            int x = PointerInput.pointerX;
            if ((y = PointerInput.pointerY) < 290) {
                if (x < PointerInput.minButtonWidth) {
                    PointerInput.previousPressed = true;
                    PointerInput.pointerEvent = 0;
                } else if (x > 180 - PointerInput.minButtonWidth) {
                    PointerInput.nextPressed = true;
                    PointerInput.pointerEvent = 0;
                } else {
                    PointerInput.selectPressed = true;
                    PointerInput.pointerEvent = 0;
                }
            } else {
                // Taps in the bottom strip with x at or below 150 stay in pointerEvent unhandled.
                if (x > 150) {
                    PointerInput.rightSoftPressed = true;
                    PointerInput.pointerEvent = 0;
                }
            }
        }
    }

    /**
     * Turns a horizontal swipe of more than 45 pixels from pressX into next or previous, and taps
     * in either bottom corner into soft keys.
     */
    public static void handleDrag() {
        if (PointerInput.pointerEvent == 3) {
            // Moving left (pointerX below pressX) gives next, matching the carousel, where next
            // slides images left; dragging is cleared so the same swipe cannot fire again.
            if (dragging && Math.abs(PointerInput.pointerX - PointerInput.pressX) > 45) {
                dragging = false;
                if (PointerInput.pointerX < PointerInput.pressX) {
                    PointerInput.nextPressed = true;
                    PointerInput.pointerEvent = 0;
                } else {
                    PointerInput.previousPressed = true;
                    PointerInput.pointerEvent = 0;
                }
            }
        } else {
            // Every event 1 re-arms dragging, even when it is used below as a corner tap.
            if (PointerInput.pointerEvent == 1) {
                int x = PointerInput.pointerX;
                int y = PointerInput.pointerY;
                dragging = true;
                // The two corner zones cannot both match, since x cannot be above 150 and below 30
                // at once.
                if (x > 150 && y > 290) {
                    PointerInput.rightSoftPressed = true;
                    PointerInput.pointerEvent = 0;
                }
                if (x < 30 && y > 290) {
                    PointerInput.leftSoftPressed = true;
                    PointerInput.pointerEvent = 0;
                }
            }
        }
    }

    /**
     * Only the bottom-left corner (y above 290, x below 30) is handled, as the left soft key.
     */
    public static void handleBottomTap() {
        if (PointerInput.pointerEvent == 1) {
            int x = PointerInput.pointerX;
            int y;
            if ((y = PointerInput.pointerY) > 290 && x < 30) {
                PointerInput.leftSoftPressed = true;
                PointerInput.pointerEvent = 0;
            }
        }
    }
}
