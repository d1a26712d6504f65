package com.fenrobex.cache.def;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * An NPC kind. Opcode 2 gives its name.
 */
public class NpcDefinition {
    public static final int GROUP = 9;
    private static final Map<Integer, NpcDefinition> cache = new HashMap<>();

    public int id;
    public String name;

    /**
     * The definition, or null where the configs archive holds none.
     */
    public static synchronized NpcDefinition get(int id) {
        return cache.computeIfAbsent(id, key -> {
            ByteBuffer buffer = Definitions.file(GROUP, id);
            if (buffer == null) {
                return null;
            }
            NpcDefinition npc = new NpcDefinition();
            npc.id = id;
            while (Definitions.opcode(buffer) == 2) {
                npc.name = Definitions.readString(buffer);
            }
            return npc;
        });
    }
}
