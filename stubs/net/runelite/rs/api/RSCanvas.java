// Stand-in for the launcher host's mark on the game client's canvas.
package net.runelite.rs.api;

public interface RSCanvas {
}
