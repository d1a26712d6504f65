package com.fenrobex.cache.def.impl.headicon;

public enum HeadIcon {
    MELEE,
    RANGED,
    MAGIC,
    RETRIBUTION,
    SMITE,
    REDEMPTION,
    RANGE_MAGE, // render range mage icon
    RANGE_MELEE,// render range melee icon
    DAMPEN_MAGIC,
    DAMPEN_RANGED,
    DAMPEN_MELEE,
    PURGE,
    REBUKE, VINDICATION, WRATH, WRATH_NEW;
}
