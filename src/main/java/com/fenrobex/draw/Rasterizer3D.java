package com.fenrobex.draw;

import com.fenrobex.draw.rasterizer.Clips;

/**
 * The 3D side of drawing: sine and cosine tables for the 2048 angle units of a turn in 16.16
 * fixed point, and the projection centre kept in {@link Clips}. This project has no 3D scene
 * renderer; models are not drawn.
 */
public class Rasterizer3D {
    public static final int[] SINE = new int[2048];
    public static final int[] COSINE = new int[2048];
    public static final Clips clips = new Clips();

    static {
        for (int angle = 0; angle < 2048; angle++) {
            SINE[angle] = (int) (65536.0 * Math.sin(angle * Math.PI / 1024.0));
            COSINE[angle] = (int) (65536.0 * Math.cos(angle * Math.PI / 1024.0));
        }
    }

    /**
     * Centres the projection in the current 2D clip.
     */
    public static void setupRasterizerClip() {
        clips.centerOnClip();
    }

    /**
     * Centres the projection on the given screen point, where the next model is drawn.
     */
    public static void drawImage(int x, int y) {
        clips.setCenter(x, y);
    }

    /**
     * The depth-buffer value of a point at view distance z: larger is farther away.
     */
    public static float calculateDepth(int z) {
        return z;
    }
}
