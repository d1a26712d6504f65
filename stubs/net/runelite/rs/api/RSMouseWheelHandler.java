// Stand-in for the launcher host's mark on the game client's mouse wheel handler.
package net.runelite.rs.api;

public interface RSMouseWheelHandler {
}
