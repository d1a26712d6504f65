/*
 * Builds a scrolling list screen: a background sprite, title, close button and two column headers
 * sit on the outer interface, while a 472x250 scroll pane holds 106 identical rows. Each component
 * takes a fresh id from nextInterface() and is positioned by the child call right after it, so
 * each add must stay paired with its child call.
 */
package com.fenrobex.cache.graphics.widget.impl.pet_shrine;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;
import com.fenrobex.cache.graphics.widget.Widget;

public class PetShrine extends InterfaceBuilder {

    public PetShrine() {
        super(116585);
    }

    @Override
    public void build() {
        addSprite(nextInterface(), 2543);
        child(10,10);

        addText(nextInterface(), "Pet List", fonts, 2, 0xFF9040, true, true);
        child(250,20);

        addClose(nextInterface(), 24,25,false);
        child(482, 19);

        int scrollId = nextInterface();
        Widget information = addTabInterface(scrollId);
        child(10, 65);
        information.width = 472;
        information.height = 250;

        // Each row uses the five slots i*5 to i*5+4, matching totalChildren(rowCount*5), so
        // changing the widgets per row means changing every multiplier; with a 39 px pitch the
        // scroll height is 106*39 = 4134.
        int rowCount = 106;
        int spacing = 39;
        int startY = 0;
        int x = 10;

        information.scrollMax = startY + (rowCount * spacing);
        information.totalChildren(rowCount * 5);

        for (int i = 0; i < rowCount; i++) {
            int buttonId = nextInterface();
            hoverButton(buttonId, "View", 2545,2546);
            // Row 2, for example, puts its button at y=78 and its sprite stack at y=88.
            information.child(i * 5, buttonId, x, startY + (i * spacing));

            int spriteId = nextInterface();
            addSprites(spriteId,new int[] {
                    2547,2548, 2549,2550,2551
            });
            information.child(i * 5 + 1, spriteId, x + 375, startY + 10 + (i * spacing));

            int textId2 = nextInterface();
            addText(textId2, "" + textId2, fonts, 2, 0x000000, true, false);
            information.child(i * 5 + 2, textId2, x + 411, startY + 12 + (i * spacing));

            int textId = nextInterface();
            addText(textId, "" + textId, fonts, 1, 0xD4C9B4, true, true);
            information.child(i * 5 + 3, textId, x + 135, startY + 12 + (i * spacing));

            int containerId = nextInterface();
            addContainer(containerId, 0, 4, 7, 7, 3, 0, false, false, false, new String[0]);
            information.child(i * 5 + 4, containerId, x + 18, startY + 3 + (i * spacing));

        }
        
        // These headers use the outer child call, not information.child, so they sit fixed above
        // the pane at y=65 instead of scrolling.
        addText(nextInterface(), "Pet Name", fonts, 1, 0xFF9040, true, true);
        child(150, 45);
        
        addText(nextInterface(), "Rating", fonts, 1, 0xFF9040, true, true);
        child(435, 45);
    }
}
