// Stand-in for the launcher host's event posted after a world change.
package net.runelite.api.events;

public class WorldChanged {
}
