package com.fenrobex.scene;

/**
 * Which tiles of one plane of the scene cannot be walked on.
 */
public class CollisionMap {
    public static final int BLOCKED = 0x200000;

    public final int[][] flags;

    public CollisionMap(int width, int height) {
        flags = new int[width][height];
    }

    public void block(int x, int y) {
        flags[x][y] |= BLOCKED;
    }
}
