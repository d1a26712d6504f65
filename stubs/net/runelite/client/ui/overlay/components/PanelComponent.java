// Stand-in for the launcher host's overlay panel: a background box with its children drawn one below another.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent implements LayoutableRenderableEntity {
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Dimension preferredSize = new Dimension(129, 0);
    private Rectangle border = new Rectangle(4, 4, 4, 4);
    private Color backgroundColor = new Color(70, 61, 50, 156);

    public List<LayoutableRenderableEntity> getChildren() {
        return children;
    }

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    /** The rectangle's x, y, width and height are the left, top, right and bottom insets. */
    public void setBorder(Rectangle border) {
        this.border = border;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Children are measured on a scratch image first, so the background can be drawn under them.
        BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D measure = scratch.createGraphics();
        measure.setFont(graphics.getFont());
        int width = 0;
        int height = 0;
        for (LayoutableRenderableEntity child : children) {
            Dimension size = child.render(measure);
            width = Math.max(width, size.width);
            height += size.height;
        }
        measure.dispose();
        width = Math.max(preferredSize.width, width + border.x + border.width);
        height = Math.max(preferredSize.height, height + border.y + border.height);

        graphics.setColor(backgroundColor);
        graphics.fillRect(0, 0, width, height);
        int y = border.y;
        for (LayoutableRenderableEntity child : children) {
            graphics.translate(border.x, y);
            int childHeight = child.render(graphics).height;
            graphics.translate(-border.x, -y);
            y += childHeight;
        }
        return new Dimension(width, height);
    }
}
