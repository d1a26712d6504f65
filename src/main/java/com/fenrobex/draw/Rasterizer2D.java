package com.fenrobex.draw;

/**
 * The 2D drawing area: one int per pixel (0xAARRGGBB; drawing writes opaque pixels, 0 is a pixel
 * nothing has been drawn on), a depth value per pixel for the 3D scene, and the clip rectangle
 * that every drawing call keeps to. The clip's end coordinates are exclusive.
 */
public class Rasterizer2D {
    public static int[] pixels;
    public static float[] depth;
    public static int width;
    public static int height;
    public static int xClipStart;
    public static int yClipStart;
    public static int xClipEnd;
    public static int yClipEnd;

    /**
     * Makes the given buffer the drawing area, with the clip covering all of it.
     */
    public static void initDrawingArea(int width, int height, int[] pixels, float[] depth) {
        Rasterizer2D.pixels = pixels;
        Rasterizer2D.depth = depth;
        Rasterizer2D.width = width;
        Rasterizer2D.height = height;
        setDrawingArea(0, 0, width, height);
    }

    /**
     * Sets the clip, kept within the buffer.
     */
    public static void setDrawingArea(int left, int top, int right, int bottom) {
        xClipStart = Math.max(left, 0);
        yClipStart = Math.max(top, 0);
        xClipEnd = Math.min(right, width);
        yClipEnd = Math.min(bottom, height);
    }

    /**
     * Blends colour over the pixel at index: alpha 0 keeps the pixel, 255 or more replaces it. The
     * pixel's own alpha byte is kept, or made opaque where nothing was drawn yet.
     */
    public static void drawAlpha(int[] pixels, int index, int color, int alpha) {
        int old = pixels[index];
        int keptAlpha = (old >>> 24) == 0 ? 0xFF000000 : old & 0xFF000000;
        pixels[index] = keptAlpha | blend(old, color, alpha);
    }

    /**
     * Mixes two RGB colours: alpha 0 gives under, 255 or more gives over.
     */
    public static int blend(int under, int over, int alpha) {
        if (alpha >= 255) {
            return over & 0xFFFFFF;
        }
        if (alpha <= 0) {
            return under & 0xFFFFFF;
        }
        int inverse = 255 - alpha;
        int red = (((over >> 16) & 0xFF) * alpha + ((under >> 16) & 0xFF) * inverse) / 255;
        int green = (((over >> 8) & 0xFF) * alpha + ((under >> 8) & 0xFF) * inverse) / 255;
        int blue = ((over & 0xFF) * alpha + (under & 0xFF) * inverse) / 255;
        return (red << 16) | (green << 8) | blue;
    }

    /**
     * Sets one pixel with the given alpha, if it lies inside the clip.
     */
    public static void drawPixel(int x, int y, int color, int alpha) {
        if (x >= xClipStart && x < xClipEnd && y >= yClipStart && y < yClipEnd) {
            drawAlpha(pixels, x + y * width, color, alpha);
        }
    }

    public static void draw_filled_rect(int x, int y, int width, int height, int color, int alpha) {
        int left = Math.max(x, xClipStart);
        int top = Math.max(y, yClipStart);
        int right = Math.min(x + width, xClipEnd);
        int bottom = Math.min(y + height, yClipEnd);
        for (int row = top; row < bottom; row++) {
            for (int column = left; column < right; column++) {
                drawAlpha(pixels, column + row * Rasterizer2D.width, color, alpha);
            }
        }
    }

    public static void draw_filled_rect(int x, int y, int width, int height, int color) {
        draw_filled_rect(x, y, width, height, color, 255);
    }

    public static void fillRectangle(int x, int y, int width, int height, int color, int alpha) {
        draw_filled_rect(x, y, width, height, color, alpha);
    }

    public static void drawTransparentBox(int x, int y, int width, int height, int color, int alpha) {
        draw_filled_rect(x, y, width, height, color, alpha);
    }

    public static void drawBox(int x, int y, int width, int height, int color) {
        draw_filled_rect(x, y, width, height, color, 255);
    }

    public static void drawPixels(int height, int y, int x, int color, int width) {
        draw_filled_rect(x, y, width, height, color, 255);
    }

    /**
     * A box with a border borderWidth pixels thick, and its inside filled with fillColor at alpha.
     */
    public static void drawBox(int x, int y, int width, int height, int borderWidth, int borderColor, int fillColor, int alpha) {
        draw_filled_rect(x + borderWidth, y + borderWidth, width - borderWidth * 2, height - borderWidth * 2, fillColor, alpha);
        for (int i = 0; i < borderWidth; i++) {
            drawRectangle(x + i, y + i, width - i * 2, height - i * 2, borderColor, 255);
        }
    }

    public static void drawTransparentHorizontalLine(int x, int y, int length, int color, int alpha) {
        draw_filled_rect(x, y, length, 1, color, alpha);
    }

    public static void drawTransparentVerticalLine(int x, int y, int length, int color, int alpha) {
        draw_filled_rect(x, y, 1, length, color, alpha);
    }

    public static void draw_horizontal_line(int x, int y, int length, int color) {
        draw_filled_rect(x, y, length, 1, color, 255);
    }

    /**
     * The one-pixel outline of a rectangle.
     */
    public static void drawRectangle(int x, int y, int width, int height, int color, int alpha) {
        if (width <= 0 || height <= 0) {
            return;
        }
        draw_filled_rect(x, y, width, 1, color, alpha);
        draw_filled_rect(x, y + height - 1, width, 1, color, alpha);
        draw_filled_rect(x, y + 1, 1, height - 2, color, alpha);
        draw_filled_rect(x + width - 1, y + 1, 1, height - 2, color, alpha);
    }

    public static void draw_rect_outline(int x, int y, int width, int height, int color) {
        drawRectangle(x, y, width, height, color, 255);
    }

    public static void drawBoxOutline(int x, int y, int width, int height, int color) {
        drawRectangle(x, y, width, height, color, 255);
    }

    public static void drawTransparentBoxOutline(int x, int y, int width, int height, int color, int alpha) {
        drawRectangle(x, y, width, height, color, alpha);
    }

    public static void fillPixels(int x, int width, int height, int color, int y) {
        drawRectangle(x, y, width, height, color, 255);
    }

    /**
     * Turns the pixels already drawn in the rectangle grey, at brightness scale/256 of their
     * luminance.
     */
    public static void filterGrayscale(int x, int y, int width, int height, int scale) {
        int left = Math.max(x, xClipStart);
        int top = Math.max(y, yClipStart);
        int right = Math.min(x + width, xClipEnd);
        int bottom = Math.min(y + height, yClipEnd);
        for (int row = top; row < bottom; row++) {
            for (int column = left; column < right; column++) {
                int index = column + row * Rasterizer2D.width;
                int pixel = pixels[index];
                int luminance = (((pixel >> 16) & 0xFF) * 77 + ((pixel >> 8) & 0xFF) * 150 + (pixel & 0xFF) * 29) >> 8;
                int grey = Math.min(255, luminance * scale >> 8);
                pixels[index] = (pixel & 0xFF000000) | (grey << 16) | (grey << 8) | grey;
            }
        }
    }

    public static void drawFilledCircle(int centerX, int centerY, int radius, int color, int alpha) {
        for (int dy = -radius; dy <= radius; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                if (dx * dx + dy * dy <= radius * radius) {
                    drawPixel(centerX + dx, centerY + dy, color, alpha);
                }
            }
        }
    }
}
