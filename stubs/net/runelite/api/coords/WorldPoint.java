// Stand-in for the launcher host's world tile coordinate.
package net.runelite.api.coords;

/**
 * Has no equals, so points compare by identity, unlike RuneLite's value-equal WorldPoint.
 */
public final class WorldPoint {
    private final int x;
    private final int y;
    private final int plane;

    public WorldPoint(int x, int y, int plane) {
        this.x = x;
        this.y = y;
        this.plane = plane;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPlane() {
        return plane;
    }
}
