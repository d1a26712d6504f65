package com.fenrobex.js5;

/**
 * The archives of the cache store; an archive's id is the N of its main_file_cache.idxN.
 */
public enum Js5ArchiveIndex {
    /** Floor underlays and overlays, NPC and item definitions, a group a kind. */
    CONFIGS(0),
    /** Interfaces, a group an interface. */
    INTERFACES(1),
    /** Region terrain (m{x}_{y}) and locations (l{x}_{y}), found by name. */
    MAPS(2);

    private final int id;

    Js5ArchiveIndex(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
