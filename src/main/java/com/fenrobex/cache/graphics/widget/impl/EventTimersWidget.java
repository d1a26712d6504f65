/*
 * Builds two tab interfaces: an event list 21609 with a scrolling pane 21610, and an
 * event-information panel 19829. events registers every component first, then sets the parent's
 * child count and places each one by id, x, y and slot. The scroll pane holds ten repeated
 * entries. Their IDs, slots and y offsets all come from the entry index i and the constants below,
 * so changing MAX_ENTRIES or COMPONENTS_PER_ENTRY moves all three together.
 */
package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

public class EventTimersWidget extends Widget {
    
    // Constants for the event timers widget
    public static final int MAX_ENTRIES = 10;
    /**
     * Entry i owns IDs 21619+4i to 21622+4i; the ten entries end at 21658, just before the fixed
     * IDs 21659 and 21660.
     */
    public static final int ENTRY_BASE_ID = 21619;
    private static final int COMPONENTS_PER_ENTRY = 4; // button, text1, text2, progress bar
    /**
     * Vertical pixel step between entries in the scroll pane; entry 9 starts at y=450.
     */
    private static final int ENTRY_HEIGHT = 50; // height of each entry
    
    public static void unpack(AdvancedFont[] font) {
        events(font);
        eventInfo(font);
    }

    private static void events(AdvancedFont[] font) {
        Widget widget = addTabInterface(21609);
        Widget scrolls = addTabInterface(21610);

        // Calculate total children for scroll widget (10 entries * 4 components each)
        int totalScrollChildren = MAX_ENTRIES * COMPONENTS_PER_ENTRY;
        
        // 196px is the visible height; scrollMax 500 covers the last entry, whose progress bar
        // sits at 35+450=485.
        scrolls.height = 196;
        scrolls.scrollMax = 500;
        scrolls.width = 173;

        addSprite(21611, 2081); // background

        addButton(21612, 2084, "View Events");
        addButton(21613, 2086, "View Diversions");

        // These two sprite components are placed later at the same spots as buttons 21612 and
        // 21613, in higher slot numbers.
        addSprites(21659, 2084, 2085);
        addSprites(21660, 2086, 2087);

        addSprites(21614, 2180, 2179);
        addSprites(21615, 2180, 2179);

        addText(21616, "Kronix Events", font, 2, 0xFF981F, false, true);
        addText(21617, "Bonus XP", font, 1, 0xFF981F, false, true);
        addText(21618, "Double Drops", font, 1, 0xFF981F, false, true);

        // Create the individual entries
        for (int i = 0; i < MAX_ENTRIES; i++) {
            // Example: i=3 gives baseId 21631, so the button is 21631, the texts are 21632-21633
            // and the progress bar is 21634.
            int baseId = ENTRY_BASE_ID + (i * COMPONENTS_PER_ENTRY);

            // Button for the timer entry
            hoverButton(baseId, "View", 2082, 2083);

            // Text for vote boss progress (top line)
            addText(baseId + 1, "Vote Boss: 72/400", font, 1, 0xFFFFFF, true, true);
            
            // Text for status (bottom line)
            addText(baseId + 2, "Active text", font, 1, 0xFFFFFF, true, true);

            // Progress bar beneath the text
            drawProgressBar(baseId + 3, 148, 7, 50, 0, 0);
        }

        // Eleven slots, 0-10, one per setBounds call below; the scroll pane 21610 takes slot 1.
        widget.totalChildren(11);
        setBounds(21611, 6, 52, 0, widget);

        setBounds(21610, 1, 58, 1, widget);
        setBounds(21612, 7, 36, 2, widget);
        setBounds(21613, 63, 36, 3, widget);
        setBounds(21659, 7, 36, 4, widget);
        setBounds(21660, 63, 36, 5, widget);
        setBounds(21614, 7, 16, 6, widget);
        setBounds(21615, 91, 16, 7, widget);
        setBounds(21616, 50, 2, 8, widget);
        setBounds(21617, 22, 18, 9, widget);
        setBounds(21618, 96, 18, 10, widget);

        // Setup the scroll entries
        scrolls.totalChildren(totalScrollChildren);
        for (int i = 0; i < MAX_ENTRIES; i++) {
            int baseId = ENTRY_BASE_ID + (i * COMPONENTS_PER_ENTRY);
            int xOffset = 12;
            int yOffset = i * ENTRY_HEIGHT;

            // Slot index 4i+k mirrors the ID offset baseId+k, so entry 3's status text 21633 lands
            // in slot 14 at (90,170).
            setBounds(baseId, xOffset, 2 + yOffset, i * COMPONENTS_PER_ENTRY, scrolls); // button
            setBounds(baseId + 1, 78 + xOffset, 7 + yOffset, (i * COMPONENTS_PER_ENTRY) + 1, scrolls); // vote boss text
            setBounds(baseId + 2, 78 + xOffset, 20 + yOffset, (i * COMPONENTS_PER_ENTRY) + 2, scrolls); // status text
            setBounds(baseId + 3, 3 + xOffset, 35 + yOffset, (i * COMPONENTS_PER_ENTRY) + 3, scrolls); // progress bar
        }
    }

    private static void eventInfo(AdvancedFont[] font) {
        Widget widget = addTabInterface(19829);

        addSprite(19830, 2181);
        addText(19831, "Event Information", font, 2, 0xFF981F, false, true);
        closeButton(19832, 142, 143, true);
        addText(19833, "Event name", font, 2, 0xFF9B0F, true, true);
        addText(19834,"Start:", font, 1, 0xFFFFFF, true, true);
        addText(19835, "Time", font, 1, 0xFF9B0F, true, true);
        addText(19836,"End:", font, 1, 0xFFFFFF, true, true);
        addText(19837, "Time", font, 1, 0xFF9B0F, true, true);
        addText(19838, "Description:", font, 1, 0xFFFFFF, true, true);
        addText(19839, "Lorem ipsum cyka blyat\\ntvoje mama vypada jak drak", font, 1, 0xFF9B0F, true, true);
        addText(19840, "Location:", font, 1, 0xFFFFFF, true, true);
        addText(19841, "N/A", font, 1, 0xFF9B0F, true, true);

        // Twelve slots, 0-11, one per setBounds call below.
        widget.totalChildren(12);

        setBounds(19830, 6, 26, 0, widget);
        setBounds(19831, 35, 6, 1, widget);
        setBounds(19832, 163, 3, 2, widget);

        // Shared x for all label and value text in the info panel.
        int infoLeft = 95;

        setBounds(19833, infoLeft, 35, 3, widget);
        setBounds(19834, infoLeft, 65, 4, widget);
        setBounds(19835, infoLeft, 80, 5, widget);
        setBounds(19836, infoLeft, 100, 6, widget);
        setBounds(19837, infoLeft, 115, 7, widget);
        setBounds(19838, infoLeft, 170, 8, widget);
        setBounds(19839, infoLeft, 185, 9, widget);

        // The location lines take the last two slots but sit at y 135 and 150, between the End
        // time (115) and the Description (170).
        setBounds(19840, infoLeft, 135, 10, widget);
        setBounds(19841, infoLeft, 150, 11, widget);
    }
}
