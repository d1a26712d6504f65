/*
 * Checks AdvancedFont built from a bold 12-point sans-serif AWT font. A col tag adds no width and
 * recolours text until </col>, and wrap breaks lines at spaces and at <br>.
 */
package com.fenrobex.cache.graphics.font;

import com.fenrobex.draw.Rasterizer2D;
import org.junit.jupiter.api.Test;

import java.awt.Font;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AdvancedFontTest {

    private final AdvancedFont font = new AdvancedFont(new Font(Font.SANS_SERIF, Font.BOLD, 12));

    /**
     * Looks only at elements from index from up to, but not including, to.
     */
    private static boolean has(int[] pixels, int from, int to, int color) {
        return Arrays.stream(pixels).skip(from).limit(to - from).anyMatch(p -> p == color);
    }

    @Test
    void colourTagsTakeNoRoomAndChangeTheColourUntilClosed() {
        assertEquals(font.getTextWidth("HH"), font.getTextWidth("<col=ff0000>H</col>H"));

        int width = 40;
        int[] pixels = new int[width * 20];
        Rasterizer2D.initDrawingArea(width, 20, pixels, null);
        // Drawing at y = ascent keeps the glyphs inside the 20-row buffer, starting from column 0.
        font.draw("H<col=ff0000>H</col>H", 0, font.ascent, 0x00FF00, -1);
        int first = font.getTextWidth("H");
        int[] columns = new int[width];
        // Folds the buffer into one colour per column, where a later row overwrites earlier ones.
        // That is enough here, because each assert only asks whether a colour appears somewhere in
        // a column range.
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0) {
                columns[i % width] = pixels[i] & 0xFFFFFF;
            }
        }
        // Each "H" is first pixels wide, so [0, first), [first, 2 * first) and [2 * first, 3 *
        // first) hold the three letters: green, red after the tag, then green after </col>.
        assertTrue(has(columns, 0, first, 0x00FF00) && !has(columns, 0, first, 0xFF0000));
        assertTrue(has(columns, first, 2 * first, 0xFF0000));
        assertTrue(has(columns, 2 * first, 3 * first, 0x00FF00));
    }

    @Test
    void wrapsBetweenWordsAndAtLineBreaks() {
        // The width fits "one two" exactly, so "three" starts a new line and <br> forces "four"
        // onto a third.
        int width = font.getTextWidth("one two");
        assertEquals(List.of("one two", "three", "four"), font.wrap("one two three<br>four", width));
    }
}
