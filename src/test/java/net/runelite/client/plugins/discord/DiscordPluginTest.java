/*
 * Builds DiscordPlugin through Guice from the HostClient stub and a DiscordService that records
 * presences instead of printing them, then posts game state events to it. The tests check the
 * startup presence, that a second update within five seconds is held back and sent later, the
 * combat level in the details, and the order in which the area label is chosen.
 */
package net.runelite.client.plugins.discord;

import com.google.inject.Guice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.HostClient;
import net.runelite.client.discord.DiscordPresence;
import net.runelite.client.discord.DiscordService;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DiscordPluginTest {

    private final HostClient client = new HostClient();
    /**
     * Thread-safe, because in the throttle test the delayed presence arrives after the event call
     * has returned, while the test thread polls the list.
     */
    private final List<DiscordPresence> sent = new CopyOnWriteArrayList<>();

    /**
     * Each call builds a new injector and so a new plugin instance; only client and sent are
     * shared.
     */
    private DiscordPlugin plugin() {
        DiscordService service = new DiscordService() {
            @Override
            public void updatePresence(DiscordPresence presence) {
                sent.add(presence);
            }
        };
        return Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(DiscordService.class).toInstance(service);
        }).getInstance(DiscordPlugin.class);
    }

    /**
     * Puts the client in the logged-in state at (x, y) on plane 0, posts LOGGED_IN to a new
     * plugin, and requires exactly one presence to be sent at once.
     */
    private DiscordPresence loggedInAt(int x, int y, boolean instanced) {
        sent.clear();
        client.gameState = GameState.LOGGED_IN;
        client.localPlayer = new Player("Adventurer", 3, new WorldPoint(x, y, 0));
        client.inInstancedRegion = instanced;
        plugin().onGameStateChanged(new GameStateChanged(GameState.LOGGED_IN));
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    @Test
    void startUpShowsTheMenuAndAChangeWithinFiveSecondsIsDropped() {
        DiscordPlugin plugin = plugin();
        plugin.startUp();
        plugin.onGameStateChanged(new GameStateChanged(GameState.LOGIN_SCREEN));
        // LOGIN_SCREEN follows straight after startUp, so only the startup presence gets through.
        assertEquals(1, sent.size());
        assertEquals("Playing Eldoria", sent.get(0).getDetails());
        assertEquals("Client starting", sent.get(0).getState());
    }

    @Test
    void loggedInWithinFiveSecondsOfLoggingInIsSentOnceTheThrottleAllows() throws Exception {
        DiscordPlugin plugin = plugin();
        plugin.onGameStateChanged(new GameStateChanged(GameState.LOGGING_IN));
        client.gameState = GameState.LOGGED_IN;
        client.localPlayer = new Player("Adventurer", 3, new WorldPoint(2000, 3000, 0));
        plugin.onGameStateChanged(new GameStateChanged(GameState.LOGGED_IN));
        assertEquals(1, sent.size());
        // Polls up to 70 times at 100 ms intervals, seven seconds in all, for the held-back
        // presence.
        for (int wait = 0; wait < 70 && sent.size() < 2; wait++) {
            Thread.sleep(100);
        }
        assertEquals(2, sent.size());
        assertEquals("Adventurer (combat level 3)", sent.get(1).getDetails());
    }

    @Test
    void loggedInShowsNameCombatLevelAndTheFirstMatchingArea() {
        for (Skill skill : Skill.values()) {
            // With every skill boosted to 99, the details show 126 rather than the player's own
            // level of 3.
            client.boostedLevels.put(skill, 99);
        }
        // Inside both the Grand Exchange and Varrock boxes: the one listed first wins.
        DiscordPresence presence = loggedInAt(3180, 3490, false);
        assertEquals("Adventurer (combat level 126)", presence.getDetails());
        assertEquals("Grand Exchange", presence.getState());
    }

    @Test
    void outsideTheAreasTheLabelFallsBackInOrder() {
        // An instanced tile at (3000, 3600) still reads Wilderness, so Wilderness is checked
        // before the instance flag.
        assertEquals("Wilderness", loggedInAt(3000, 3600, true).getState());
        assertEquals("Instance", loggedInAt(2000, 3000, true).getState());
        assertEquals("Exploring Eldoria", loggedInAt(2000, 3000, false).getState());
        // No boosted levels: only the level the player reports counts.
        assertEquals("Adventurer (combat level 3)", loggedInAt(2000, 3000, false).getDetails());
    }
}
