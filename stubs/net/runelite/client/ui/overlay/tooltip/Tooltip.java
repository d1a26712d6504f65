// Stand-in for the launcher host's tooltip: a drawable part shown beside the mouse for one frame.
package net.runelite.client.ui.overlay.tooltip;

import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;

public class Tooltip {
    private final LayoutableRenderableEntity component;

    public Tooltip(LayoutableRenderableEntity component) {
        this.component = component;
    }

    public LayoutableRenderableEntity getComponent() {
        return component;
    }
}
