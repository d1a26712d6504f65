/*
 * Builds the world map window, interface 22911, as a stack of children: an opaque fill, a
 * background sprite sized to 512 by 335, the dark map area, the close button, a search input and a
 * footer row of four hover buttons. Children are appended in call order, so MAP_AREA_CHILD_INDEX
 * relies on the map area being the third one added. The footer buttons are created under fixed
 * public ids rather than sequential ones.
 */
package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;
import com.fenrobex.cache.graphics.widget.Widget;

public class WorldMapWidget extends InterfaceBuilder {

    public static final int WORLD_MAP_INTERFACE_ID = 22911;
    /**
     * This is the index of the map area rectangle among the children. It stays 2 only while
     * exactly two children are added before it in build.
     */
    public static final int MAP_AREA_CHILD_INDEX = 2;
    public static final int WORLD_MAP_CENTER_BUTTON_ID = 22920;
    public static final int WORLD_MAP_ZOOM_IN_BUTTON_ID = 22921;
    public static final int WORLD_MAP_ZOOM_OUT_BUTTON_ID = 22922;
    public static final int WORLD_MAP_TELEPORT_MENU_BUTTON_ID = 22923;
    /** Text input field for map search filter. */
    public static final int WORLD_MAP_SEARCH_INPUT_ID = 22916;

    private static final int WIDTH = 512;
    private static final int HEIGHT = 335;
    private static final int TITLE_BAR = 28;
    private static final int MAP_INSET = 5;
    private static final int MAP_AREA_W = WIDTH - 2 * MAP_INSET;
    private static final int MAP_AREA_H = 262;
    /** Map widget height for cached world map (add 31 px). */
    private static final int MAP_AREA_H_EXPANDED = 293;
    private static final int MAP_AREA_Y = 6;
    /**
     * The map content ends at 6 + 293 = 299. The footer row is then at 321 and the footer buttons
     * at 321 - 17 = 304.
     */
    private static final int MAP_CONTENT_BOTTOM = MAP_AREA_Y + MAP_AREA_H_EXPANDED;
    /** Footer row Y (tab bar). */
    private static final int FOOTER_ROW_Y = MAP_CONTENT_BOTTOM + 22;
    private static final int BACKGROUND_SPRITE_ID = 2583;
    private static final int CLOSE_SPRITE_ID = 525;
    private static final int CLOSE_HOVER_SPRITE_ID = 526;
    private static final int CENTER_SPRITE_ID = 339;
    private static final int CENTER_HOVER_SPRITE_ID = 1328;
    private static final int ZOOM_IN_SPRITE_ID = 2584;
    private static final int ZOOM_IN_HOVER_SPRITE_ID = 2586;
    private static final int ZOOM_OUT_SPRITE_ID = 2585;
    private static final int ZOOM_OUT_HOVER_SPRITE_ID = 2587;
    private static final int TELEPORT_MENU_SPRITE_ID = 2588;
    private static final int TELEPORT_MENU_HOVER_SPRITE_ID = 2589;
    private static final int OPAQUE_BG = 0xff14181c;

    public WorldMapWidget() {
        super(WORLD_MAP_INTERFACE_ID);
    }

    @Override
    public void build() {
        // Child 0: Full opaque background
        addRectangle(nextInterface(), WIDTH, HEIGHT, OPAQUE_BG, 0, true);
        child(0, 0);

        // Background sprite drawn over the opaque fill
        int bgId = nextInterface();
        Widget.addSprite(bgId, BACKGROUND_SPRITE_ID);
        // The sprite's size is overwritten after creation so it spans the whole window, matching
        // the fill beneath it.
        Widget.cache[bgId].width = WIDTH;
        Widget.cache[bgId].height = HEIGHT;
        child(0, 0);

        // Child 2: Map content area background
        addRectangle(nextInterface(), MAP_AREA_W, MAP_AREA_H_EXPANDED, 0x252830, 0, true);
        child(MAP_INSET, MAP_AREA_Y);

        // Child 3: Header - close button
        closeButton(nextInterface(), CLOSE_SPRITE_ID, CLOSE_HOVER_SPRITE_ID, false);
        // The title bar is 28 high, so the close button sits at y 28 / 2 - 6 = 8.
        child(478, TITLE_BAR / 2 - 6);
        // Search text field so teleports can be found
        Widget.addInputField(WORLD_MAP_SEARCH_INPUT_ID, 48, 0xFFFFFF, "", 200, 18, false, false, "");
        child(WORLD_MAP_SEARCH_INPUT_ID, MAP_INSET + 4, 36);

        // Footer row: Teleport menu (left), Center, Zoom in, Zoom out (right) - single row
        final int FOOTER_BUTTONS_Y = FOOTER_ROW_Y - 17;
        // The Center button sits at 512 / 2 + 10 = 266, and each later button is 40 further right,
        // so Zoom in is at 306 and Zoom out at 346. The Teleport menu button stays at the left
        // edge, x 6.
        int footerSpacing = 40;
        final int TELEPORT_MENU_X = MAP_INSET + 1;   // left
        final int CENTER_X = WIDTH / 2 + 10;         // right cluster
        final int ZOOM_IN_X = CENTER_X + footerSpacing;
        final int ZOOM_OUT_X = ZOOM_IN_X + footerSpacing;

        // Setting the next id first means the button is created under the public constant rather
        // than the next sequential id, so code that uses these constants matches the widget built
        // here.
        setNextInterfaceId(WORLD_MAP_TELEPORT_MENU_BUTTON_ID);
        Widget.hoverButton(nextInterface(), "Teleport menu", TELEPORT_MENU_SPRITE_ID, TELEPORT_MENU_HOVER_SPRITE_ID);
        child(TELEPORT_MENU_X, FOOTER_BUTTONS_Y);

        setNextInterfaceId(WORLD_MAP_CENTER_BUTTON_ID);
        Widget.hoverButton(nextInterface(), "Center position", CENTER_SPRITE_ID, CENTER_HOVER_SPRITE_ID);
        child(CENTER_X, FOOTER_BUTTONS_Y);

        setNextInterfaceId(WORLD_MAP_ZOOM_IN_BUTTON_ID);
        Widget.hoverButton(nextInterface(), "Zoom in", ZOOM_IN_SPRITE_ID, ZOOM_IN_HOVER_SPRITE_ID);
        child(ZOOM_IN_X, FOOTER_BUTTONS_Y);

        setNextInterfaceId(WORLD_MAP_ZOOM_OUT_BUTTON_ID);
        Widget.hoverButton(nextInterface(), "Zoom out", ZOOM_OUT_SPRITE_ID, ZOOM_OUT_HOVER_SPRITE_ID);
        child(ZOOM_OUT_X, FOOTER_BUTTONS_Y);
    }
}
