// Stand-in for the launcher host's NPC definition: its name and whether it follows the player.
package net.runelite.api;

public class NPCComposition {
    private final String name;
    private final boolean follower;

    public NPCComposition(String name, boolean follower) {
        this.name = name;
        this.follower = follower;
    }

    public String getName() {
        return name;
    }

    public boolean isFollower() {
        return follower;
    }
}
