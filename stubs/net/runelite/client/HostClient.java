// Stand-in for the launcher host's implementation of net.runelite.api.Client: the game state the host would read off the
// running game, kept in fields that whoever plays the host sets.
package net.runelite.client;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Skill;

public class HostClient implements Client {
    public GameState gameState = GameState.LOGIN_SCREEN;
    public Player localPlayer;
    public boolean inInstancedRegion;
    public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    public Point mouseCanvasPosition;
    public final List<NPC> npcs = new ArrayList<>();
    public NPC follower;
    public int followerIndex = -1;

    @Override
    public GameState getGameState() {
        return gameState;
    }

    @Override
    public Player getLocalPlayer() {
        return localPlayer;
    }

    @Override
    public boolean isInInstancedRegion() {
        return inInstancedRegion;
    }

    @Override
    public int getBoostedSkillLevel(Skill skill) {
        // A skill never put into boostedLevels reads as 0 in this stub, whereas RuneLite's client
        // reads the level from the running game.
        return boostedLevels.getOrDefault(skill, 0);
    }

    @Override
    public Point getMouseCanvasPosition() {
        return mouseCanvasPosition;
    }

    @Override
    public List<NPC> getNpcs() {
        return npcs;
    }

    @Override
    public NPC getFollower() {
        return follower;
    }

    @Override
    public int getFollowerIndex() {
        return followerIndex;
    }
}
