package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

/**
 * Builds Slayer task picker 93640 with a scrolling 4-column grid of 52 task buttons and an NPC
 * preview panel.
 */
public class SlayerTaskPickWidget extends Widget {

    public static void unpack(AdvancedFont[] font) {
        Widget widget = addTabInterface(93640);
        addSprite(93641, 1463);
        closeButton(93642, 142, 143, false);
        addText(93643, "Slayer Task Picker", font, 2, 0xFF8624, true, true);
        hoverButton(93644, 1466,1467, "Confirm", 3, 0x37B514, "Confirm",false);
        addNPCWidget(93960,750,true);
        addText(93961,"Abyssal Demon", font, 1, 0xFF8624, true, true);
        addText(93962,"Slayer level: 82", font, 1, 0xFF8624, true, false);
        addText(93963,"Max hit: 42", font, 1, 0xFF8624, true, false);
        addText(93964,"Health: 4000", font, 1, 0xFF8624, true, false);

        // The scroll holds 105 children. Slots 0 to 103 hold the 52 button and label pairs and
        // slot 104 holds the container, so the count must be 2 * totalItems + 1. Slot 104 comes
        // last, so the container is drawn over every button.
        Widget scroll = addInterface(93645);
        scroll.newScroller = false;
        scroll.isScroll = true;

        // Calculate grid layout for 4 columns and dynamic rows
        int totalItems = 52;
        int columns = 4;
        // 52 / 4 gives 13 rows.
        int rows = (int) Math.ceil(totalItems / (double) columns);
        
        // Grid configuration (minimized padding at top)
        int padding = 10;
        int paddingLeft = 5;
        int paddingTop = 5; // Minimal padding at top
        int xSpacing = 5; // Space between columns
        int ySpacing = 5; // Space between rows
        int scrollWidth = 341;
        int scrollHeight = 240;
        
        int xStart = paddingLeft;
        int yStart = paddingTop;
        
        scroll.width = scrollWidth;
        scroll.height = scrollHeight;
        
        // Calculate max scroll height based on content (46 is button height)
        int contentHeight = (rows * (46 + ySpacing)) + padding;
        scroll.scrollMax = Math.max(contentHeight, scrollHeight); // Ensure minimum scrollable height

        // Calculate how many children we need: 52 * 2 (button + text) + 1 (container) = 105 children
        scroll.totalChildren(105);

        // Create a single container for all items
        addContainer(93854, 0, columns, rows, 51, 19, 0, false, true, true, new String[0]);

        // Position the container in the last slot (104)
        scroll.children(104, 93854, 30, 5);

        // Position buttons and text labels
        for (int i = 0; i < totalItems; i++) {
            // Button IDs count up from 93646 and label IDs from 93750. The two ranges stay apart
            // only while totalItems is at most 104.
            int row = i / columns;
            int col = i % columns;
            
            // Buttons are 79 px wide with a 5 px gap, so columns sit at x 5, 89, 173 and 257, and
            // rows step 51 px from y 5 to 617. Each label sits at x + 39 (79 / 2 in integer
            // division) and y + 31.
            int x = xStart + col * (79 + xSpacing);
            int y = yStart + row * (46 + ySpacing);
            
            // Add button with hover text
            hoverButton(93646 + i, 1464, 1465, "Select", 3, 0x37B514, "",false);
            
            // Add text label "Abyssal Demon" on the button
            addText(93750 + i, "Abyssal Demon", font, 0, 0xFF8624, true, true);
            
            // Position the button first (slot 2i)
            scroll.children(i * 2, 93646 + i, x, y);
            
            // Position the text label second (slot 2i+1) - centered on the button
            scroll.children(i * 2 + 1, 93750 + i, x + (79 / 2), y + 23 + 8);
        }

        widget.totalChildren(10);
        widget.child(0, 93641,15,15);
        widget.child(1, 93642,479,22);
        widget.child(2, 93643,260,24);
        widget.child(3, 93644,403,260);
        widget.child(4, 93960,377,45);
        widget.child(5, 93961,442,135);
        widget.child(6, 93962,442,170);
        widget.child(7, 93963,442,200);
        widget.child(8, 93964,442,230);
        widget.child(9, 93645,20,50); // scroll list interface
    }
}
