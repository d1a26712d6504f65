package com.fenrobex.draw.widget.components;

import com.fenrobex.cache.graphics.SimpleImage;

/**
 * Builds divider sprites: a two-pixel line, light over dark, across (horizontal) or down
 * (vertical), in the colours of the old look or of the new look.
 */
public enum Divider {
    INSTANCE;

    public SimpleImage buildDevider(boolean across, int length, boolean oldLook) {
        int light = oldLook ? 0x5A5245 : 0x474745;
        int dark = oldLook ? 0x2B2520 : 0x1E1E1E;
        int size = Math.max(length, 0);
        SimpleImage sprite = across ? new SimpleImage(size, 2) : new SimpleImage(2, size);
        for (int i = 0; i < size; i++) {
            sprite.pixels[across ? i : i * 2] = 0xFF000000 | light;
            sprite.pixels[across ? i + size : i * 2 + 1] = 0xFF000000 | dark;
        }
        return sprite;
    }
}
