/*
 * Measures each line with the small font, sizes a box to the widest line plus 8 pixels and to the
 * line count, and places it 12 pixels right of and below the point before drawing its fill,
 * outline and text.
 */
package com.fenrobex.model.content.hoverMenu;

import com.fenrobex.Client;
import com.fenrobex.draw.Rasterizer2D;

/**
 * A hover box of text lines (split at &lt;br&gt;) drawn beside a screen point, kept inside the
 * canvas.
 */
public class DynamicHoverText {
    private final String[] lines;
    private final int x;
    private final int y;

    public DynamicHoverText(String text, int x, int y) {
        this.lines = text.split("<br>");
        this.x = x;
        this.y = y;
    }

    public void draw() {
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, Client.smallFont.getTextWidth(line));
        }
        int lineHeight = Client.smallFont.ascent + 2;
        int boxWidth = width + 8;
        int boxHeight = lines.length * lineHeight + 6;
        // Pulled back when it would pass the edge: with a canvas 765 wide and a box 100 wide, x =
        // 700 gives min(712, 665) = 665.
        int boxX = Math.min(x + 12, Client.canvasWidth - boxWidth);
        int boxY = Math.min(y + 12, Client.canvasHeight - boxHeight);
        Rasterizer2D.setDrawingArea(0, 0, Client.canvasWidth, Client.canvasHeight);
        Rasterizer2D.draw_filled_rect(boxX, boxY, boxWidth, boxHeight, 0x2E2620, 220);
        Rasterizer2D.draw_rect_outline(boxX, boxY, boxWidth, boxHeight, 0x5A5245);
        for (int i = 0; i < lines.length; i++) {
            // Each line's baseline sits one ascent below a 3-pixel top margin, one line height
            // further down per line.
            Client.smallFont.draw(lines[i], boxX + 4, boxY + 3 + Client.smallFont.ascent + i * lineHeight, 0xFF981F, 0);
        }
    }
}
