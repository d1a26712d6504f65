package com.fenrobex.cache.def;

import com.fenrobex.cache.graphics.SimpleImage;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * An item kind. Opcode 2 gives its name, opcode 11 marks it stackable.
 */
public class ItemDefinition {
    public static final int GROUP = 10;
    private static final Map<Integer, ItemDefinition> cache = new HashMap<>();

    public int id;
    public String name;
    public boolean stackable;

    /**
     * The definition, or null where the configs archive holds none.
     */
    public static synchronized ItemDefinition get(int id) {
        return cache.computeIfAbsent(id, key -> {
            ByteBuffer buffer = Definitions.file(GROUP, id);
            if (buffer == null) {
                return null;
            }
            ItemDefinition item = new ItemDefinition();
            item.id = id;
            for (int opcode = Definitions.opcode(buffer); opcode == 2 || opcode == 11; opcode = Definitions.opcode(buffer)) {
                if (opcode == 2) {
                    item.name = Definitions.readString(buffer);
                } else {
                    item.stackable = true;
                }
            }
            return item;
        });
    }

    public static SimpleImage getSprite(int itemId, int amount, int outlineColor) {
        return getSprite(itemId, amount, outlineColor, 32, 32, true);
    }

    /**
     * The item's icon. The client renders no item models, so an icon is a plain opaque square,
     * one shade an item id, with a margin of transparent pixels around it; a non-zero outline
     * colour frames the square, and shadow puts a dark line along its right and bottom edges. A
     * stackable item's icon has max_width 33, which makes its amount show even when it is 1.
     */
    public static SimpleImage getSprite(int itemId, int amount, int outlineColor, int width, int height, boolean shadow) {
        SimpleImage icon = new SimpleImage(width, height);
        int margin = Math.min(width, height) / 6;
        int right = width - margin - 1;
        int bottom = height - margin - 1;
        int fill = Color.HSBtoRGB((itemId * 37 % 360) / 360f, 0.5f, 0.8f) & 0xFFFFFF;
        for (int y = margin; y <= bottom; y++) {
            for (int x = margin; x <= right; x++) {
                boolean edge = x == margin || y == margin || x == right || y == bottom;
                int color = outlineColor != 0 && edge ? outlineColor
                        : shadow && (x == right || y == bottom) ? 0x302020 : fill;
                icon.pixels[x + y * width] = 0xFF000000 | color;
            }
        }
        ItemDefinition definition = get(itemId);
        if (definition != null && definition.stackable) {
            icon.max_width = 33;
        }
        return icon;
    }
}
