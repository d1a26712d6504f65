// Stand-in for the launcher host's Discord connection: prints each presence it is given.
package net.runelite.client.discord;

public class DiscordService {
    public void updatePresence(DiscordPresence presence) {
        System.out.println("[discord] presence: " + presence);
    }

    public void clearPresence() {
        System.out.println("[discord] presence cleared");
    }
}
