// Stand-in for the launcher host's tooltip queue: overlays add tooltips while drawing, the host draws and clears them.
package net.runelite.client.ui.overlay.tooltip;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class TooltipManager {
    private final List<Tooltip> tooltips = new ArrayList<>();

    public void add(Tooltip tooltip) {
        tooltips.add(tooltip);
    }

    public List<Tooltip> getTooltips() {
        return tooltips;
    }

    public void clear() {
        tooltips.clear();
    }
}
