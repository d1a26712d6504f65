/*
 * Runs all particles from static shared lists. Configurations are registered under int ids,
 * requestSpawn queues camera-relative spawn points, and spawnPendingParticles turns them into
 * world positions and creates particles up to a cap of 500. updateParticles ages and moves
 * particles and drops expired ones. renderParticles projects each particle onto the 2D raster,
 * skips it when too near, off screen or behind scene depth, and otherwise draws a faded circle.
 * The lists have no locking, so calls from several threads would need outside synchronization.
 */
package com.fenrobex.entity.particle;

import com.fenrobex.draw.Rasterizer2D;
import com.fenrobex.draw.Rasterizer3D;
import com.fenrobex.draw.rasterizer.Clips;
import com.fenrobex.entity.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ParticleSystem {

    private static final boolean DEBUG_DEPTH_TESTING = true;

    public static boolean isDebugEnabled() {
        return DEBUG_DEPTH_TESTING;
    }

    public static final Random random = new Random();
    /**
     * A later registration under the same id replaces the earlier one. Configs are kept by
     * reference, so changing one through its setters affects later spawns but not existing
     * particles, which copy their values at creation.
     */
    private static final Map<Integer, ParticleConfig> definitionConfigs = new HashMap<>();
    private static final List<Particle> activeParticles = new ArrayList<>();
    private static final List<ParticleSpawnRequest> pendingSpawns = new ArrayList<>();
    private static final int MAX_PARTICLES = 500;

    public static void registerDefinition(int definitionId, ParticleConfig config) {
        definitionConfigs.put(definitionId, config);
    }

    /**
     * Unknown ids are dropped silently. The offsets are added to the camera position passed at
     * spawn time, not the current one.
     */
    public static void requestSpawn(int definitionId, int cameraRelX, int cameraRelY, int cameraRelZ) {
        ParticleConfig config = definitionConfigs.get(definitionId);
        if (config != null) {
            pendingSpawns.add(new ParticleSpawnRequest(config, cameraRelX, cameraRelY, cameraRelZ));
        }
    }

    public static void spawnPendingParticles(int cameraX, int cameraY, int cameraZ) {
        if (!pendingSpawns.isEmpty()) {
            for (ParticleSpawnRequest request : pendingSpawns) {
                spawnParticlesAt(request.config,
                        request.cameraRelX + cameraX,
                        request.cameraRelY + cameraY,
                        request.cameraRelZ + cameraZ);
            }
        }
        // The queue is emptied even when the cap stopped spawning, so requests that found no room
        // are lost.
        pendingSpawns.clear();
    }

    private static void spawnParticlesAt(ParticleConfig config, int worldX, int worldY, int worldZ) {
        // The cap is checked before and inside the loop: with 499 active and spawnRate 2, only one
        // particle is added.
        if (activeParticles.size() >= MAX_PARTICLES) {
            return;
        }

        for (int i = 0; i < config.spawnRate && activeParticles.size() < MAX_PARTICLES; i++) {
            // Each axis gets its offset plus a uniform value in [-spreadRadius, spreadRadius);
            // e.g. spread 5 and nextFloat 0.8 add 3.
            float spawnX = worldX + config.offsetX + (random.nextFloat() * 2.0f - 1.0f) * config.spreadRadius;
            float spawnY = worldY + config.offsetY + (random.nextFloat() * 2.0f - 1.0f) * config.spreadRadius;
            float spawnZ = worldZ + config.offsetZ + (random.nextFloat() * 2.0f - 1.0f) * config.spreadRadius;

            float velX = config.minVelocityX + random.nextFloat() * (config.maxVelocityX - config.minVelocityX);
            float velY = config.minVelocityY + random.nextFloat() * (config.maxVelocityY - config.minVelocityY);
            float velZ = config.minVelocityZ + random.nextFloat() * (config.maxVelocityZ - config.minVelocityZ);

            Particle particle = new Particle(
                    spawnX, spawnY, spawnZ,
                    velX, velY, velZ,
                    config.red, config.green, config.blue,
                    config.opacity, config.lifetime,
                    config.size, config.gravity
            );

            activeParticles.add(particle);
        }
    }

    /**
     * The iterator's remove drops expired particles without skipping the next one.
     */
    public static void updateParticles() {
        Iterator<Particle> iterator = activeParticles.iterator();
        while (iterator.hasNext()) {
            Particle particle = iterator.next();
            if (!particle.update()) {
                iterator.remove();
            }
        }
    }

    private static int particleRenderIndex = 0;

    public static void renderParticles(int pitch, int yaw, int roll,
                                       int cameraX, int cameraY, int cameraZ) {
        if (activeParticles.isEmpty()) {
            return;
        }

        // Logs totals to standard output on every call that has particles.
        System.out.println("[PARTICLES] Rendering " + activeParticles.size() + " particles");
        int rendered = 0;
        int culled = 0;

        // The index restarts each frame, and only the particle at index 0 has its culling details
        // logged.
        particleRenderIndex = 0;

        for (Particle particle : activeParticles) {
            if (renderParticle(particle, pitch, yaw, roll, cameraX, cameraY, cameraZ, particleRenderIndex)) {
                rendered++;
            } else {
                culled++;
            }
            particleRenderIndex++;
        }

        System.out.println("[PARTICLES] Rendered: " + rendered + ", Culled: " + culled);
    }

    private static boolean renderParticle(Particle particle, int pitch, int yaw, int roll,
                                          int cameraX, int cameraY, int cameraZ, int particleIndex) {
        try {
            // Float positions are truncated to int, then made relative to the camera.
            int worldX = (int) particle.x;
            int worldY = (int) particle.y;
            int worldZ = (int) particle.z;

            int x = worldX - cameraX;
            int y = worldY - cameraY;
            int z = worldZ - cameraZ;

            int sineYaw = Model.SINE[yaw];
            int cosineYaw = Model.COSINE[yaw];
            int sinePitch = Model.SINE[pitch];
            int cosinePitch = Model.COSINE[pitch];

            // Yaw mixes X and Z, then pitch mixes Y with the new Z; the shift by 16 removes the
            // table values' fixed-point scale. yaw and pitch index the tables directly, so
            // out-of-range angles throw and end in the catch.
            int rotatedX = (z * sineYaw + x * cosineYaw) >> 16;
            int rotatedZ = (z * cosineYaw - x * sineYaw) >> 16;
            int rotatedY = (y * cosinePitch - rotatedZ * sinePitch) >> 16;
            rotatedZ = (y * sinePitch + rotatedZ * cosinePitch) >> 16;

            // Points nearer than 50 or behind the camera are dropped, which also keeps the divisor
            // below well away from zero.
            if (rotatedZ < 50) {
                if (particleIndex == 0) System.out.println("[PARTICLE] Behind camera: rotatedZ=" + rotatedZ);
                return false;
            }

            int centerX = Clips.getClipMidX();
            int centerY = Clips.getClipMidY();
            int zoom = Clips.get3dZoom();

            // E.g. rotatedX 100, zoom 512 and rotatedZ 400 put the point 128 pixels right of the
            // clip centre.
            int screenX = centerX + (rotatedX * zoom) / rotatedZ;
            int screenY = centerY + (rotatedY * zoom) / rotatedZ;

            // Only the centre is tested, so a circle whose centre lies just off screen is culled
            // even if part of it would show.
            if (screenX < 0 || screenX >= Rasterizer2D.width ||
                    screenY < 0 || screenY >= Rasterizer2D.height) {
                if (particleIndex == 0) {
                    System.out.println("[PARTICLE] Off screen: screenX=" + screenX + ", screenY=" + screenY +
                            " (width=" + Rasterizer2D.width + ", height=" + Rasterizer2D.height + ")");
                }
                return false;
            }

            // Size shrinks with distance and is at least 1: size 3 at zoom 512 and depth 400 gives
            // 3.84, truncated to 3.
            int size = (int) ((particle.size * zoom) / rotatedZ);
            if (size < 1) size = 1;

            int alpha = particle.getCurrentAlpha();

            // When the buffer is missing or empty, the occlusion test is skipped and the particle
            // is drawn anyway.
            if (Rasterizer2D.depth != null && Rasterizer2D.depth.length > 0) {
                // Samples a 3x3 block around the centre. Any sample holding geometry (above 0.001)
                // with a smaller value than the particle hides it, so smaller stored values count
                // as nearer on the scale calculateDepth returns.
                float particleDepth = Rasterizer3D.calculateDepth(rotatedZ);

                boolean debugThisParticle = (particleIndex == 0);
                if (debugThisParticle) {
                    System.out.println("[PARTICLE DEPTH CHECK START] particleDepth=" + particleDepth +
                            " (rotatedZ=" + rotatedZ + "), screenX=" + screenX + ", screenY=" + screenY +
                            ", depthBufferSize=" + Rasterizer2D.depth.length);
                }

                // These two feed only the log output, not the result.
                int nonZeroDepthCount = 0;
                float minSceneDepth = Float.MAX_VALUE;

                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int checkX = screenX + dx;
                        int checkY = screenY + dy;

                        if (checkX >= 0 && checkX < Rasterizer2D.width &&
                                checkY >= 0 && checkY < Rasterizer2D.height) {

                            int depthIndex = checkX + checkY * Rasterizer2D.width;
                            // Also guards against a buffer shorter than width times height.
                            if (depthIndex >= 0 && depthIndex < Rasterizer2D.depth.length) {
                                float sceneDepth = Rasterizer2D.depth[depthIndex];

                                if (sceneDepth > 0.001f) {
                                    nonZeroDepthCount++;
                                    if (sceneDepth < minSceneDepth) {
                                        minSceneDepth = sceneDepth;
                                    }
                                }

                                if (sceneDepth > 0.001f && sceneDepth < particleDepth) {
                                    if (debugThisParticle) {
                                        System.out.println("[PARTICLE OCCLUDED] sceneDepth=" + sceneDepth +
                                                " < particleDepth=" + particleDepth + " (rotatedZ=" + rotatedZ + ")");
                                    }
                                    return false;
                                }
                            }
                        }
                    }
                }

                if (debugThisParticle) {
                    if (nonZeroDepthCount > 0) {
                        System.out.println("[PARTICLE VISIBLE] particleDepth=" + particleDepth +
                                " minSceneDepth=" + minSceneDepth + " (rotatedZ=" + rotatedZ +
                                ", found " + nonZeroDepthCount + " depth samples)");
                    } else {
                        System.out.println("[PARTICLE DEPTH WARNING] NO non-zero depth values found in 3x3 sample area around particle! Depth buffer may be cleared.");
                    }
                }
            } else {
                if (particleIndex == 0) {
                    System.out.println("[PARTICLE DEPTH WARNING] Depth buffer is NULL or empty! (depth=" +
                            (Rasterizer2D.depth != null ? "exists" : "null") + ", length=" +
                            (Rasterizer2D.depth != null ? Rasterizer2D.depth.length : 0) + ")");
                }
            }

            // Draws with the faded alpha and the 24-bit colour, not the packed ARGB value.
            Rasterizer2D.drawFilledCircle(screenX, screenY, size, particle.getColor(), alpha);

            return true;

        } catch (Exception e) {
            System.out.println("[PARTICLES] Render error: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clears live particles only; queued spawn requests stay.
     */
    public static void clearParticles() {
        activeParticles.clear();
    }

    public static int getParticleCount() {
        return activeParticles.size();
    }

    /**
     * Keeps a config reference and camera-relative offsets until spawnPendingParticles resolves
     * them.
     */
    private static class ParticleSpawnRequest {
        ParticleConfig config;
        int cameraRelX, cameraRelY, cameraRelZ;

        ParticleSpawnRequest(ParticleConfig config, int cameraRelX, int cameraRelY, int cameraRelZ) {
            this.config = config;
            this.cameraRelX = cameraRelX;
            this.cameraRelY = cameraRelY;
            this.cameraRelZ = cameraRelZ;
        }
    }
}
