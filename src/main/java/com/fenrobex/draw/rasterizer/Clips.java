package com.fenrobex.draw.rasterizer;

import com.fenrobex.draw.Rasterizer2D;

/**
 * Where the 3D view is projected: the screen point at its centre and the zoom of the perspective
 * divide.
 */
public class Clips {
    private static int clipMidX;
    private static int clipMidY;
    private static int zoom3d = 512;

    public static int getClipMidX() {
        return clipMidX;
    }

    public static int getClipMidY() {
        return clipMidY;
    }

    public static int get3dZoom() {
        return zoom3d;
    }

    public static void set3dZoom(int zoom) {
        zoom3d = zoom;
    }

    /**
     * Puts the centre at the given screen point.
     */
    public void setCenter(int x, int y) {
        clipMidX = x;
        clipMidY = y;
    }

    /**
     * Puts the centre back in the middle of the 2D clip.
     */
    public void centerOnClip() {
        setCenter((Rasterizer2D.xClipStart + Rasterizer2D.xClipEnd) / 2, (Rasterizer2D.yClipStart + Rasterizer2D.yClipEnd) / 2);
    }
}
