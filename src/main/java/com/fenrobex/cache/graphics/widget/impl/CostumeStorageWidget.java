/*
 * Builds the costume storage box interface: a background, close button, title and a stored-count
 * text above a scroller that holds one item container with a Withdraw action. Ids are derived from
 * ROOT_ID so the set stays consecutive, and the root places its five children while the scroller
 * places the container at its top-left corner.
 */
package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

public class CostumeStorageWidget extends Widget {

    private static final int ROOT_ID = 39531;
    private static final int BG_ID = ROOT_ID + 1;
    private static final int CLOSE_ID = ROOT_ID + 2;
    private static final int TITLE_ID = ROOT_ID + 3;
    private static final int TOTAL_STORED_TEXT_ID = ROOT_ID + 4;
    private static final int ITEMS_CONTAINER_ID = ROOT_ID + 5;
    private static final int ITEMS_SCROLL_ID = ROOT_ID + 6;

    public static void unpack(AdvancedFont[] font) {
        Widget widget = addTabInterface(ROOT_ID);

        addSprite(BG_ID, 2543);
        closeButton(CLOSE_ID, 142, 143, false);
        addText(TITLE_ID, "Costume Storage Box", font, 2, 0xFF8624, true, true);
        addText(TOTAL_STORED_TEXT_ID, "Total item's stored: 0/25", font, 0, 0xFF8624, true, true);

        int itemsPerRow = 11;
        int totalRows = 50;
        int itemPadX = 10;
        int itemPadY = 11;
        addContainer(ITEMS_CONTAINER_ID, 0, itemsPerRow, totalRows, itemPadX, itemPadY, 0, false, true, true, new String[] {"Withdraw"});

        Widget scroll = addInterface(ITEMS_SCROLL_ID);
        scroll.newScroller = false;
        scroll.isScroll = true;
        scroll.width = 461;
        scroll.height = 255;
        // scrollMax is a fixed 2189 rather than computed from the 50 rows and padding set above.
        scroll.scrollMax = 2189;

        scroll.totalChildren(1);
        scroll.child(0, ITEMS_CONTAINER_ID, 0, 0);

        widget.totalChildren(5);
        widget.child(0, BG_ID, 10, 10);
        widget.child(1, CLOSE_ID, 478, 17);
        widget.child(2, TITLE_ID, 255, 20);
        widget.child(3, TOTAL_STORED_TEXT_ID, 255, 47);
        widget.child(4, ITEMS_SCROLL_ID, 22, 61);
    }
}
