package com.fenrobex.scene;

import com.fenrobex.cache.def.FloorDefinition;

import java.nio.ByteBuffer;

/**
 * Decodes a region's map files into the 104x104 scene area. Terrain holds, for each of the four
 * planes and each of the 64x64 tiles (x outer, y inner), opcodes ended by 0 or 1: 2-49 an overlay
 * (the next byte its id; shape (opcode - 2) / 4), 50-81 the tile flags (opcode - 49), 82 and up an
 * underlay (id opcode - 81); 1 gives the height in the next byte (a height of 1 counts as 0), 0
 * leaves it to the plane below (240 lower per plane; plane 0 stays level).
 */
public class Region {
    private final byte[][][] tileFlags;
    private final int[][][] tileHeights;
    private final int[][][] underlays = new int[4][104][104];
    private final int[][][] overlays = new int[4][104][104];

    public Region(byte[][][] tileFlags, int[][][] tileHeights) {
        this.tileFlags = tileFlags;
        this.tileHeights = tileHeights;
    }

    /**
     * Decodes the terrain with the region's south-west tile at (xOffset, yOffset) of the scene,
     * and marks tiles flagged blocked (flag 1) in the collision maps, one plane lower under a
     * bridge (flag 2 on plane 1). baseX and baseY place the scene in the world.
     */
    public void decode_map_terrain(byte[] data, int xOffset, int yOffset, int baseX, int baseY, CollisionMap[] collisionMaps) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    decodeTile(buffer, plane, x + xOffset, y + yOffset);
                }
            }
        }
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < 104; x++) {
                for (int y = 0; y < 104; y++) {
                    if ((tileFlags[plane][x][y] & 1) != 0) {
                        int blockedPlane = (tileFlags[1][x][y] & 2) != 0 ? plane - 1 : plane;
                        if (blockedPlane >= 0) {
                            collisionMaps[blockedPlane].block(x, y);
                        }
                    }
                }
            }
        }
    }

    private void decodeTile(ByteBuffer buffer, int plane, int x, int y) {
        boolean inScene = x >= 0 && x < 104 && y >= 0 && y < 104;
        while (true) {
            int opcode = buffer.get() & 0xFF;
            if (opcode == 0 || opcode == 1) {
                int height = opcode == 1 ? buffer.get() & 0xFF : 0;
                if (inScene) {
                    height = height == 1 ? 0 : height;
                    int below = plane == 0 ? 0 : tileHeights[plane - 1][x][y];
                    tileHeights[plane][x][y] = below - (opcode == 1 ? height * 8 : plane == 0 ? 0 : 240);
                }
                return;
            }
            if (opcode <= 49) {
                int overlay = buffer.get() & 0xFF;
                if (inScene) {
                    overlays[plane][x][y] = overlay;
                }
            } else if (opcode <= 81) {
                if (inScene) {
                    tileFlags[plane][x][y] = (byte) (opcode - 49);
                }
            } else if (inScene) {
                underlays[plane][x][y] = opcode - 81;
            }
        }
    }

    /**
     * Gives the scene each tile's floor colour: the overlay's where the tile has one, else the
     * underlay's. Floor ids count from 1; definition id is floor id - 1.
     */
    public void addTilesTo(SceneGraph scene) {
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < 104; x++) {
                for (int y = 0; y < 104; y++) {
                    FloorDefinition floor = overlays[plane][x][y] > 0 ? FloorDefinition.overlay(overlays[plane][x][y] - 1)
                            : underlays[plane][x][y] > 0 ? FloorDefinition.underlay(underlays[plane][x][y] - 1) : null;
                    scene.addTile(plane, x, y, floor == null ? 0 : floor.rgb);
                }
            }
        }
    }

    /**
     * Reads a region's location file: for each object id (as a delta, in smarts, ended by 0) the
     * positions it stands at (deltas + 1, ended by 0; plane << 12 | x << 6 | y) and a byte of type
     * and rotation each. Returns whether every location lies inside the scene once placed at
     * (xOffset, yOffset).
     */
    public static boolean locationsInScene(byte[] data, int xOffset, int yOffset) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        boolean inside = true;
        for (int objectDelta = readSmart(buffer); objectDelta != 0; objectDelta = readSmart(buffer)) {
            int position = 0;
            for (int positionDelta = readSmart(buffer); positionDelta != 0; positionDelta = readSmart(buffer)) {
                position += positionDelta - 1;
                int x = (position >> 6 & 0x3F) + xOffset;
                int y = (position & 0x3F) + yOffset;
                buffer.get();
                inside &= x >= 0 && x < 104 && y >= 0 && y < 104;
            }
        }
        return inside;
    }

    /**
     * One byte for 0-127, else two bytes less 32768.
     */
    private static int readSmart(ByteBuffer buffer) {
        int peek = buffer.get(buffer.position()) & 0xFF;
        return peek < 128 ? buffer.get() & 0xFF : (buffer.getShort() & 0xFFFF) - 32768;
    }
}
