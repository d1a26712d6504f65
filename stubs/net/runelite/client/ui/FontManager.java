// Stand-in for the launcher host's fonts: a plain java.awt font in place of the game's small font.
package net.runelite.client.ui;

import java.awt.Font;

public final class FontManager {
    private static final Font SMALL = new Font(Font.SANS_SERIF, Font.PLAIN, 11);

    private FontManager() {
    }

    public static Font getRunescapeSmallFont() {
        return SMALL;
    }
}
