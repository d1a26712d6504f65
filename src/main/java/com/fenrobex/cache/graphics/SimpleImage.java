package com.fenrobex.cache.graphics;

import com.fenrobex.draw.Rasterizer2D;

/**
 * A sprite: width * height pixels in 0xAARRGGBB, where alpha 0 is transparent. Every draw call
 * keeps to the Rasterizer2D clip.
 */
public class SimpleImage {
    public int[] pixels;
    public int width;
    public int height;
    /**
     * The width the sprite was made for; item icons of stackable items say 33 here.
     */
    public int max_width;

    public SimpleImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.max_width = width;
        this.pixels = new int[width * height];
    }

    /**
     * Draws every pixel with alpha times its own alpha (perPixelAlpha), or with alpha alone for
     * every pixel that is not transparent. skipColor (an RGB value, or -1 for none) is not drawn.
     */
    private void draw(int x, int y, int alpha, boolean perPixelAlpha, int skipColor) {
        int left = Math.max(x, Rasterizer2D.xClipStart);
        int top = Math.max(y, Rasterizer2D.yClipStart);
        int right = Math.min(x + width, Rasterizer2D.xClipEnd);
        int bottom = Math.min(y + height, Rasterizer2D.yClipEnd);
        for (int row = top; row < bottom; row++) {
            for (int column = left; column < right; column++) {
                int pixel = pixels[(column - x) + (row - y) * width];
                int pixelAlpha = pixel >>> 24;
                if (pixelAlpha == 0 || (pixel & 0xFFFFFF) == skipColor) {
                    continue;
                }
                int drawAlpha = perPixelAlpha ? alpha * pixelAlpha / 255 : alpha;
                Rasterizer2D.drawAlpha(Rasterizer2D.pixels, column + row * Rasterizer2D.width, pixel, drawAlpha);
            }
        }
    }

    public void drawSprite(int x, int y) {
        draw(x, y, 255, false, -1);
    }

    /**
     * Draws the sprite without the pixels of the given colour.
     */
    public void drawSprite(int x, int y, int transparentColor) {
        draw(x, y, 255, false, transparentColor & 0xFFFFFF);
    }

    public void drawSprite1(int x, int y) {
        draw(x, y, 255, false, -1);
    }

    /**
     * Draws the sprite at the given alpha; perPixelAlpha also applies each pixel's own alpha.
     */
    public void drawSprite1(int x, int y, int alpha, boolean perPixelAlpha) {
        draw(x, y, alpha, perPixelAlpha, -1);
    }

    public void drawAdvancedSprite(int x, int y) {
        draw(x, y, 255, true, -1);
    }

    public void drawAdvancedSprite(int x, int y, int opacity) {
        draw(x, y, opacity, true, -1);
    }

    public void draw_transparent(int x, int y, int alpha) {
        draw(x, y, alpha, false, -1);
    }

    /**
     * Draws the sprite with every drawn pixel tinted half way to the colour.
     */
    public void draw_highlighted(int x, int y, int color) {
        SimpleImage tinted = new SimpleImage(width, height);
        for (int i = 0; i < pixels.length; i++) {
            tinted.pixels[i] = (pixels[i] & 0xFF000000) | Rasterizer2D.blend(pixels[i], color, 128);
        }
        tinted.drawSprite(x, y);
    }

    /**
     * Draws the sprite and a one-pixel outline of the colour around its drawn pixels.
     */
    public void drawSpriteWithOutline(int x, int y, int color, boolean perPixelAlpha) {
        for (int row = -1; row <= height; row++) {
            for (int column = -1; column <= width; column++) {
                if (!isDrawn(column, row) && (isDrawn(column - 1, row) || isDrawn(column + 1, row)
                        || isDrawn(column, row - 1) || isDrawn(column, row + 1))) {
                    Rasterizer2D.drawPixel(x + column, y + row, color, 255);
                }
            }
        }
        draw(x, y, 255, perPixelAlpha, -1);
    }

    private boolean isDrawn(int column, int row) {
        return column >= 0 && row >= 0 && column < width && row < height && (pixels[column + row * width] >>> 24) != 0;
    }
}
