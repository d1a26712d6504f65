/*
 * Builds a terrain stream covering four planes of 64 by 64 tiles and decodes it with Region at
 * scene offset (10, 20). It then checks the flags, heights and collision written into the scene,
 * and the bounds test in Region.locationsInScene.
 */
package com.fenrobex.scene;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RegionTest {

    @Test
    void decodesFloorsFlagsAndHeightsIntoTheScene() {
        ByteArrayOutputStream terrain = new ByteArrayOutputStream();
        for (int plane = 0; plane < 4; plane++) {
            for (int tile = 0; tile < 64 * 64; tile++) {
                if (plane == 0 && tile == 0) {
                    terrain.writeBytes(new byte[]{2, 7, 50, (byte) 84, 1, 5});
                } else if (plane == 0 && tile == 1) {
                    terrain.writeBytes(new byte[]{1, 1});
                } else {
                    // Every other tile is a single 0 byte.
                    terrain.write(0);
                }
            }
        }
        byte[][][] flags = new byte[4][104][104];
        int[][][] heights = new int[4][104][104];
        CollisionMap[] maps = {new CollisionMap(104, 104), new CollisionMap(104, 104), new CollisionMap(104, 104), new CollisionMap(104, 104)};
        new Region(flags, heights).decode_map_terrain(terrain.toByteArray(), 10, 20, 0, 0, maps);

        assertEquals(1, flags[0][10][20]);
        assertEquals(-40, heights[0][10][20]);
        // The same tile on plane 1 sits 240 below plane 0: -280 against -40.
        assertEquals(-280, heights[1][10][20]);
        assertEquals(0, heights[0][10][21]);
        assertEquals(CollisionMap.BLOCKED, maps[0].flags[10][20]);
        assertEquals(0, maps[0].flags[10][21]);
        assertTrue(Region.locationsInScene(new byte[]{1, 2, 0, 0, 0}, 10, 20));
        // With x at 104, one past the last index of the 104-wide scene arrays, the same bytes give
        // false.
        assertFalse(Region.locationsInScene(new byte[]{1, 2, 0, 0, 0}, 104, 20));
    }
}
