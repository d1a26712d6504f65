package com.fenrobex.cache.graphics.font;

import com.fenrobex.cache.graphics.SimpleImage;
import com.fenrobex.cache.graphics.SpriteCache;
import com.fenrobex.draw.Rasterizer2D;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * A bitmap font: the glyphs of characters 0-255 rasterized once from a java.awt font, drawn into
 * Rasterizer2D. Text may hold &lt;col=rrggbb&gt; (colour until &lt;/col&gt;) and &lt;img=N&gt;
 * (sprite N drawn inline). y is the baseline; a shadow of -1 means none.
 */
public class AdvancedFont {
    public final int ascent;
    private final int cellHeight;
    private final int[] advances = new int[256];
    private final int[] cellWidths = new int[256];
    private final boolean[][] glyphs = new boolean[256][];

    public AdvancedFont(Font font) {
        Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics metrics = measure.getFontMetrics(font);
        measure.dispose();
        ascent = metrics.getAscent();
        cellHeight = metrics.getAscent() + metrics.getDescent();
        for (int character = 0; character < 256; character++) {
            advances[character] = metrics.charWidth((char) character);
            cellWidths[character] = advances[character] + 2;
            BufferedImage image = new BufferedImage(cellWidths[character], cellHeight, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            graphics.setFont(font);
            graphics.setColor(Color.WHITE);
            graphics.drawString(String.valueOf((char) character), 0, ascent);
            graphics.dispose();
            boolean[] mask = new boolean[cellWidths[character] * cellHeight];
            for (int i = 0; i < mask.length; i++) {
                mask[i] = (image.getRGB(i % cellWidths[character], i / cellWidths[character]) >>> 24) > 127;
            }
            glyphs[character] = mask;
        }
    }

    private static int glyphIndex(char character) {
        return character < 256 ? character : '?';
    }

    /**
     * The end of the tag that starts at index, or -1 where no known tag starts there.
     */
    private static int tagEnd(String text, int index) {
        if (text.startsWith("<col=", index) || text.startsWith("<img=", index) || text.startsWith("</col>", index)) {
            return text.indexOf('>', index);
        }
        return -1;
    }

    private static int imageId(String tag) {
        try {
            return Integer.parseInt(tag.substring(5, tag.length() - 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The drawn width in pixels: colour tags take no room, an image its sprite's width plus one.
     */
    public int getTextWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            int end = tagEnd(text, i);
            if (end != -1) {
                String tag = text.substring(i, end + 1);
                if (tag.startsWith("<img=") && imageId(tag) >= 0) {
                    width += SpriteCache.get(imageId(tag)).width + 1;
                }
                i = end;
            } else {
                width += advances[glyphIndex(text.charAt(i))];
            }
        }
        return width;
    }

    public void draw(String text, int x, int y, int color, int shadow, int alpha) {
        if (text == null) {
            return;
        }
        int current = color;
        for (int i = 0; i < text.length(); i++) {
            int end = tagEnd(text, i);
            if (end != -1) {
                String tag = text.substring(i, end + 1);
                if (tag.startsWith("</col")) {
                    current = color;
                } else if (tag.startsWith("<col=")) {
                    try {
                        current = Integer.parseInt(tag.substring(5, tag.length() - 1), 16);
                    } catch (NumberFormatException ignored) {
                        // an unreadable colour keeps the current one
                    }
                } else if (imageId(tag) >= 0) {
                    SimpleImage sprite = SpriteCache.get(imageId(tag));
                    sprite.drawAdvancedSprite(x, y - sprite.height + 1, alpha);
                    x += sprite.width + 1;
                }
                i = end;
                continue;
            }
            int character = glyphIndex(text.charAt(i));
            if (shadow != -1) {
                drawGlyph(character, x + 1, y + 1, shadow, alpha);
            }
            drawGlyph(character, x, y, current, alpha);
            x += advances[character];
        }
    }

    private void drawGlyph(int character, int x, int y, int color, int alpha) {
        boolean[] mask = glyphs[character];
        int cellWidth = cellWidths[character];
        int top = y - ascent;
        for (int i = 0; i < mask.length; i++) {
            if (mask[i]) {
                Rasterizer2D.drawPixel(x + i % cellWidth, top + i / cellWidth, color, alpha);
            }
        }
    }

    public void draw(String text, int x, int y, int color, int shadow) {
        draw(text, x, y, color, shadow, 255);
    }

    public void draw(String text, int x, int y, int color, boolean shadow) {
        draw(text, x, y, color, shadow ? 0 : -1, 255);
    }

    public void drawCenteredString(String text, int x, int y, int color, int shadow) {
        if (text != null) {
            draw(text, x - getTextWidth(text) / 2, y, color, shadow, 255);
        }
    }

    public void drawCenteredString(String text, int x, int y, int color, boolean shadow) {
        drawCenteredString(text, x, y, color, shadow ? 0 : -1);
    }

    /**
     * Splits text into lines at &lt;br&gt; and line breaks (a newline, or the two characters
     * backslash-n), then wraps each line between words so that it fits the width. A single word
     * wider than the width keeps a line of its own.
     */
    public List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.replace("\\n", "<br>").replace("\n", "<br>").split("<br>", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && getTextWidth(candidate) > width) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /**
     * Draws wrapped text in the box at x, y. hAlign 0, 1, 2 puts each line left, centred or
     * right; vAlign 0, 1, 2 puts the block at the top, middle or bottom. Lines are lineHeight
     * apart, or the font's ascent where lineHeight is 0. Returns the number of lines.
     */
    public int drawLines(String text, int x, int y, int width, int height, int color, int shadow, int hAlign, int vAlign, int lineHeight) {
        if (text == null) {
            return 0;
        }
        List<String> lines = wrap(text, width);
        int step = lineHeight > 0 ? lineHeight : ascent;
        int blockHeight = lines.size() * step;
        int baseline = y + ascent + (vAlign == 1 ? (height - blockHeight) / 2 : vAlign == 2 ? height - blockHeight : 0);
        for (String line : lines) {
            int lineWidth = getTextWidth(line);
            int lineX = x + (hAlign == 1 ? (width - lineWidth) / 2 : hAlign == 2 ? width - lineWidth : 0);
            draw(line, lineX, baseline, color, shadow, 255);
            baseline += step;
        }
        return lines.size();
    }
}
