package com.fenrobex.model.content.item;

import java.util.HashMap;
import java.util.Map;

/**
 * Manager class for tracking item tiers
 */
public class ItemTierManager {
    /**
     * Stores the tier information for each item by item ID
     * Maps item IDs to their respective tiers
     */
    private static final Map<Integer, ItemTier> itemTiers = new HashMap<Integer, ItemTier>();

    /**
     * Maps container IDs to maps of item IDs and their tiers
     */
    private static final Map<Integer, Map<Integer, ItemTier>> containerTiers = new HashMap<Integer, Map<Integer, ItemTier>>();

    static {
        // Both maps are static and shared by the whole process, so any change made through this
        // class is seen by every later lookup. These usage markings cover 29600 to 29603, plus
        // 6748, which lies outside that run and takes the fifth marking.
        itemTiers.put(29600, ItemTier.USAGE_I);
        itemTiers.put(29601, ItemTier.USAGE_II);
        itemTiers.put(29602, ItemTier.USAGE_III);
        itemTiers.put(29603, ItemTier.USAGE_IV);
        itemTiers.put(6748, ItemTier.USAGE_V);


        // Ids 29500 to 29599 cycle through the five tiers in blocks of five, so the tier level is
        // (id - 29500) % 5 + 1. For example, 29500 is I, 29504 is V and 29537 is III.
        itemTiers.put(29500, ItemTier.TIER_I);
        itemTiers.put(29501, ItemTier.TIER_II);
        itemTiers.put(29502, ItemTier.TIER_III);
        itemTiers.put(29503, ItemTier.TIER_IV);
        itemTiers.put(29504, ItemTier.TIER_V);
        itemTiers.put(29505, ItemTier.TIER_I);
        itemTiers.put(29506, ItemTier.TIER_II);
        itemTiers.put(29507, ItemTier.TIER_III);
        itemTiers.put(29508, ItemTier.TIER_IV);
        itemTiers.put(29509, ItemTier.TIER_V);
        itemTiers.put(29510, ItemTier.TIER_I);
        itemTiers.put(29511, ItemTier.TIER_II);
        itemTiers.put(29512, ItemTier.TIER_III);
        itemTiers.put(29513, ItemTier.TIER_IV);
        itemTiers.put(29514, ItemTier.TIER_V);
        itemTiers.put(29515, ItemTier.TIER_I);
        itemTiers.put(29516, ItemTier.TIER_II);
        itemTiers.put(29517, ItemTier.TIER_III);
        itemTiers.put(29518, ItemTier.TIER_IV);
        itemTiers.put(29519, ItemTier.TIER_V);
        itemTiers.put(29520, ItemTier.TIER_I);
        itemTiers.put(29521, ItemTier.TIER_II);
        itemTiers.put(29522, ItemTier.TIER_III);
        itemTiers.put(29523, ItemTier.TIER_IV);
        itemTiers.put(29524, ItemTier.TIER_V);
        itemTiers.put(29525, ItemTier.TIER_I);
        itemTiers.put(29526, ItemTier.TIER_II);
        itemTiers.put(29527, ItemTier.TIER_III);
        itemTiers.put(29528, ItemTier.TIER_IV);
        itemTiers.put(29529, ItemTier.TIER_V);
        itemTiers.put(29530, ItemTier.TIER_I);
        itemTiers.put(29531, ItemTier.TIER_II);
        itemTiers.put(29532, ItemTier.TIER_III);
        itemTiers.put(29533, ItemTier.TIER_IV);
        itemTiers.put(29534, ItemTier.TIER_V);
        itemTiers.put(29535, ItemTier.TIER_I);
        itemTiers.put(29536, ItemTier.TIER_II);
        itemTiers.put(29537, ItemTier.TIER_III);
        itemTiers.put(29538, ItemTier.TIER_IV);
        itemTiers.put(29539, ItemTier.TIER_V);
        itemTiers.put(29540, ItemTier.TIER_I);
        itemTiers.put(29541, ItemTier.TIER_II);
        itemTiers.put(29542, ItemTier.TIER_III);
        itemTiers.put(29543, ItemTier.TIER_IV);
        itemTiers.put(29544, ItemTier.TIER_V);
        itemTiers.put(29545, ItemTier.TIER_I);
        itemTiers.put(29546, ItemTier.TIER_II);
        itemTiers.put(29547, ItemTier.TIER_III);
        itemTiers.put(29548, ItemTier.TIER_IV);
        itemTiers.put(29549, ItemTier.TIER_V);
        itemTiers.put(29550, ItemTier.TIER_I);
        itemTiers.put(29551, ItemTier.TIER_II);
        itemTiers.put(29552, ItemTier.TIER_III);
        itemTiers.put(29553, ItemTier.TIER_IV);
        itemTiers.put(29554, ItemTier.TIER_V);
        itemTiers.put(29555, ItemTier.TIER_I);
        itemTiers.put(29556, ItemTier.TIER_II);
        itemTiers.put(29557, ItemTier.TIER_III);
        itemTiers.put(29558, ItemTier.TIER_IV);
        itemTiers.put(29559, ItemTier.TIER_V);
        itemTiers.put(29560, ItemTier.TIER_I);
        itemTiers.put(29561, ItemTier.TIER_II);
        itemTiers.put(29562, ItemTier.TIER_III);
        itemTiers.put(29563, ItemTier.TIER_IV);
        itemTiers.put(29564, ItemTier.TIER_V);
        itemTiers.put(29565, ItemTier.TIER_I);
        itemTiers.put(29566, ItemTier.TIER_II);
        itemTiers.put(29567, ItemTier.TIER_III);
        itemTiers.put(29568, ItemTier.TIER_IV);
        itemTiers.put(29569, ItemTier.TIER_V);
        itemTiers.put(29570, ItemTier.TIER_I);
        itemTiers.put(29571, ItemTier.TIER_II);
        itemTiers.put(29572, ItemTier.TIER_III);
        itemTiers.put(29573, ItemTier.TIER_IV);
        itemTiers.put(29574, ItemTier.TIER_V);
        itemTiers.put(29575, ItemTier.TIER_I);
        itemTiers.put(29576, ItemTier.TIER_II);
        itemTiers.put(29577, ItemTier.TIER_III);
        itemTiers.put(29578, ItemTier.TIER_IV);
        itemTiers.put(29579, ItemTier.TIER_V);
        itemTiers.put(29580, ItemTier.TIER_I);
        itemTiers.put(29581, ItemTier.TIER_II);
        itemTiers.put(29582, ItemTier.TIER_III);
        itemTiers.put(29583, ItemTier.TIER_IV);
        itemTiers.put(29584, ItemTier.TIER_V);
        itemTiers.put(29585, ItemTier.TIER_I);
        itemTiers.put(29586, ItemTier.TIER_II);
        itemTiers.put(29587, ItemTier.TIER_III);
        itemTiers.put(29588, ItemTier.TIER_IV);
        itemTiers.put(29589, ItemTier.TIER_V);
        itemTiers.put(29590, ItemTier.TIER_I);
        itemTiers.put(29591, ItemTier.TIER_II);
        itemTiers.put(29592, ItemTier.TIER_III);
        itemTiers.put(29593, ItemTier.TIER_IV);
        itemTiers.put(29594, ItemTier.TIER_V);
        itemTiers.put(29595, ItemTier.TIER_I);
        itemTiers.put(29596, ItemTier.TIER_II);
        itemTiers.put(29597, ItemTier.TIER_III);
        itemTiers.put(29598, ItemTier.TIER_IV);
        itemTiers.put(29599, ItemTier.TIER_V);
        itemTiers.put(29606, ItemTier.TIER_I);
        itemTiers.put(29607, ItemTier.TIER_II);
        itemTiers.put(29608, ItemTier.TIER_III);
        itemTiers.put(29609, ItemTier.TIER_IV);
        itemTiers.put(29610, ItemTier.TIER_V);
        itemTiers.put(29611, ItemTier.TIER_I);
        itemTiers.put(29612, ItemTier.TIER_II);
        itemTiers.put(29613, ItemTier.TIER_III);
        itemTiers.put(29614, ItemTier.TIER_IV);
        itemTiers.put(29615, ItemTier.TIER_V);
        itemTiers.put(29616, ItemTier.TIER_I);
        itemTiers.put(29617, ItemTier.TIER_II);
        itemTiers.put(29618, ItemTier.TIER_III);
        itemTiers.put(29619, ItemTier.TIER_IV);
        itemTiers.put(29620, ItemTier.TIER_V);
        itemTiers.put(29621, ItemTier.TIER_I);
        itemTiers.put(29622, ItemTier.TIER_II);
        itemTiers.put(29623, ItemTier.TIER_III);
        itemTiers.put(29624, ItemTier.TIER_IV);
        itemTiers.put(29625, ItemTier.TIER_V);
        itemTiers.put(29626, ItemTier.TIER_I);
        itemTiers.put(29627, ItemTier.TIER_II);
        itemTiers.put(29628, ItemTier.TIER_III);
        itemTiers.put(29629, ItemTier.TIER_IV);
        itemTiers.put(29630, ItemTier.TIER_V);
    }

