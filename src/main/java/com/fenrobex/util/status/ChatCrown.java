/*
 * Names the crowns shown before a name in chat, each holding the sprite id that getSpriteId
 * returns. The forty-five ids are distinct and run from 1800 to 1844 in declaration order.
 */
package com.fenrobex.util.status;

/**
 * The crowns drawn before a name in chat: one a staff rights level, game mode and rank, each its
 * own sprite.
 */
public enum ChatCrown {
    /**
     * Each constant's sprite id equals 1800 plus its ordinal; inserting or reordering constants
     * keeps that only if the ids after the change shift with them.
     */
    SUPPORT(1800),
    MODERATOR(1801),
    ADMINISTRATOR(1802),
    COMMUNITY_MANAGER(1803),
    OWNER(1804),
    YOUTUBER(1805),
    CO_OWNER(1806),
    COMMUNITY_EVENT_MANAGER(1807),
    HARD_MODE(1808),
    INSANE_MODE(1809),
    BRONZE_RANK(1810),
    IRON_RANK(1811),
    STEEL_RANK(1812),
    BLACK_RANK(1813),
    MITHRIL_RANK(1814),
    ADAMANT_RANK(1815),
    RUNE_RANK(1816),
    DRAGON_RANK(1817),
    CHICKEN_RANK(1818),
    COW_RANK(1819),
    GOBLIN_RANK(1820),
    SKELETON_RANK(1821),
    ZOMBIE_RANK(1822),
    GIANT_RANK(1823),
    OGRE_RANK(1824),
    TROLL_RANK(1825),
    DEMON_RANK(1826),
    ABYSSAL_RANK(1827),
    GARGOYLE_RANK(1828),
    WYVERN_RANK(1829),
    DRAKE_RANK(1830),
    HYDRA_RANK(1831),
    KRAKEN_RANK(1832),
    BOSS_RANK(1833),
    GUTHIX_RANK(1834),
    SARADOMIN_RANK(1835),
    ZAMORAK_RANK(1836),
    GUTHIXIAN_RANK(1837),
    SARADOMINIST_RANK(1838),
    ZAMORAKIAN_RANK(1839),
    LEGEND_RANK(1840),
    MYTHICAL_RANK(1841),
    FIRE_RANK(1842),
    INFERNAL_RANK(1843),
    MAXED_RANK(1844);

    private final int spriteId;

    ChatCrown(int spriteId) {
        this.spriteId = spriteId;
    }

    public int getSpriteId() {
        return spriteId;
    }
}
