/*
 * Builds the overview page of a three-tab shrine screen: background, title, close button, three
 * tab buttons with labels, a header with rating sprites, a name and an item container, then five
 * lines of two texts plus a Lock sprite. The tabs repeat at the same positions on the perk and
 * roll pages; on each page, that page's own tab uses sprite 2553 for both states, while the other
 * tabs use 2552 and 2553.
 */
package com.fenrobex.cache.graphics.widget.impl.pet_shrine;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;

public class PetShrineOverview extends InterfaceBuilder {

    public PetShrineOverview() {
        super(115050);
    }

    @Override
    public void build() {
        addSprite(nextInterface(), 2544);
        child(10,10);

        addText(nextInterface(), "Pet Shrine", fonts, 2, 0xFF9040, true, true);
        child(250,20);

        addClose(nextInterface(), 24,25,false);
        child(482, 19);

        // Both sprites are 2553, marking this tab as the current page.
        hoverButton(nextInterface(), "Overview", 2553, 2553);
        child(72,79);

        addText(nextInterface(), "Overview", fonts, 1, 0xFF8624, true, true);
        child(143,82);

        hoverButton(nextInterface(), "Perk Pool", 2552, 2553);
        child(213,79);

        addText(nextInterface(), "Perk Pool", fonts, 1, 0xFF8624, true, true);
        child(281,82);

        hoverButton(nextInterface(), "Roll Perks", 2552, 2553);
        child(355,79);

        addText(nextInterface(), "Roll Perks", fonts, 1, 0xFF8624, true, true);
        child(425,82);

        addSprites(nextInterface(), new int[] {
                2547,2548, 2549,2550,2551
        });
        child(422,53);

        addText(nextInterface(), "5", fonts, 2, 0x000000, true, false);
        child(458,55);

        addText(nextInterface(), "Venenatis spiderling", fonts, 1, 0xFF9040, true, true);
        child(129,48);

        addContainer(nextInterface(), 0,4, 7,7,3,0, false, false, false, new String[0]);
        child(28,55);

        addText(nextInterface(), "Rating", fonts, 1, 0xFF9040, true, true);
        child(391,55);

        addSprites(nextInterface(),2558, 2559, 2560);
        child(27,102);

        addSprites(nextInterface(),2558, 2559, 2560);
        child(27,145);

        addSprites(nextInterface(),2558, 2559, 2560);
        child(27,188);

        addSprites(nextInterface(),2558, 2559, 2560);
        child(27,231);

        addSprites(nextInterface(),2558, 2559, 2560);
        child(27,274);

        // Lines run at y = 114 + 43*i, giving 114, 157, 200, 243 and 286, each 12 px below the
        // matching sprite stack placed from 102 to 274, so both pitches must change together.
        int totalText = 5;
        int spacing = 43;
        int startY = 114;

        for (int i = 0; i < totalText; i++) {
            int y = startY + (i * spacing);

            int textId1 = nextInterface();
            addText(textId1, "" + textId1 , fonts, 1, 0xB5B0B0, true, false);
            child(88, y);

            int textId2 = nextInterface();
            addText(textId2, "" + textId2, fonts, 0, 0xB5B0B0, true, false);
            child(315, y);

            int spriteId = nextInterface();
            addClickableSprites(spriteId, "Lock", 2556,2557);
            child(137, y);
        }

    }
}
