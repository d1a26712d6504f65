/*
 * Holds one particle's position, velocity, colour and age, advances it one step per update call
 * and fades its alpha linearly with age.
 */
package com.fenrobex.entity.particle;

public class Particle {
    public float x, y, z;
    public float velocityX, velocityY, velocityZ;
    public int red, green, blue, opacity;
    public int maxLifetime;
    public int currentLifetime;
    public float size;
    public float gravity;

    public Particle(float x, float y, float z,
                    float velocityX, float velocityY, float velocityZ,
                    int red, int green, int blue, int opacity,
                    int maxLifetime, float size, float gravity) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.velocityZ = velocityZ;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.opacity = opacity;
        this.maxLifetime = maxLifetime;
        this.currentLifetime = 0;
        this.size = size;
        this.gravity = gravity;
    }

    /**
     * Age is raised before the check, so with maxLifetime 30 the particle moves on 29 calls and
     * reports false on the 30th. Position uses the old velocity, and then gravity changes only the
     * Y velocity.
     */
    public boolean update() {
        currentLifetime++;

        if (currentLifetime >= maxLifetime) {
            return false;
        }

        x += velocityX;
        y += velocityY;
        z += velocityZ;

        velocityY += gravity;

        return true;
    }

    public int getCurrentAlpha() {
        // Linear fade from full opacity: opacity 200 at age 15 of 30 gives 100.
        float lifePercent = (float) currentLifetime / maxLifetime;
        return (int) (opacity * (1.0f - lifePercent));
    }

    public int getColorWithAlpha() {
        // Packs the unfaded opacity into the top byte above 8-bit red, green and blue, so each
        // component should be 0 to 255.
        return (opacity << 24) | (red << 16) | (green << 8) | blue;
    }

    /**
     * E.g. 255, 128, 0 gives 0xFF8000.
     */
    public int getColor() {
        return (red << 16) | (green << 8) | blue;
    }
}
