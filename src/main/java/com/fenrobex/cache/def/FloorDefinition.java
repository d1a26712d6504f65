package com.fenrobex.cache.def;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * A floor: the colour of an underlay (the ground) or an overlay (paths, water, ...). Opcode 1
 * gives the colour as 3 bytes of RGB.
 */
public class FloorDefinition {
    public static final int UNDERLAY_GROUP = 1;
    public static final int OVERLAY_GROUP = 4;
    private static final Map<Long, FloorDefinition> cache = new HashMap<>();

    public int rgb;

    public static FloorDefinition underlay(int id) {
        return get(UNDERLAY_GROUP, id);
    }

    public static FloorDefinition overlay(int id) {
        return get(OVERLAY_GROUP, id);
    }

    /**
     * The definition, or null where the configs archive holds none.
     */
    private static synchronized FloorDefinition get(int group, int id) {
        return cache.computeIfAbsent(((long) group << 32) | id, key -> {
            ByteBuffer buffer = Definitions.file(group, id);
            if (buffer == null) {
                return null;
            }
            FloorDefinition floor = new FloorDefinition();
            while (Definitions.opcode(buffer) == 1) {
                floor.rgb = ((buffer.get() & 0xFF) << 16) | ((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF);
            }
            return floor;
        });
    }
}
