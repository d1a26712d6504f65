/*
 * Publishes Discord rich presence for the client. Menu states get a fixed details line and a state
 * label, while logged-in play gets the player's name with a combat level and a location label
 * looked up from fixed coordinate boxes. Game-state, world-change and world-list events build a
 * presence and hand it to sendPresence, which skips duplicates and drops sends that come within
 * five seconds of the previous one. The fields sessionStart, lastPresence and lastPresenceUpdate
 * are shared by all these paths. startUp sets the session start and resets the duplicate check,
 * and shutDown clears the shown presence.
 */
package net.runelite.client.plugins.discord;

import com.google.common.base.Strings;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.WorldChanged;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.discord.DiscordPresence;
import net.runelite.client.discord.DiscordService;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.WorldsFetch;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shares the player's in-game activity through Discord rich presence.
 */
@PluginDescriptor(
        name = "Discord Rich Presence",
        description = "Share your in-game activity with Discord friends",
        tags = {"discord", "presence", "social"},
        enabledByDefault = true,
        hidden = true
)
public class DiscordPlugin extends Plugin
{
    private static final Logger log = LoggerFactory.getLogger(DiscordPlugin.class);

    // Minimum gap between two sends to the Discord service; sendPresence compares it with the time
    // since lastPresenceUpdate, and a gap of exactly five seconds is enough.
    private static final Duration MIN_UPDATE_INTERVAL = Duration.ofSeconds(5);

    // Boxes are searched in list order and the first one containing the point wins, so position
    // settles overlaps: a point at x 3180, y 3500 lies in both Grand Exchange and Varrock and is
    // labelled Grand Exchange.
    private static final List<LocationArea> LOCATION_AREAS = List.of(
            LocationArea.area("Home", 3055, 3145, 3465, 3525),
            LocationArea.area("Grand Exchange", 3145, 3190, 3470, 3515),
            LocationArea.area("Varrock", 3170, 3295, 3370, 3525),
            LocationArea.area("Lumbridge", 3190, 3275, 3170, 3300),
            LocationArea.area("Falador", 2930, 3065, 3345, 3415),
            LocationArea.area("Camelot", 2740, 2825, 3460, 3540),
            LocationArea.area("Seers' Village", 2685, 2735, 3450, 3505),
            LocationArea.area("Ardougne", 2575, 2675, 3250, 3355),
            LocationArea.area("Catherby", 2760, 2815, 3410, 3455)
    );

    @Inject
    private Client client;

    @Inject
    private DiscordService discordService;

    @Inject
    private ClientThread clientThread;

    // Start time shown for in-game presences; it is reset on startUp, on each menu state handled
    // in onGameStateChanged and on login, so a world hop restarts the elapsed time.
    private Instant sessionStart;
    // Time of the last presence actually sent; it is null until the first send, which lets that
    // send past the throttle, and neither startUp nor shutDown resets it.
    private Instant lastPresenceUpdate;
    // Last presence sent, used only to skip resending an identical one.
    private DiscordPresence lastPresence;
    // Last positive combat level computed; -1 means none yet, and callers then get 0.
    private int lastKnownCombatLevel = -1;

    @Override
    protected void startUp()
    {
        sessionStart = Instant.now();
        // Forgetting the previous presence keeps the first one after a restart from being skipped
        // as a duplicate of one sent before shutDown.
        lastPresence = null;
        sendPresence(buildMenuPresence("Client starting"));
    }

