/*
 * Checks that RarityColorUtil gives listed item ids their own colour and name, and falls back to
 * common for the unlisted item 995, the out-of-range level 9 and level -1.
 */
package com.fenrobex.cache.graphics.widget.impl.mbox.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RarityColorUtilTest {

    @Test
    void listedItemsTakeTheirRarityAndEverythingElseIsCommon() {
        assertEquals(RarityColorUtil.LEGENDARY_COLOR, RarityColorUtil.getItemRarityColor(1038));
        assertEquals("Very Rare", RarityColorUtil.getRarityName(RarityColorUtil.getRarityLevel(11802)));
        assertEquals(RarityColorUtil.COMMON_COLOR, RarityColorUtil.getItemRarityColor(995));
        assertEquals(RarityColorUtil.COMMON_COLOR, RarityColorUtil.getRarityColor(9));
        assertEquals("Common", RarityColorUtil.getRarityName(-1));
    }
}
