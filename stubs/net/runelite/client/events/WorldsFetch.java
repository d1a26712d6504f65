// Stand-in for the launcher host's event posted when the world list arrives.
package net.runelite.client.events;

public class WorldsFetch {
}
