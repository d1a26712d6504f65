// Stand-in for the launcher host's player: the host fills in what the game shows of the local player.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player {
    private final String name;
    private final int combatLevel;
    private final WorldPoint worldLocation;

    public Player(String name, int combatLevel, WorldPoint worldLocation) {
        this.name = name;
        this.combatLevel = combatLevel;
        this.worldLocation = worldLocation;
    }

    public String getName() {
        return name;
    }

    public int getCombatLevel() {
        return combatLevel;
    }

    public WorldPoint getWorldLocation() {
        return worldLocation;
    }
}