    /**
     * Gets the tier of an item by ID
     * @param itemId The ID of the item to check
     * @return The item's tier, or NONE if not tiered
     */
    public static ItemTier getTier(int itemId) {
        // Unlisted ids read as NONE, so callers never get null from this lookup.
        return itemTiers.getOrDefault(itemId, ItemTier.NONE);
    }

    /**
     * Sets the tier of an item
     * @param itemId The ID of the item to modify
     * @param tier The new tier for the item, or null to remove tiering
     */
    public static void setTier(int itemId, ItemTier tier) {
        // A null tier removes the entry instead of storing it. Otherwise getOrDefault would return
        // the stored null rather than NONE.
        if (tier == null) {
            itemTiers.remove(itemId);
            return;
        }
        // This overwrites any earlier tier, including the built-in ones, for every caller.
        itemTiers.put(itemId, tier);
    }

    /**
     * Sets the tier of an item in a specific container
     * @param containerId The container ID
     * @param itemId The ID of the item to modify
     * @param tier The new tier for the item
     */
    public static void setTierForContainer(int containerId, int itemId, ItemTier tier) {
        // The per-container map is created on first use. A null tier is stored as given;
        // getTierForContainer treats it like a missing entry and falls back to the item's global
        // tier.
        containerTiers.computeIfAbsent(containerId, k -> new HashMap<>()).put(itemId, tier);
    }

    /**
     * Gets the tier of an item in a specific container
     * @param containerId The container ID
     * @param itemId The ID of the item to check
     * @return The item's tier, or its default tier if not found in container
     */
    public static ItemTier getTierForContainer(int containerId, int itemId) {
        // If the container ID is -1, we're not in a container, so return the default tier
        if (containerId == -1) {
            return getTier(itemId);
        }

        // A container override wins over the global table. An unknown container, or an item not
        // set in that container, gets the global tier.
        final Map<Integer, ItemTier> containerMap = containerTiers.get(containerId);
        if (containerMap != null) {
            final ItemTier containerTier = containerMap.get(itemId);
            if (containerTier != null) {
                return containerTier;
            }
        }
        return getTier(itemId);
    }
}
