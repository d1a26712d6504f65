/*
 * Checks that a tier set for a container wins over the item's global tier, that other or absent
 * containers fall back to the global tier, and that setting a null tier leaves getTier returning
 * NONE.
 */
package com.fenrobex.model.content.item;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ItemTierManagerTest {

    @Test
    void containerOverrideWinsAndUnknownsFallBackToTheGlobalTier() {
        assertEquals(ItemTier.TIER_III, ItemTierManager.getTier(29537));
        assertEquals(ItemTier.NONE, ItemTierManager.getTier(1));

        ItemTierManager.setTierForContainer(3214, 29500, ItemTier.TIER_V);
        assertEquals(ItemTier.TIER_V, ItemTierManager.getTierForContainer(3214, 29500));
        // Container -1 and the unset container 9999 both fall back to item 29500's global TIER_I.
        assertEquals(ItemTier.TIER_I, ItemTierManager.getTierForContainer(-1, 29500));
        assertEquals(ItemTier.TIER_I, ItemTierManager.getTierForContainer(9999, 29500));
        assertEquals(ItemTier.TIER_II, ItemTierManager.getTierForContainer(3214, 29501));
    }

    @Test
    void nullRemovesTheGlobalTier() {
        ItemTierManager.setTier(12345, ItemTier.TIER_IV);
        assertEquals(ItemTier.TIER_IV, ItemTierManager.getTier(12345));
        ItemTierManager.setTier(12345, null);
        assertEquals(ItemTier.NONE, ItemTierManager.getTier(12345));
    }
}
