/*
 * Steps one particle by hand. Each update moves it by its velocity and returns true while its life
 * lasts, and its alpha fades with age. Here x moves 1 per update, y starts with speed -1 that
 * gravity changes by 0.5 after each move, and the 30th update is the first to return false.
 */
package com.fenrobex.entity.particle;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ParticleTest {

    @Test
    void movesUntilItsLifetimeEndsAndFadesWithAge() {
        Particle particle = new Particle(0, 0, 0, 1, -1, 0, 255, 0, 0, 200, 30, 3, 0.5f);
        for (int i = 0; i < 15; i++) {
            assertTrue(particle.update());
        }
        // After 15 of the particle's updates, x has moved 15 × 1 and alpha reads 100.
        assertEquals(100, particle.getCurrentAlpha());
        assertEquals(15f, particle.x);
        // gravity changes the speed after each move: -1, -0.5, 0, ... summed over 15 moves
        assertEquals(37.5f, particle.y);
        for (int i = 15; i < 29; i++) {
            assertTrue(particle.update());
        }
        // The 30th update ends the life and does not move the particle, so x stays at 29 and alpha
        // reaches 0.
        assertFalse(particle.update());
        assertEquals(29f, particle.x);
        assertEquals(0, particle.getCurrentAlpha());
    }
}
