/*
 * Keeps an item id with the settings used when particles are spawned: offset and spread, colour
 * and opacity, count per spawn, lifetime, size, velocity ranges and gravity. The constructor fills
 * defaults and each setter returns the same object, so calls can be chained.
 */
package com.fenrobex.entity.particle;

public class ParticleConfig {
    public int itemId;
    public float offsetX, offsetY, offsetZ;
    public int red, green, blue, opacity;
    public int spawnRate;
    public int lifetime;
    public float size;
    public float minVelocityX, maxVelocityX;
    public float minVelocityY, maxVelocityY;
    public float minVelocityZ, maxVelocityZ;
    public float gravity;
    public float spreadRadius;

    public ParticleConfig(int itemId) {
        this.itemId = itemId;
        this.offsetX = 0;
        this.offsetY = 0;
        this.offsetZ = 0;
        this.red = 255;
        this.green = 255;
        this.blue = 255;
        this.opacity = 200;
        // Number of particles created for each spawn request.
        this.spawnRate = 2;
        this.lifetime = 30;
        this.size = 3.0f;
        this.minVelocityX = -0.5f;
        this.maxVelocityX = 0.5f;
        // Default Y velocity is negative while default gravity adds 0.05 per update, so a start of
        // -0.75 reaches 0 after 15 updates, halfway through the default 30-step lifetime.
        this.minVelocityY = -1.0f;
        this.maxVelocityY = -0.5f;
        this.minVelocityZ = -0.5f;
        this.maxVelocityZ = 0.5f;
        this.gravity = 0.05f;
        // Half-width of the uniform random offset applied on each axis at spawn.
        this.spreadRadius = 5.0f;
    }

    public ParticleConfig setOffset(float x, float y, float z) {
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
        return this;
    }

    public ParticleConfig setColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        return this;
    }

    public ParticleConfig setOpacity(int opacity) {
        // Only opacity is clamped, to 0..255: 300 becomes 255 and -5 becomes 0; the other setters
        // store values as given.
        this.opacity = Math.max(0, Math.min(255, opacity));
        return this;
    }

    public ParticleConfig setSpawnRate(int spawnRate) {
        this.spawnRate = spawnRate;
        return this;
    }

    public ParticleConfig setLifetime(int lifetime) {
        this.lifetime = lifetime;
        return this;
    }

    public ParticleConfig setSize(float size) {
        this.size = size;
        return this;
    }

    /**
     * Each range is sampled uniformly from min toward max, so a min above max just reverses the
     * range.
     */
    public ParticleConfig setVelocity(float minX, float maxX, float minY, float maxY, float minZ, float maxZ) {
        this.minVelocityX = minX;
        this.maxVelocityX = maxX;
        this.minVelocityY = minY;
        this.maxVelocityY = maxY;
        this.minVelocityZ = minZ;
        this.maxVelocityZ = maxZ;
        return this;
    }

    public ParticleConfig setGravity(float gravity) {
        this.gravity = gravity;
        return this;
    }

    public ParticleConfig setSpreadRadius(float radius) {
        this.spreadRadius = radius;
        return this;
    }
}
