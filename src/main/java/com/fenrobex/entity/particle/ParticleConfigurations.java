/*
 * Declares five int constants, 0 to 4, of the same int type as the definition ids ParticleSystem
 * registers configurations under.
 */
package com.fenrobex.entity.particle;

public class ParticleConfigurations {

    public static final int DEF_COMPLETIONIST_CAPE = 0;
    public static final int DEF_FIRE_CAPE = 1;
    public static final int DEF_ICE = 2;
    public static final int DEF_SHADOW = 3;
    public static final int DEF_LIGHTNING = 4;

    public static void initialize() {

    }
}
