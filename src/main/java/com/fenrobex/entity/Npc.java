package com.fenrobex.entity;

import com.fenrobex.cache.def.NpcDefinition;

/**
 * An NPC in the scene, by its scene index: its definition and the text it says over its head.
 */
public class Npc {
    public final int index;
    public NpcDefinition definition;
    public String spokenText;

    public Npc(int index, NpcDefinition definition) {
        this.index = index;
        this.definition = definition;
    }

    public String getName() {
        return definition == null ? null : definition.name;
    }

    /**
     * The name of what the NPC has turned into. NPC definitions here do not transform, so it is
     * the NPC's own name.
     */
    public String getTransformedName() {
        return getName();
    }
}
