// Stand-in for the launcher host's skill list: the skills the project's plugins read.
package net.runelite.api;

public enum Skill {
    ATTACK,
    DEFENCE,
    STRENGTH,
    HITPOINTS,
    RANGED,
    PRAYER,
    MAGIC
}
