// Stand-in for the launcher host's overlay title: one line of coloured text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public final class TitleComponent implements LayoutableRenderableEntity {
    private final String text;
    private final Color color;

    private TitleComponent(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    public static TitleComponentBuilder builder() {
        return new TitleComponentBuilder();
    }

    public String getText() {
        return text;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        FontMetrics metrics = graphics.getFontMetrics();
        graphics.setColor(color);
        // Drawn at the left edge; RuneLite's title centres its text in its preferred width and
        // returns that width.
        graphics.drawString(text, 0, metrics.getAscent());
        return new Dimension(metrics.stringWidth(text), metrics.getHeight());
    }

    public static final class TitleComponentBuilder {
        private String text = "";
        private Color color = Color.WHITE;

        public TitleComponentBuilder text(String text) {
            this.text = text;
            return this;
        }

        public TitleComponentBuilder color(Color color) {
            this.color = color;
            return this;
        }

        public TitleComponent build() {
            return new TitleComponent(text, color);
        }
    }
}
