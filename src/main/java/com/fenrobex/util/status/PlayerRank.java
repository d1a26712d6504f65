/*
 * Maps numeric rank ids to ranks, each tied to a chat crown except NONE, whose crown is null. The
 * static table is filled from declaration order, so a rank's id is its ordinal, and get returns
 * NONE for any id outside 1 to 35.
 */
package com.fenrobex.util.status;

import java.util.HashMap;
import java.util.Map;

public enum PlayerRank {
    NONE(null),
    BRONZE(ChatCrown.BRONZE_RANK),
    IRON(ChatCrown.IRON_RANK),
    STEEL(ChatCrown.STEEL_RANK),
    BLACK(ChatCrown.BLACK_RANK),
    MITHRIL(ChatCrown.MITHRIL_RANK),
    ADAMANT(ChatCrown.ADAMANT_RANK),
    RUNE(ChatCrown.RUNE_RANK),
    DRAGON(ChatCrown.DRAGON_RANK),
    CHICKEN(ChatCrown.CHICKEN_RANK),
    COW(ChatCrown.COW_RANK),
    GOBLIN(ChatCrown.GOBLIN_RANK),
    SKELETON(ChatCrown.SKELETON_RANK),
    ZOMBIE(ChatCrown.ZOMBIE_RANK),
    GIANT(ChatCrown.GIANT_RANK),
    OGRE(ChatCrown.OGRE_RANK),
    TROLL(ChatCrown.TROLL_RANK),
    DEMON(ChatCrown.DEMON_RANK),
    ABYSSAL(ChatCrown.ABYSSAL_RANK),
    GARGOYLE(ChatCrown.GARGOYLE_RANK),
    WYVERN(ChatCrown.WYVERN_RANK),
    DRAKE(ChatCrown.DRAKE_RANK),
    HYDRA(ChatCrown.HYDRA_RANK),
    KRAKEN(ChatCrown.KRAKEN_RANK),
    BOSS(ChatCrown.BOSS_RANK),
    GUTHIX(ChatCrown.GUTHIX_RANK),
    SARADOMIN(ChatCrown.SARADOMIN_RANK),
    ZAMORAK(ChatCrown.ZAMORAK_RANK),
    GUTHIXIAN(ChatCrown.GUTHIXIAN_RANK),
    SARADOMINIST(ChatCrown.SARADOMINIST_RANK),
    ZAMORAKIAN(ChatCrown.ZAMORAKIAN_RANK),
    LEGEND(ChatCrown.LEGEND_RANK),
    MYTHICAL(ChatCrown.MYTHICAL_RANK),
    FIRE(ChatCrown.FIRE_RANK),
    INFERNAL(ChatCrown.INFERNAL_RANK),
    MAXED(ChatCrown.MAXED_RANK);

    private final ChatCrown crown;

    PlayerRank(ChatCrown crown) {
        this.crown = crown;
    }

    private static final Map<Integer, PlayerRank> BY_ID = new HashMap<>();

    static {
        // Ids 1 through 35 map to values()[i], so id 8 gives DRAGON; NONE at ordinal 0 is reached
        // only as the default. Reordering constants changes their ids, and a constant added after
        // MAXED stays unreachable unless this bound grows.
        for (int i = 1; i <= 35; i++) {
            BY_ID.put(i, values()[i]);
        }
    }

    public static PlayerRank get(int id) {
        return BY_ID.getOrDefault(id, PlayerRank.NONE);
    }

    public ChatCrown getCrown() {
        return crown;
    }
}
