// Stand-in for the launcher host's overlay: its anchor and the bounds it covered when last drawn.
package net.runelite.client.ui.overlay;

import java.awt.Rectangle;

import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;

public abstract class Overlay implements LayoutableRenderableEntity {
    private OverlayPosition position = OverlayPosition.TOP_LEFT;
    protected final Rectangle bounds = new Rectangle();

    public OverlayPosition getPosition() {
        return position;
    }

    public void setPosition(OverlayPosition position) {
        this.position = position;
    }

    public Rectangle getBounds() {
        return new Rectangle(bounds);
    }
}
