// Example: plays the launcher host for DiscordPlugin. Injects it with the host stand-ins, starts it, posts the events the
// host would post as the player goes from the login screen into the game, and stops it. The stand-in DiscordService
// prints every presence that reaches Discord.
package net.runelite.client.plugins.discord;

import com.google.inject.Guice;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.WorldChanged;
import net.runelite.client.HostClient;
import net.runelite.client.events.WorldsFetch;

/**
 * Drives DiscordPlugin through a scripted session in main, with a HostClient bound as the Client
 * so the plugin reads whatever the script sets on that client's public fields. Each phase prints a
 * host label, updates the client where needed, then calls one of the plugin's event handlers
 * directly. Client state therefore has to be set before the handler that should see it. Pauses
 * separate most phases, but the last two updates come back to back.
 */
public final class DiscordPluginExample {
    public static void main(String[] args) throws Exception {
        HostClient client = new HostClient();
        // Client is the only binding, so DiscordPlugin sees this exact HostClient instance.
        DiscordPlugin plugin = Guice.createInjector(binder -> binder.bind(Client.class).toInstance(client))
                .getInstance(DiscordPlugin.class);

        step("start-up");
        plugin.startUp();
        waitOutThrottle();

        step("login screen");
        plugin.onGameStateChanged(new GameStateChanged(GameState.LOGIN_SCREEN));
        waitOutThrottle();

        step("logging in");
        plugin.onGameStateChanged(new GameStateChanged(GameState.LOGGING_IN));

        step("logged in at Varrock with 70 in each combat skill, within five seconds: sent once the throttle allows");
        // Levels, player and game state are all set before the LOGGED_IN event, so the handler
        // finds them already in place.
        for (Skill skill : Skill.values()) {
            client.boostedLevels.put(skill, 70);
        }
        client.localPlayer = new Player("Adventurer", 3, new WorldPoint(3212, 3424, 0));
        client.gameState = GameState.LOGGED_IN;
        plugin.onGameStateChanged(new GameStateChanged(GameState.LOGGED_IN));
        waitOutThrottle();

        step("world changed, nothing else did: the same presence is not sent again");
        plugin.onWorldChanged(new WorldChanged());
        waitOutThrottle();

        step("walked north of y 3520");
        client.localPlayer = new Player("Adventurer", 3, new WorldPoint(3000, 3600, 0));
        // The new position is set before this event fires, and the next update follows without a
        // pause.
        plugin.onWorldsFetch(new WorldsFetch());
        step("walked to Lumbridge within five seconds: dropped by the throttle");
        client.localPlayer = new Player("Adventurer", 3, new WorldPoint(3222, 3218, 0));
        plugin.onWorldChanged(new WorldChanged());

        step("shut down");
        plugin.shutDown();
    }

    private static void step(String text) {
        System.out.println("[host] " + text);
    }

    /**
     * That is 5.5 seconds, half a second more than the five-second window the step labels refer
     * to.
     */
    private static void waitOutThrottle() throws InterruptedException {
        Thread.sleep(5500);
    }
}
