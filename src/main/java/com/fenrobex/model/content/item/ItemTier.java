package com.fenrobex.model.content.item;

/**
 * Enum representing different tiers of items
 */
public enum ItemTier {
    NONE(0, 0x000000), // No tier/marking
    TIER_I(1, 0xC8C8C8), // Light gray
    TIER_II(2, 0x00FF00), // Green
    TIER_III(3, 0x0080FF), // Blue
    TIER_IV(4, 0x8000FF), // Purple
    TIER_V(5, 0xFF8000), // Orange
    /**
     * Usage entries have level 0 and no color. So fromTierLevel never returns them, and their glow
     * radius is the base 16. They differ from NONE only in display text.
     */
    USAGE_I(0, 0x000000), // No glow
    USAGE_II(0, 0x000000), // No glow
    USAGE_III(0, 0x000000), // No glow
    USAGE_IV(0, 0x000000), // No glow
    USAGE_V(0, 0x000000); // No glow

    /**
     * The level of this tier, 0 means no tier level
     */
    private final int tierLevel;

    /**
     * The color used for the glow effect
     */
    private final int glowColor;

    /**
     * Constructor for ItemTier
     * @param tierLevel Level of the tier
     * @param glowColor RGB color for the glow effect
     */
    ItemTier(int tierLevel, int glowColor) {
        this.tierLevel = tierLevel;
        this.glowColor = glowColor;
    }

    /**
     * Gets the tier level
     * @return Numeric tier level
     */
    public int getTierLevel() {
        return tierLevel;
    }

    /**
     * Gets the glow color for this tier
     * @return RGB color value
     */
    public int getGlowColor() {
        return glowColor;
    }

    /**
     * Gets the display text for this tier
     * @return Roman numeral for tiers, a digit for usages, or empty string for no tier
     */
    public String getDisplayText() {
        // Tier entries show Roman numerals and usage entries show digits, so the two families look
        // different on screen even at the same rank.
        switch (this) {
            case TIER_I:
                return "I";
            case TIER_II:
                return "II";
            case TIER_III:
                return "III";
            case TIER_IV:
                return "IV";
            case TIER_V:
                return "V";
            case USAGE_I:
                return "1";
            case USAGE_II:
                return "2";
            case USAGE_III:
                return "3";
            case USAGE_IV:
                return "4";
            case USAGE_V:
                return "5";
            case NONE:
            default:
                return "";
        }
    }

    /**
     * Calculates the glow radius for this tier
     * @return Radius value for the glow effect
     */
    public int getGlowRadius() {
        // The radius grows by one per level. NONE and the usage entries give 16; TIER_V gives 16 +
        // 5 = 21.
        return 16 + tierLevel;
    }

    /**
     * Gets an ItemTier from a tier level
     * @param tierLevel The tier level (0-5)
     * @return The corresponding ItemTier or NONE if invalid
     */
    public static ItemTier fromTierLevel(int tierLevel) {
        // Only levels 1 to 5 map to a tier. Zero, negative and larger values all give NONE, and no
        // level gives a usage entry.
        switch (tierLevel) {
            case 1:
                return TIER_I;
            case 2:
                return TIER_II;
            case 3:
                return TIER_III;
            case 4:
                return TIER_IV;
            case 5:
                return TIER_V;
            case 0:
            default:
                return NONE;
        }
    }
}
