/*
 * Checks that the tier glow recolours only opaque pixels already in the 32 by 32 rasterizer buffer
 * that are not 0xFF00FF. ItemTier.NONE leaves the buffer unchanged.
 */
package com.fenrobex.cache.graphics;

import com.fenrobex.draw.Rasterizer2D;
import com.fenrobex.model.content.item.ItemTier;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class ItemGlowRendererTest {

    @Test
    void tintsOnlyDrawnPixelsThatAreNotMagenta() {
        int[] pixels = new int[32 * 32];
        Rasterizer2D.initDrawingArea(32, 32, pixels, null);
        // center is pixel (16, 16). Its three right-hand neighbours hold opaque magenta, a colour
        // with zero alpha, and an untouched 0.
        int center = 16 + 16 * 32;
        pixels[center] = 0xFF202020;
        pixels[center + 1] = 0xFFFF00FF;
        pixels[center + 2] = 0x00202020;

        ItemGlowRenderer.renderTierGlow(0, 0, ItemTier.NONE);
        assertEquals(0xFF202020, pixels[center]);

        ItemGlowRenderer.renderTierGlow(0, 0, ItemTier.TIER_V);
        assertNotEquals(0xFF202020, pixels[center]);
        // The tinted pixel keeps full alpha.
        assertEquals(0xFF, pixels[center] >>> 24);
        assertEquals(0xFFFF00FF, pixels[center + 1]);
        assertEquals(0x00202020, pixels[center + 2]);
        assertEquals(0, pixels[center + 3]);
    }
}
