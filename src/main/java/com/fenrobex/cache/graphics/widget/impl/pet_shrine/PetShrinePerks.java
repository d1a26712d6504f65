/*
 * Builds the perk pool page: the same frame and tabs as the other shrine pages, a 472x210 scroll
 * pane of 20 perk rows, and a header with rating sprites, a rating value, a pet name and an item
 * container. Row widgets go into the pane through explicit slot indices, while everything else is
 * positioned by the child call that follows each add.
 */
package com.fenrobex.cache.graphics.widget.impl.pet_shrine;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;
import com.fenrobex.cache.graphics.widget.Widget;

public class PetShrinePerks extends InterfaceBuilder {

    public PetShrinePerks() {
        super(115125);
    }

    @Override
    public void build() {
        addSprite(nextInterface(), 2544);
        child(10,10);

        addText(nextInterface(), "Pet Shrine", fonts, 2, 0xFF9040, true, true);
        child(250,20);

        addClose(nextInterface(), 24,25,false);
        child(482, 19);

        hoverButton(nextInterface(), "Overview", 2552,2553);
        child(72,79);

        addText(nextInterface(), "Overview", fonts, 1, 0xFF8624, true, true);
        child(143,82);

        // Both sprites are 2553, marking Perk Pool as the current page.
        hoverButton(nextInterface(), "Perk Pool", 2553, 2553);
        child(213,79);

        addText(nextInterface(), "Perk Pool", fonts, 1, 0xFF8624, true, true);
        child(281,82);

        hoverButton(nextInterface(), "Roll Perks", 2552, 2553);
        child(355,79);

        addText(nextInterface(), "Roll Perks", fonts, 1, 0xFF8624, true, true);
        child(425,82);

        int scrollId = nextInterface();
        Widget information = addTabInterface(scrollId);
        child(10, 105);
        information.width = 472;
        information.height = 210;

        // Three slots per row (i*3 to i*3+2) fill the totalChildren(rowCount*3) = 60 slots, and
        // scrollMax is 20*45 = 900, so the 210 px pane scrolls.
        int rowCount = 20;
        int spacing = 45;
        int startY = 0;
        int x = 10;

        information.scrollMax = startY + (rowCount * spacing);
        information.totalChildren(rowCount * 3);

        for (int i = 0; i < rowCount; i++) {
            int buttonId = nextInterface();
            addSprites(buttonId, 2554,2555);
            information.child(i * 3, buttonId, x, startY + (i * spacing));

            int textId2 = nextInterface();
            addText(textId2, "" + textId2, fonts, 0, 0xB5B0B0, true, false);
            information.child(i * 3 + 1, textId2, x + 289, startY + 14 + (i * spacing));

            int textId = nextInterface();
            addText(textId, "" + textId, fonts, 1, 0xB5B0B0, true, true);
            information.child(i * 3 + 2, textId, x + 58, startY + 12 + (i * spacing));
        }

        addSprites(nextInterface(), new int[] {
                2547,2548, 2549,2550,2551
        });
        child(422,53);

        // The rating value and the pet name start as their own id strings, unlike the fixed "5"
        // and the fixed name on the overview and roll pages.
        int ratingAmountId = nextInterface();
        addText(ratingAmountId, "" + ratingAmountId, fonts, 2, 0x000000, true, false);

        child(458,55);

        int petNameId = nextInterface();
        addText(petNameId, "" + petNameId, fonts, 1, 0xFF9040, true, true);
        child(129,48);

        int ratingLabelId = nextInterface();
        addText(ratingLabelId, "Rating", fonts, 1, 0xFF9040, true, true);
        child(391,55);

        addContainer(nextInterface(), 0,4, 7,7,3,0, false, false, false, new String[0]);
        // x and startY still hold the loop values 10 and 0, so this resolves to (28, 55), the
        // container position used on the other pages.
        child(x + 18,startY + 55);
    }
}
