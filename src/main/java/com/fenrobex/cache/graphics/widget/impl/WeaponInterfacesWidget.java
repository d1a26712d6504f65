package com.fenrobex.cache.graphics.widget.impl;

/**
 * The attack style interfaces of weapons. This client has none of them; it keeps the id of the
 * wielded weapon that their texts and sprites depend on.
 */
public class WeaponInterfacesWidget {
    public static int weaponId;
}
