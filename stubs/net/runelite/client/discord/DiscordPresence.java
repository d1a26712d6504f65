// Stand-in for the launcher host's Discord rich presence value; two presences are equal when all their fields are.
package net.runelite.client.discord;

import java.time.Instant;
import java.util.Objects;

/**
 * Holds only five of RuneLite's presence fields and exposes getters for just details and state.
 */
public final class DiscordPresence {
    private final String details;
    private final String state;
    private final Instant startTimestamp;
    private final String largeImageKey;
    private final String largeImageText;

    private DiscordPresence(DiscordPresenceBuilder builder) {
        details = builder.details;
        state = builder.state;
        startTimestamp = builder.startTimestamp;
        largeImageKey = builder.largeImageKey;
        largeImageText = builder.largeImageText;
    }

    public static DiscordPresenceBuilder builder() {
        return new DiscordPresenceBuilder();
    }

    public String getDetails() {
        return details;
    }

    public String getState() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiscordPresence)) {
            return false;
        }
        DiscordPresence other = (DiscordPresence) o;
        return Objects.equals(details, other.details) && Objects.equals(state, other.state)
                && Objects.equals(startTimestamp, other.startTimestamp)
                && Objects.equals(largeImageKey, other.largeImageKey)
                && Objects.equals(largeImageText, other.largeImageText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(details, state, startTimestamp, largeImageKey, largeImageText);
    }

    @Override
    public String toString() {
        // A short custom format, unlike RuneLite's class, which uses Lombok's generated toString.
        return "details=\"" + details + "\", state=\"" + state + "\", start=" + startTimestamp
                + ", image=" + largeImageKey + " (\"" + largeImageText + "\")";
    }

    public static final class DiscordPresenceBuilder {
        private String details;
        private String state;
        private Instant startTimestamp;
        private String largeImageKey;
        private String largeImageText;

        public DiscordPresenceBuilder details(String details) {
            this.details = details;
            return this;
        }

        public DiscordPresenceBuilder state(String state) {
            this.state = state;
            return this;
        }

        public DiscordPresenceBuilder startTimestamp(Instant startTimestamp) {
            this.startTimestamp = startTimestamp;
            return this;
        }

        public DiscordPresenceBuilder largeImageKey(String largeImageKey) {
            this.largeImageKey = largeImageKey;
            return this;
        }

        public DiscordPresenceBuilder largeImageText(String largeImageText) {
            this.largeImageText = largeImageText;
            return this;
        }

        public DiscordPresence build() {
            return new DiscordPresence(this);
        }
    }
}
