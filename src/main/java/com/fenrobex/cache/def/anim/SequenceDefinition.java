package com.fenrobex.cache.def.anim;

/**
 * An animation. This client draws no models, so an animation is only its id.
 */
public class SequenceDefinition {
    public final int id;

    private SequenceDefinition(int id) {
        this.id = id;
    }

    public static SequenceDefinition get(int id) {
        return new SequenceDefinition(id);
    }
}
