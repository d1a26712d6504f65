package com.fenrobex.scene;

/**
 * The scene's floor: the colour of each tile of the 104x104 area on four planes, and the tile
 * heights that shade it.
 */
public class SceneGraph {
    private final int[][][] heights;
    private final int[][][] tileColors = new int[4][104][104];

    public SceneGraph(int[][][] heights) {
        this.heights = heights;
    }

    /**
     * Sets a tile's floor colour (RGB); 0 is a tile without floor.
     */
    public void addTile(int plane, int x, int y, int rgb) {
        tileColors[plane][x][y] = rgb;
    }

    /**
     * Draws a tile as 4x4 pixels at index in pixels 512 wide: its floor colour, lighter where the
     * ground falls away eastwards and darker where it rises. A tile without floor draws nothing.
     */
    public void draw_minimap_tile(int[] pixels, int index, int plane, int x, int y) {
        int rgb = tileColors[plane][x][y];
        if (rgb == 0) {
            return;
        }
        int slope = heights[plane][x][y] - heights[plane][Math.min(x + 1, 103)][y];
        int shade = Math.max(160, Math.min(352, 256 - slope * 2));
        int red = Math.min(255, ((rgb >> 16) & 0xFF) * shade >> 8);
        int green = Math.min(255, ((rgb >> 8) & 0xFF) * shade >> 8);
        int blue = Math.min(255, (rgb & 0xFF) * shade >> 8);
        int color = (red << 16) | (green << 8) | blue;
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                pixels[index + column + row * 512] = color;
            }
        }
    }
}
