// Stand-in for the launcher host's panel overlay: draws its panel at the graphics origin and keeps the size as its bounds.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay {
    protected final PanelComponent panelComponent = new PanelComponent();

    @Override
    public Dimension render(Graphics2D graphics) {
        Dimension size = panelComponent.render(graphics);
        bounds.setSize(size);
        return size;
    }
}
