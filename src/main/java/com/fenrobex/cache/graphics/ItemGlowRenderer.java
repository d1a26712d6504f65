package com.fenrobex.cache.graphics;

import com.fenrobex.draw.Rasterizer2D;
import com.fenrobex.model.content.item.ItemTier;
import com.fenrobex.util.math.MathUtils;

/**
 * Tints only the opaque pixels already drawn in the raster around a 32x32 item slot, so the glow
 * follows the item's shape.
 */
public class ItemGlowRenderer {

    public static void renderGlow(int drawX, int drawY, int glowColor, int radius) {
        final int[] raster = Rasterizer2D.pixels;
        final int width = Rasterizer2D.width;
        if (raster == null || raster.length == 0) return;

        final int clipLeft = Rasterizer2D.xClipStart;
        final int clipRight = Rasterizer2D.xClipEnd;
        final int clipTop = Rasterizer2D.yClipStart;
        final int clipBottom = Rasterizer2D.yClipEnd;
        final int TRANSPARENT_COLOR = 0xFF00FF;

        // Determine the center of the 32x32 item sprite
        // Center based on 32x32 sprite dimensions
        final int centerX = drawX + 32 / 2;
        // For example, drawX = 100 gives centerX = 116.
        final int centerY = drawY + 32 / 2;

        // Adjust loop range to iterate within the glow radius relative to center
        final int startX = Math.max(clipLeft, centerX - radius);
        // The end bounds are exclusive. With centre 116 and radius 20, an unclipped x runs from 96
        // to 135.
        final int endX = Math.min(clipRight, centerX + radius);
        final int startY = Math.max(clipTop, centerY - radius);
        final int endY = Math.min(clipBottom, centerY + radius);

        // The falloff ramp runs from -radius/2 to radius. The centre (d = 0) is already a third of
        // the way along it, so it never gets full strength.
        final float edge0 = -(radius / 2f);

        for (int x = startX; x < endX; x++) {
            for (int y = startY; y < endY; y++) {
                final int index = x + y * width;
                // Catches clip bounds that reach past the pixel array.
                if (index < 0 || index >= raster.length) continue;

                int oldColor = raster[index];
                int existingAlpha = (oldColor >>> 24) & 0xFF;
                int oldColorRGB = oldColor & 0xFFFFFF;

                // Skip transparent background pixels
                final boolean isTransparent = (oldColorRGB == TRANSPARENT_COLOR) || (existingAlpha == 0);

                if (isTransparent)
                    continue;

                // Calculate distance and glow strength
                final float d = MathUtils.dist(x, y, centerX, centerY);
                final float dist = MathUtils.smoothstep(edge0, radius, d);
                final float glowStrength = 1f - dist;

                if (glowStrength < 0.01f) continue; // Skip very faint pixels

                // Determine background brightness to choose blend mode
                int bgBrightness = ((oldColorRGB >> 16) & 0xFF) +
                                    ((oldColorRGB >> 8) & 0xFF) +
                                    (oldColorRGB & 0xFF);
                // This is the sum of three channels (0 to 765). Below 200, an average of about 67,
                // the pixel gets additive blending.
                boolean isDarkBackground = bgBrightness < 200; // Threshold for dark backgrounds

                // Blend based on background darkness
                int newColorRGB;
                if (isDarkBackground) {
                    // Additive blending for dark backgrounds
                    newColorRGB = blendAdditive(oldColorRGB, glowColor, glowStrength);
                } else {
                    // Normal blending for bright backgrounds
                    newColorRGB = blend(oldColorRGB, glowColor, glowStrength);
                }

                // Blend with existing alpha if pixel had partial transparency
                // Use higher alpha for stronger glow visibility
                int glowAlpha = Math.max(existingAlpha, (int)(glowStrength * 150)); // Glow contributes up to 150 alpha
                Rasterizer2D.drawAlpha(raster, index, newColorRGB, Math.min(255, glowAlpha));
            }
        }
    }

