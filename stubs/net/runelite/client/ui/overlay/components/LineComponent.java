// Stand-in for the launcher host's overlay text line: one line of coloured text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public final class LineComponent implements LayoutableRenderableEntity {
    private final String left;
    private final Color leftColor;

    private LineComponent(String left, Color leftColor) {
        this.left = left;
        this.leftColor = leftColor;
    }

    public static LineComponentBuilder builder() {
        return new LineComponentBuilder();
    }

    public String getLeft() {
        return left;
    }

    public Color getLeftColor() {
        return leftColor;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        FontMetrics metrics = graphics.getFontMetrics();
        graphics.setColor(leftColor);
        graphics.drawString(left, 0, metrics.getAscent());
        // The size is the text's own; RuneLite's line fills its preferred width, wraps the text to
        // it, and also draws a right column.
        return new Dimension(metrics.stringWidth(left), metrics.getHeight());
    }

    public static final class LineComponentBuilder {
        private String left = "";
        private Color leftColor = Color.WHITE;

        public LineComponentBuilder left(String left) {
            this.left = left;
            return this;
        }

        public LineComponentBuilder leftColor(Color leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public LineComponent build() {
            return new LineComponent(left, leftColor);
        }
    }
}
