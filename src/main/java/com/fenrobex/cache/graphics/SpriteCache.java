package com.fenrobex.cache.graphics;

import com.fenrobex.sign.SignLink;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Sprites by id, read from sprites/&lt;id&gt;.png in the cache directory on first use and kept.
 * A sprite the cache does not hold is a blank 16x16 placeholder.
 */
public class SpriteCache {
    private static final Map<Integer, SimpleImage> sprites = new HashMap<>();

    public static synchronized SimpleImage get(int id) {
        return sprites.computeIfAbsent(id, SpriteCache::load);
    }

    private static SimpleImage load(int id) {
        File file = new File(SignLink.getCacheDirectory(), "sprites" + File.separator + id + ".png");
        try {
            BufferedImage image = file.isFile() ? ImageIO.read(file) : null;
            if (image != null) {
                SimpleImage sprite = new SimpleImage(image.getWidth(), image.getHeight());
                image.getRGB(0, 0, sprite.width, sprite.height, sprite.pixels, 0, sprite.width);
                return sprite;
            }
        } catch (IOException e) {
            System.err.println("Unreadable sprite " + file + ": " + e.getMessage());
        }
        return new SimpleImage(16, 16);
    }
}
