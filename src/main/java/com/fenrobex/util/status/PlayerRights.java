/*
 * Maps server-side rights ids to player and staff roles with their chat crowns. Lookup uses each
 * constant's explicit id rather than its ordinal, and unknown ids resolve to PLAYER.
 */
package com.fenrobex.util.status;

import java.util.HashMap;
import java.util.Map;

public enum PlayerRights {
    PLAYER(0, null),
    SUPPORT(1, ChatCrown.SUPPORT),
    MODERATOR(2, ChatCrown.MODERATOR),
    ADMINISTRATOR(3, ChatCrown.ADMINISTRATOR),
    COMMUNITY_MANAGER(4, ChatCrown.COMMUNITY_MANAGER),
    OWNER(5, ChatCrown.OWNER),
    YOUTUBER(6, ChatCrown.YOUTUBER),
    CO_OWNER(7, ChatCrown.CO_OWNER),
    COMMUNITY_EVENT_MANAGER(8, ChatCrown.COMMUNITY_EVENT_MANAGER);

    private final int serverId;
    private final ChatCrown crown;

    /**
     * server rights id, not client
     */

    PlayerRights(int serverId, ChatCrown crown) {
        this.serverId = serverId;
        this.crown = crown;
    }

    public ChatCrown getCrown() {
        return crown;
    }

    private static final Map<Integer, PlayerRights> rights = new HashMap<>();

    static {
        // Keyed by serverId, so the constants can be reordered freely; two constants sharing an id
        // would leave only the later one in the table.
        for (PlayerRights r : values()) {
            rights.put(r.serverId, r);
        }
    }

    public static PlayerRights get(int serverId) {
        return rights.getOrDefault(serverId, PlayerRights.PLAYER);
    }

}
