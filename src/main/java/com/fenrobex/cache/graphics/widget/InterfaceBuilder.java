package com.fenrobex.cache.graphics.widget;

import com.fenrobex.cache.graphics.SpriteCache;
import com.fenrobex.draw.widget.components.Rasterizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an interface whose root container has the start id. build() makes the content with ids
 * from nextInterface() in call order and places each with child(x, y); load() creates the root
 * and gives it the children in the order they were placed.
 */
public abstract class InterfaceBuilder extends Widget {
    private final int startId;
    private int nextId;
    private final List<int[]> placed = new ArrayList<>();

    public InterfaceBuilder(int startId) {
        this.startId = startId;
        this.nextId = startId;
    }

    public abstract void build();

    public void load() {
        Widget root = addTabInterface(startId);
        placed.clear();
        nextId = startId;
        build();
        root.totalChildren(placed.size());
        for (int i = 0; i < placed.size(); i++) {
            root.child(i, placed.get(i)[0], placed.get(i)[1], placed.get(i)[2]);
        }
    }

    public int nextInterface() {
        return ++nextId;
    }

    public int lastInterface() {
        return nextId;
    }

    /** The next call to nextInterface() returns id. */
    public void setNextInterfaceId(int id) {
        nextId = id - 1;
    }

    /** Places the widget made last at (x, y) of the root. */
    public void child(int x, int y) {
        child(nextId, x, y);
    }

    public void child(int id, int x, int y) {
        placed.add(new int[]{id, x, y});
    }

    /** A close button; see Widget.closeButton. */
    public void addClose(int id, int spriteId, int hoverSpriteId, boolean closesParent) {
        closeButton(id, spriteId, hoverSpriteId, closesParent);
    }

    /** The title of an interface: bold, orange, centred. */
    public void addTitleText(int id, String text) {
        addText(id, text, fonts, 2, 0xFF981F, true, true);
    }

    /**
     * A button width x height showing the second sprite while config configId equals value; a
     * click (optionType action) sets it. parentId is where the button belongs.
     */
    public void addConfigButton(int id, int parentId, int spriteId, int selectedSpriteId, int width, int height,
                                String tooltip, int value, int action, int configId) {
        Widget button = addSprite(id, spriteId);
        button.parent = parentId;
        button.disabledSprite = SpriteCache.get(selectedSpriteId);
        button.width = width;
        button.height = height;
        button.tooltip = tooltip;
        button.optionType = action;
        button.valueIndexArray = new int[][]{{5, configId, 0}};
        button.valueCompareType = new int[]{1};
        button.requiredValues = new int[]{value};
    }

    /** A filled rectangle width x height, hoverColor while hovered, at the given opacity (0 opaque). */
    public void drawPixels(int id, int width, int height, int color, int hoverColor, int opacity) {
        Widget box = addRectangle(id, width, height, color, opacity, true);
        box.defaultHoverColor = hoverColor;
    }

    /** A rectangle, filled or outlined, at the given opacity (0 opaque). */
    public Widget addRectangle(int id, int width, int height, int color, int opacity, boolean filled) {
        Widget box = addTabInterface(id);
        box.type = 3;
        box.width = width;
        box.height = height;
        box.textColour = color;
        box.opacity = opacity;
        box.filled = filled;
        return box;
    }

    /** A frame: two dark outlines around a translucent black inside. */
    public void addBorder(int id, int width, int height) {
        Widget border = addRectangle(id, width, height, 0, 0, false);
        border.type = 14;
        border.rasterizerType = Rasterizer.RasterizerType.OUTLINE;
        border.outerBorder = 0x0E0E0C;
        border.innerBorder = 0x474745;
        border.background = 0;
    }

    /** A panel background width x height, with a thin frame where thin is set. */
    public void addBackgroundImage(int id, int width, int height, boolean thin) {
        Widget panel = addRectangle(id, width, height, 0, 0, true);
        panel.type = 900;
        panel.thin = thin;
    }
}
