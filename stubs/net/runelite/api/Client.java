// Stand-in for the launcher host's game client API: the calls the project's plugins make.
package net.runelite.api;

import java.util.List;

public interface Client {
    GameState getGameState();

    Player getLocalPlayer();

    boolean isInInstancedRegion();

    int getBoostedSkillLevel(Skill skill);

    Point getMouseCanvasPosition();

    List<NPC> getNpcs();

    NPC getFollower();

    int getFollowerIndex();
}
