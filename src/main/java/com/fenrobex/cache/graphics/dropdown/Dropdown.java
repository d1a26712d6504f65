package com.fenrobex.cache.graphics.dropdown;

import com.fenrobex.Client;
import com.fenrobex.net.Protocol;

/**
 * What a dropdown is for. Each sends the chosen option to the server, which applies it.
 */
public enum Dropdown {
    COMBAT_ACHIEVEMENTS_TIER,
    COMBAT_ACHIEVEMENTS_TYPE,
    COMBAT_ACHIEVEMENTS_MONSTER,
    COMBAT_ACHIEVEMENTS_COMPLETED,
    DONATOR_SHOP_CATEGORY;

    /** Sends the option chosen in dropdown widget widgetId. */
    public void select(int widgetId, int option) {
        Client.instance.send(Protocol.DROPDOWN, widgetId, option);
    }
}
