package com.fenrobex.cache.graphics.widget;

import com.fenrobex.draw.Rasterizer2D;

/**
 * A slider (widget type 12): a track length pixels long with a knob at the value's place
 * between minimum and maximum.
 */
public class Slider {
    private final int length;
    private final int minimum;
    private final int maximum;
    private final int value;

    public Slider(int length, int minimum, int maximum, int value) {
        this.length = length;
        this.minimum = minimum;
        this.maximum = maximum;
        this.value = value;
    }

    public void draw(int x, int y) {
        Rasterizer2D.draw_filled_rect(x, y + 4, length, 3, 0x3E3529);
        int knob = maximum == minimum ? 0 : (value - minimum) * (length - 8) / (maximum - minimum);
        Rasterizer2D.draw_filled_rect(x + knob, y, 8, 11, 0xFF981F);
    }
}
