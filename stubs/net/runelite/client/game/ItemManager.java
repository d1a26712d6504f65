// Stand-in for the launcher host's item icons: the host renders them from the game's models; here an icon is a plain
// square, one shade per item id.
package net.runelite.client.game;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class ItemManager {
    public BufferedImage getImage(int itemId) {
        BufferedImage image = new BufferedImage(36, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((itemId % 360) / 360f, 0.6f, 0.9f));
        graphics.fillRect(4, 2, 28, 28);
        graphics.dispose();
        return image;
    }
}
