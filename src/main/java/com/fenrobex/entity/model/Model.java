package com.fenrobex.entity.model;

import com.fenrobex.draw.Rasterizer3D;

/**
 * A 3D model. The project has no model renderer, so a model holds nothing and draws nothing.
 */
public class Model {
    public static final int[] SINE = Rasterizer3D.SINE;
    public static final int[] COSINE = Rasterizer3D.COSINE;

    public boolean renderonGpu = true;

    public void calculateBoundsCylinder() {
    }

    public void renderModel(int yaw, int roll, int pitch, int offsetX, int offsetY, int offsetZ) {
    }
}
