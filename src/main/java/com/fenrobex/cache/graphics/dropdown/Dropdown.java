package com.fenrobex.cache.graphics.dropdown;

/**
 * What a dropdown is for. Each sends the chosen option to the server, which applies it.
 */
public enum Dropdown {
    COMBAT_ACHIEVEMENTS_TIER,
    COMBAT_ACHIEVEMENTS_TYPE,
    COMBAT_ACHIEVEMENTS_MONSTER,
    COMBAT_ACHIEVEMENTS_COMPLETED,
    DONATOR_SHOP_CATEGORY
}