    /**
     * Additive blending for glow on dark backgrounds.
     * Adds glow color directly to background for bright, highlighted effect.
     * Boosts the glow more strongly the darker the background is.
     *
     * @param backgroundColor the background color (RGB)
     * @param glowColor the glow color (RGB)
     * @param glowStrength the intensity of the glow (0.0 to 1.0)
     * @return the blended color (RGB)
     */
    private static int blendAdditive(int backgroundColor, int glowColor, float glowStrength) {
        glowStrength = MathUtils.clamp(glowStrength, 0.0f, 1.0f);

        // Extract RGB components
        int bgR = (backgroundColor >> 16) & 0xFF;
        int bgG = (backgroundColor >> 8) & 0xFF;
        int bgB = backgroundColor & 0xFF;

        int glowR = (glowColor >> 16) & 0xFF;
        int glowG = (glowColor >> 8) & 0xFF;
        int glowB = glowColor & 0xFF;

        // Calculate background brightness
        float bgBrightnessAvg = (bgR + bgG + bgB) / 3.0f;

        // Apply boost multiplier for darker backgrounds
        // The darker the background, the more boost needed
        float boostMultiplier = 1.0f;
        // For example, with average 30, glowR 200 and strength 0.5, this adds 200 * 0.5 * 2 = 200
        // to bgR, capped at 255.
        if (bgBrightnessAvg < 60) {
            // Very dark backgrounds get 2x boost
            boostMultiplier = 2.0f;
        } else if (bgBrightnessAvg < 100) {
            // Dark backgrounds get 1.5x boost
            boostMultiplier = 1.5f;
        } else {
            // Mildly dark backgrounds get 1.2x boost
            boostMultiplier = 1.2f;
        }

        // Add glow color directly with strength factor and boost multiplier
        int finalR = Math.min(255, bgR + (int)(glowR * glowStrength * boostMultiplier));
        int finalG = Math.min(255, bgG + (int)(glowG * glowStrength * boostMultiplier));
        int finalB = Math.min(255, bgB + (int)(glowB * glowStrength * boostMultiplier));

        // Return color in RGB format
        return (finalR << 16) | (finalG << 8) | finalB;
    }

    /**
     * Screen blend: each channel can only grow. The result is never darker than the background and
     * never above 255.
     */
    private static int blend(int backgroundColor, int glowColor, float glowStrength) {
        glowStrength = MathUtils.clamp(glowStrength, 0.0f, 1.0f);

        if (glowStrength < 0.01f) {
            return backgroundColor; // Skip very faint pixels
        }

        // Extract RGB components
        int bgR = (backgroundColor >> 16) & 0xFF;
        int bgG = (backgroundColor >> 8) & 0xFF;
        int bgB = backgroundColor & 0xFF;

        int glowR = (glowColor >> 16) & 0xFF;
        int glowG = (glowColor >> 8) & 0xFF;
        int glowB = glowColor & 0xFF;

        // Screen blend mode: result = 1 - (1 - bg) * (1 - glow)
        // Normalize to 0-1 range for blending
        float bgRNorm = bgR / 255.0f;
        float bgGNorm = bgG / 255.0f;
        float bgBNorm = bgB / 255.0f;

        float glowRNorm = (glowR / 255.0f) * glowStrength;
        float glowGNorm = (glowG / 255.0f) * glowStrength;
        float glowBNorm = (glowB / 255.0f) * glowStrength;

        // Apply screen blend
        float finalRNorm = 1.0f - (1.0f - bgRNorm) * (1.0f - glowRNorm);
        float finalGNorm = 1.0f - (1.0f - bgGNorm) * (1.0f - glowGNorm);
        float finalBNorm = 1.0f - (1.0f - bgBNorm) * (1.0f - glowBNorm);

        // Convert back to 0-255 range
        int finalR = (int)(finalRNorm * 255.0f);
        int finalG = (int)(finalGNorm * 255.0f);
        int finalB = (int)(finalBNorm * 255.0f);

        // Clamp values to valid range (safety check)
        finalR = Math.min(255, Math.max(0, finalR));
        finalG = Math.min(255, Math.max(0, finalG));
        finalB = Math.min(255, Math.max(0, finalB));

        // Return color in RGB format
        return (finalR << 16) | (finalG << 8) | finalB;
    }

    public static void renderTierGlow(int drawX, int drawY, ItemTier tier) {
        // A null or NONE tier draws nothing.
        if (tier == null || tier == ItemTier.NONE) {
            return;
        }

        int glowColor = tier.getGlowColor();
        int radius = tier.getGlowRadius();
        renderGlow(drawX, drawY, glowColor, radius);
    }

}
