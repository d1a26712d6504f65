/*
 * Checks that setDrawingArea clamps a clip lying partly outside a 20 by 10 buffer. It also checks
 * that a filled rectangle and a sprite both stay inside the clamped clip.
 */
package com.fenrobex.draw;

import com.fenrobex.cache.graphics.SimpleImage;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;

class Rasterizer2DTest {

    @Test
    void drawingKeepsToTheClipAndTheClipToTheBuffer() {
        int[] pixels = new int[20 * 10];
        Rasterizer2D.initDrawingArea(20, 10, pixels, null);
        // Requested x -5..8 and y 2..50 become x 0..8 and y 2..10.
        Rasterizer2D.setDrawingArea(-5, 2, 8, 50);
        assertEquals(0, Rasterizer2D.xClipStart);
        assertEquals(10, Rasterizer2D.yClipEnd);

        Rasterizer2D.draw_filled_rect(-3, 0, 100, 100, 0x00FF00);
        SimpleImage sprite = new SimpleImage(4, 4);
        Arrays.fill(sprite.pixels, 0xFFFF0000);
        sprite.drawSprite(6, 0);

        // The rectangle starting at x -3 still fills column 0 of row 2, the first row inside the
        // clip.
        assertEquals(0xFF00FF00, pixels[0 + 2 * 20]);
        // The 4 by 4 sprite at (6, 0) keeps only columns 6 and 7 and rows 2 and 3. Column 8 and
        // row 1 stay 0.
        assertEquals(0xFFFF0000, pixels[7 + 3 * 20]);
        assertEquals(0, pixels[8 + 3 * 20]);
        assertEquals(0, pixels[7 + 1 * 20]);
    }
}
