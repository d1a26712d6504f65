package com.fenrobex.cache.graphics.widget.impl.mbox.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for determining and managing rarity colors for items
 */
public class RarityColorUtil {

    // Rarity color constants (RGB format)
    public static final int COMMON_COLOR = 0xFFFFFF;    // White
    /**
     * Colors are 24-bit RGB values with no alpha byte.
     */
    public static final int UNCOMMON_COLOR = 0x00FF00;  // Green
    public static final int RARE_COLOR = 0x0000FF;      // Blue
    public static final int VERY_RARE_COLOR = 0x800080; // Purple
    public static final int LEGENDARY_COLOR = 0xFF9900; // Orange

    // Mapping of item IDs to rarity levels
    private static final Map<Integer, Integer> ITEM_RARITY_MAP = new HashMap<>();

    // Rarity levels
    public static final int COMMON = 0;
    /**
     * The levels run consecutively from 0 to 4, which is the range documented on the getters
     * below.
     */
    public static final int UNCOMMON = 1;
    public static final int RARE = 2;
    public static final int VERY_RARE = 3;
    public static final int LEGENDARY = 4;

    static {
        // Items not listed here default to COMMON

        // Common items
        addItemsToRarityMap(COMMON,
                30033,
                1215,
                4151
        );

        // Uncommon items
        addItemsToRarityMap(UNCOMMON,
                11840,
                6585,
                2615
        );

        // Rare items
        addItemsToRarityMap(RARE,
                11286,
                11335,
                4722
        );

        // Very Rare items
        addItemsToRarityMap(VERY_RARE,
                11802,
                12825,
                11806
        );

        // Legendary items
        ITEM_RARITY_MAP.put(1038, LEGENDARY);
        ITEM_RARITY_MAP.put(1040, LEGENDARY);
        ITEM_RARITY_MAP.put(1042, LEGENDARY);
    }

    /**
     * Helper method to add multiple items to a rarity category
     */
    private static void addItemsToRarityMap(int rarity, int... itemIds) {
        for (int itemId : itemIds) {
            // A later put for the same ID replaces an earlier one. An item listed in two groups
            // keeps the rarity of the group added last in the static block.
            ITEM_RARITY_MAP.put(itemId, rarity);
        }
    }

    /**
     * Gets the rarity level of an item
     *
     * @param itemId The item ID
     * @return The rarity level (0-4)
     */
    public static int getRarityLevel(int itemId) {
        // Any ID not in the map resolves to COMMON. Listing an item under COMMON therefore returns
        // the same result as leaving it out.
        return ITEM_RARITY_MAP.getOrDefault(itemId, COMMON);
    }

    /**
     * Gets the color associated with a rarity level
     *
     * @param rarityLevel The rarity level (0-4)
     * @return The RGB color value
     */
    public static int getRarityColor(int rarityLevel) {
        switch (rarityLevel) {
            case COMMON:
                return COMMON_COLOR;
            case UNCOMMON:
                return UNCOMMON_COLOR;
            case RARE:
                return RARE_COLOR;
            case VERY_RARE:
                return VERY_RARE_COLOR;
            case LEGENDARY:
                return LEGENDARY_COLOR;
            default:
                // Levels outside 0 to 4 fall back to the common color instead of failing.
                return COMMON_COLOR;
        }
    }

    /**
     * Gets the color for an item's rarity
     *
     * @param itemId The item ID
     * @return The RGB color value
     */
    public static int getItemRarityColor(int itemId) {
        int rarityLevel = getRarityLevel(itemId);
        return getRarityColor(rarityLevel);
    }

    /**
     * Gets the display name of a rarity level.
     *
     * @param rarityLevel The rarity level (0-4)
     * @return The rarity name
     */
    public static String getRarityName(int rarityLevel) {
        switch (rarityLevel) {
            case COMMON:
                return "Common";
            case UNCOMMON:
                return "Uncommon";
            case RARE:
                return "Rare";
            case VERY_RARE:
                return "Very Rare";
            case LEGENDARY:
                return "Legendary";
            default:
                // This matches the fallback in getRarityColor, so an unknown level shows as
                // "Common" alongside the common color.
                return "Common";
        }
    }
}