    @Override
    protected void shutDown()
    {
        discordService.clearPresence();
        // Cleared so that the next startUp sends again even if nothing changed.
        lastPresence = null;
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event)
    {
        // Each menu-type state resets the timer and sends a menu presence labelled by
        // getMenuStateLabel; any other state falls to default and leaves the current presence in
        // place.
        switch (event.getGameState())
        {
            case LOGIN_SCREEN:
            case LOGIN_SCREEN_AUTHENTICATOR:
            case LOGGING_IN:
            case CONNECTION_LOST:
            case HOPPING:
                sessionStart = Instant.now();
                sendPresence(buildMenuPresence(getMenuStateLabel(event.getGameState())));
                break;
            case LOGGED_IN:
                // The timer counts from the login event, not from when the task finally manages to
                // send.
                sessionStart = Instant.now();
                // Build the in-game presence later on the client thread.
                clientThread.invokeLater(() ->
                {
                    // The state may have changed before this runs; then the task is done. A
                    // presence held back by the throttle returns false, so the task runs again.
                    if (client.getGameState() != GameState.LOGGED_IN)
                    {
                        return true;
                    }

                    return sendPresence(buildInGamePresence());
                });
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onWorldChanged(WorldChanged worldChanged)
    {
        // Only refreshes while logged in; the send result is ignored, so a throttled refresh is
        // lost until a later event sends again.
        if (client.getGameState() == GameState.LOGGED_IN)
        {
            sendPresence(buildInGamePresence());
        }
    }

    @Subscribe
    public void onWorldsFetch(WorldsFetch worldsFetch)
    {
        // Same refresh as onWorldChanged, triggered here by a fetched world list.
        if (client.getGameState() == GameState.LOGGED_IN)
        {
            sendPresence(buildInGamePresence());
        }
    }

    private DiscordPresence buildInGamePresence()
    {
        Player player = client.getLocalPlayer();
        // Used when there is no local player or it has no name; with a name and combat level 3 the
        // details read "Name (combat level 3)", and with level 0 just the name.
        String details = "Adventuring";

        if (player != null)
        {
            String playerName = player.getName();
            if (playerName != null && !playerName.isEmpty())
            {
                StringBuilder detailsBuilder = new StringBuilder(playerName);
                int combatLevel = getDisplayedCombatLevel();
                if (combatLevel > 0)
                {
                    detailsBuilder.append(" (combat level ").append(combatLevel).append(')');
                }
                details = detailsBuilder.toString();
            }
        }

        // getLocationLabel returns null when nothing matches, so the state then takes the default
        // text.
        String state = getLocationLabel();
        if (Strings.isNullOrEmpty(state))
        {
            state = "Exploring Eldoria";
        }

        return buildPresence(details, state, sessionStart);
    }

    private DiscordPresence buildMenuPresence(String stateLabel)
    {
        String details = "Playing Eldoria";
        String state = Strings.isNullOrEmpty(stateLabel) ? "In menus" : stateLabel;
        // Menu presences start their timer at the moment they are built, not at sessionStart.
        return buildPresence(details, state, Instant.now());
    }

    private DiscordPresence buildPresence(String details, String state, Instant start)
    {
        // Null or empty details and state are replaced by defaults, so no presence goes out with a
        // blank line; the image key and text are the same for every presence.
        DiscordPresence.DiscordPresenceBuilder builder = DiscordPresence.builder()
                .details(Strings.isNullOrEmpty(details) ? "Playing Eldoria" : details)
                .state(Strings.isNullOrEmpty(state) ? "Exploring Eldoria" : state)
                .startTimestamp(start);
        builder.largeImageKey("default");
        builder.largeImageText("Playing Eldoria");
        return builder.build();
    }

    // Returns false only when the throttle held the presence back.
    private boolean sendPresence(DiscordPresence presence)
    {
        // A null presence counts as handled, so the login task stops rather than retrying.
        if (presence == null)
        {
            return true;
        }

        // An identical presence is not resent and leaves lastPresenceUpdate alone, so it does not
        // restart the throttle window; returning true lets the login task finish.
        if (lastPresence != null && lastPresence.equals(presence))
        {
            return true;
        }

        // Throttled presences are dropped, not queued, so a change within five seconds of the last
        // send shows only once a later event, or the retried login task, sends again.
        if (lastPresenceUpdate != null && Duration.between(lastPresenceUpdate, Instant.now()).compareTo(MIN_UPDATE_INTERVAL) < 0)
        {
            return false;
        }

        // The send time is recorded only after a real send. Example: with a send at 0s, an attempt
        // at 3s returns false and an attempt at 6s goes through.
        discordService.updatePresence(presence);
        lastPresence = presence;
        lastPresenceUpdate = Instant.now();
        return true;
    }

    private static String getMenuStateLabel(GameState state)
    {
        // Null and any state not listed fall back to "In menus"; the listed states match those
        // onGameStateChanged routes here.
        if (state == null)
        {
            return "In menus";
        }

        switch (state)
        {
            case LOGIN_SCREEN:
                return "On login screen";
            case LOGIN_SCREEN_AUTHENTICATOR:
                return "Entering authenticator";
            case LOGGING_IN:
                return "Logging in";
            case CONNECTION_LOST:
                return "Reconnecting";
            case HOPPING:
                return "World hopping";
            default:
                return "In menus";
        }
    }

    private String getLocationLabel()
    {
        Player player = client.getLocalPlayer();
        if (player == null)
        {
            return null;
        }

        WorldPoint location = player.getWorldLocation();
        if (location == null)
        {
            return null;
        }

        for (LocationArea area : LOCATION_AREAS)
        {
            if (area.contains(location))
            {
                return area.getLabel();
            }
        }

        // The Wilderness test comes after the boxes, so a point at y 3522 inside the Home or
        // Varrock box keeps that label; only points outside every box with y at least 3520 get
        // Wilderness, on any plane.
        if (location.getY() >= 3520)
        {
            return "Wilderness";
        }

        // Checked last, so an instanced point inside a box or at y 3520 and above gets that label
        // instead.
        if (client.isInInstancedRegion())
        {
            return "Instance";
        }

        return null;
    }

    private int getDisplayedCombatLevel()
    {
        Player player = client.getLocalPlayer();
        if (player == null)
        {
            // With no local player the last stored level is reused; 0 tells buildInGamePresence to
            // omit the level.
            return lastKnownCombatLevel > 0 ? lastKnownCombatLevel : 0;
        }

        // Calculate combat level using boosted skill levels
        int attack = client.getBoostedSkillLevel(Skill.ATTACK);
        int strength = client.getBoostedSkillLevel(Skill.STRENGTH);
        int defence = client.getBoostedSkillLevel(Skill.DEFENCE);
        int hitpoints = client.getBoostedSkillLevel(Skill.HITPOINTS);
        int magic = client.getBoostedSkillLevel(Skill.MAGIC);
        int ranged = client.getBoostedSkillLevel(Skill.RANGED);
        int prayer = client.getBoostedSkillLevel(Skill.PRAYER);

        int calculated = 0;
        // If every boosted level read is 0 the formula is skipped and calculated stays 0, leaving
        // only the player's reported level.
        if (attack > 0 || strength > 0 || defence > 0 || hitpoints > 0
                || magic > 0 || ranged > 0 || prayer > 0)
        {
            // Example: attack, strength, defence, magic, ranged and prayer at 1 with hitpoints 10
            // give base 0.25*(1+10+0)=2.75, melee 0.65, ranged and magic 0.325 each, so
            // floor(3.4)=3. Boosted levels are read, so potions or drains move the result.
            double base = 0.25 * (defence + hitpoints + Math.floor(prayer / 2.0));
            double melee = 0.325 * (attack + strength);
            double ranger = 0.325 * Math.floor(ranged * 1.5);
            double mage = 0.325 * Math.floor(magic * 1.5);
            calculated = (int) Math.floor(base + Math.max(melee, Math.max(ranger, mage)));
        }

        int playerReported = player.getCombatLevel();
        // The larger of the reported and calculated values wins, so a boost can raise the shown
        // level above the reported one but never below it; each positive result is stored for the
        // fallback.
        int finalLevel = Math.max(playerReported, calculated);
        if (finalLevel > 0)
        {
            lastKnownCombatLevel = finalLevel;
            return finalLevel;
        }

        // Both values are 0 here, so the last stored level is reused if there is one.
        return lastKnownCombatLevel > 0 ? lastKnownCombatLevel : 0;
    }

    // Axis-aligned box over x, y and plane that labels the player's position.
    private static final class LocationArea
    {
        private final String label;
        private final int minX;
        private final int maxX;
        private final int minY;
        private final int maxY;
        private final int minPlane;
        private final int maxPlane;

        private LocationArea(String label, int minX, int maxX, int minY, int maxY, int minPlane, int maxPlane)
        {
            this.label = label;
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
            this.minPlane = minPlane;
            this.maxPlane = maxPlane;
        }

        private static LocationArea area(String label, int minX, int maxX, int minY, int maxY)
        {
            // Boxes built here span planes 0 through 3.
            return new LocationArea(label, minX, maxX, minY, maxY, 0, 3);
        }

        /**
         * The plane is checked first; x and y bounds are inclusive, so an edge point such as x
         * 3145, y 3500 lies in both Home and Grand Exchange and takes the label of whichever comes
         * first in LOCATION_AREAS.
         */
        private boolean contains(WorldPoint point)
        {
            if (point.getPlane() < minPlane || point.getPlane() > maxPlane)
            {
                return false;
            }
            return point.getX() >= minX && point.getX() <= maxX
                    && point.getY() >= minY && point.getY() <= maxY;
        }

        public String getLabel()
        {
            return label;
        }

        public int getMinX()
        {
            return minX;
        }

        public int getMaxX()
        {
            return maxX;
        }

        public int getMinY()
        {
            return minY;
        }

        public int getMaxY()
        {
            return maxY;
        }

        public int getMinPlane()
        {
            return minPlane;
        }

        public int getMaxPlane()
        {
            return maxPlane;
        }
    }
}
