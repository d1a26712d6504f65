/*
 * Draws one particle through ParticleSystem's frame order: register definition 7 with no spread,
 * velocity or gravity, request a spawn, spawn pending particles, update, then render with an
 * all-zero camera. For each call, the helper binds a fresh 200 by 200 buffer with a depth array,
 * resets the 3D clip, and counts non-zero pixels. Particles are cleared after each test because
 * the system keeps them in static state.
 */
package com.fenrobex.entity.particle;

import com.fenrobex.draw.Rasterizer2D;
import com.fenrobex.draw.Rasterizer3D;
import com.fenrobex.draw.rasterizer.Clips;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class ParticleSystemTest {

    private final int[] pixels = new int[200 * 200];

    private long drawnAfterSpawningAt(int x, int y, int z) {
        Arrays.fill(pixels, 0);
        Rasterizer2D.initDrawingArea(200, 200, pixels, new float[200 * 200]);
        Rasterizer3D.setupRasterizerClip();
        ParticleSystem.registerDefinition(7, new ParticleConfig(7).setSpawnRate(1).setSpreadRadius(0)
                .setVelocity(0, 0, 0, 0, 0, 0).setGravity(0));
        ParticleSystem.requestSpawn(7, x, y, z);
        ParticleSystem.spawnPendingParticles(0, 0, 0);
        ParticleSystem.updateParticles();
        ParticleSystem.renderParticles(0, 0, 0, 0, 0, 0);
        return Arrays.stream(pixels).filter(p -> p != 0).count();
    }

    @AfterEach
    void clear() {
        ParticleSystem.clearParticles();
    }

    @Test
    void drawsParticlesInFrontAtTheProjectedPoint() {
        drawnAfterSpawningAt(100, 0, 1000);
        // 100 * zoom / 1000 right of the centre
        assertNotEquals(0, pixels[100 + 100 * Clips.get3dZoom() / 1000 + 100 * 200]);
        // The screen centre itself stays 0, because the particle sits 100 units to the side.
        assertEquals(0, pixels[100 + 100 * 200]);
    }

    @Test
    void cullsParticlesBehindTheCameraAndOffScreen() {
        // At depth 40 nothing is drawn.
        assertEquals(0, drawnAfterSpawningAt(0, 0, 40));
        // Cleared between the two spawns, so the second count sees only its own particle.
        ParticleSystem.clearParticles();
        // With x equal to the depth, the particle projects a full zoom's width right of centre,
        // and here nothing lands in the 200-wide buffer.
        assertEquals(0, drawnAfterSpawningAt(1000, 0, 1000));
    }
}
