// Stand-in for the launcher host's overlay image.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class ImageComponent implements LayoutableRenderableEntity {
    private final BufferedImage image;

    public ImageComponent(BufferedImage image) {
        this.image = image;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Draws at the origin; RuneLite's image component draws at its preferred location, which
        // this stub lacks.
        graphics.drawImage(image, 0, 0, null);
        return new Dimension(image.getWidth(), image.getHeight());
    }
}
