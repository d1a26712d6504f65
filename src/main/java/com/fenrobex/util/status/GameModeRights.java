/*
 * Maps stored game-mode ids to modes that each carry an optional chat crown. get looks ids up in a
 * static table and falls back to NONE, whose crown is null.
 */
package com.fenrobex.util.status;

import java.util.HashMap;
import java.util.Map;

public enum GameModeRights {
    NONE(null),
    HARD_MODE(ChatCrown.HARD_MODE),
    INSANE_MODE(ChatCrown.INSANE_MODE);

    private final ChatCrown crown;

    GameModeRights(ChatCrown crown) {
        this.crown = crown;
    }

    private static final Map<Integer, GameModeRights> rights = new HashMap<>();

    static {
        // Ids start at 1, so id 0 also yields NONE.
        rights.put(1, GameModeRights.NONE);
        rights.put(2, GameModeRights.HARD_MODE);
        rights.put(3, GameModeRights.INSANE_MODE);
    }

    public static GameModeRights get(int id) {
        return rights.getOrDefault(id, GameModeRights.NONE);
    }

    public ChatCrown getCrown() {
        return crown;
    }
}
