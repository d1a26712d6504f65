package com.fenrobex.draw.widget.components;

import com.fenrobex.cache.graphics.SimpleImage;

/**
 * Builds the panel sprites that interfaces draw behind their content: a filled box with a dark
 * frame and a lighter inner edge, in the colours of the old look or of the new look.
 */
public enum Background {
    INSTANCE;

    /**
     * Which look a widget's panel takes: NONE builds the old look as the enabled sprite and the
     * new look as the disabled one; the other two force the old look or the new look for both.
     */
    public enum ForceType {
        NONE,
        OSRS,
        NEW
    }

    public SimpleImage buildBackground(int width, int height, boolean thin, boolean oldLook) {
        int frame = oldLook ? 0x2B2520 : 0x1E1E1E;
        int edge = oldLook ? 0x5A5245 : 0x474745;
        int fill = oldLook ? 0x3E3529 : 0x2A2A2A;
        int frameWidth = thin ? 1 : 2;
        SimpleImage sprite = new SimpleImage(Math.max(width, 0), Math.max(height, 0));
        for (int y = 0; y < sprite.height; y++) {
            for (int x = 0; x < sprite.width; x++) {
                int fromEdge = Math.min(Math.min(x, y), Math.min(sprite.width - 1 - x, sprite.height - 1 - y));
                int color = fromEdge < frameWidth ? frame : fromEdge == frameWidth ? edge : fill;
                sprite.pixels[x + y * sprite.width] = 0xFF000000 | color;
            }
        }
        return sprite;
    }
}
