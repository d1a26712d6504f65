// Stand-in for the launcher host's drawable overlay part: draws itself at the graphics origin and returns its size.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity {
    Dimension render(Graphics2D graphics);
}
