package com.fenrobex.draw.widget.components;

/**
 * How a box widget (type 14) is drawn.
 */
public class Rasterizer {

    public enum RasterizerType {
        /** Three nested filled boxes: outer border, inner border, background. */
        NORMAL,
        /** Two outlines and a translucent background. */
        OUTLINE,
        /** Turns what is already drawn under the box grey. */
        GRAY_SCALE,
        /** One translucent box. */
        BOX
    }
}
