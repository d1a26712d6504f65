/*
 * Builds the upgrade station panel. It has a title, a close button, a 480-wide progress bar with a
 * framing sprite, a multi-sprite indicator, two item containers, an Upgrade hover button, and a
 * stats sprite. Below those come 17 two-state bonus sprites and 34 number texts that start at "0".
 * The texts come in pairs: a grey value and, 45 px to its right, a green value on the same row.
 * There is one pair for each bonus sprite, arranged in column groups at x = 65, 215, 430, 72 and
 * 226. Every id comes from nextInterface(), with a child call straight after it, so the order of
 * the blocks fixes the ids.
 */
package com.fenrobex.cache.graphics.widget.impl.invention_widgets;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;

public class InventionUpgradeStatiosWidget extends InterfaceBuilder {

    public InventionUpgradeStatiosWidget() {
        super(90000);
    }

    @Override
    public void build() {
        addSprite(nextInterface(), 2372);
        child(6, 15);

        addText(nextInterface(), "Invention Upgrade Station", fonts, 2, 0xff8624, true, true);
        child(251, 24);

        addClose(nextInterface(), 142, 143, false);
        child(481, 22);

        // The bar is at (15, 51), and the sprite that follows frames it from 2 px up and to the
        // left.
        drawProgressBar(nextInterface(), 480, 75, 0, 0, 0);
        child(15, 51);

        addSprite(nextInterface(), 2380);
        child(13, 49);

        // This text starts empty and is centred at x = 305 on the bar's top band.
        addText(nextInterface(), "", fonts, 0, 0xff8624, true, true);
        child(305, 55);

        // Five sprite ids are given here, compared with two for each bonus slot below.
        addSprites(nextInterface(), 2373, 2374, 2375, 2376, 2377);
        child(437, 52);

        // Both containers sit at y = 58. The first passes 3 and 1 as its third and fourth
        // arguments, and the second passes 1 and 1 and sits at the far right, x = 445.
        addContainer(nextInterface(), 0, 3, 1, 35, 1, 0, false, true, true);
        child(25, 58);

        addContainer(nextInterface(), 0, 1, 1, 35, 1, 0, false, true, true);
        child(445, 58);

        hoverButton(nextInterface(), 2378, 2379, "Upgrade", 3, 0xff9933, "Upgrade", false);
        child(238, 73);

        addSprite(nextInterface(), 2382);
        child(80, 64);

        //Stats
        addSprites(nextInterface(), 2348, 2349, 2350, 2351, 2352, 2353, 2355);
        child(135, 64);

        //Bonus
        addSprites(nextInterface(), 2381, 2355);
        child(85, 166);

        addSprites(nextInterface(), 2381, 2355);
        child(85, 180);

        addSprites(nextInterface(), 2381, 2355);
        child(85, 195);

        addSprites(nextInterface(), 2381, 2355);
        child(85, 209);

        addSprites(nextInterface(), 2381, 2355);
        child(85, 223);

        addSprites(nextInterface(), 2381, 2355);
        child(235, 166);

        addSprites(nextInterface(), 2381, 2355);
        child(235, 180);

        addSprites(nextInterface(), 2381, 2355);
        child(235, 195);

        addSprites(nextInterface(), 2381, 2355);
        child(235, 209);

        addSprites(nextInterface(), 2381, 2355);
        child(235, 223);

        // The third column, at x = 450, has only four rows, with the last one at 213 rather than
        // 209, plus an extra slot at y = 166 to 213.
        addSprites(nextInterface(), 2381, 2355);
        child(450, 166);

        addSprites(nextInterface(), 2381, 2355);
        child(450, 181);

        addSprites(nextInterface(), 2381, 2355);
        child(450, 196);

        addSprites(nextInterface(), 2381, 2355);
        child(450, 213);

        // The lower group has two slots at x = 92 and one at x = 246, at y = 266 and 281.
        addSprites(nextInterface(), 2381, 2355);
        child(92, 266);

        addSprites(nextInterface(), 2381, 2355);
        child(92, 281);

        addSprites(nextInterface(), 2381, 2355);
        child(246, 266);

        //Boosts
        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(65, 167);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(65, 181);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(65, 196);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(65, 210);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(65, 223);

        // The green "Added" values sit 45 px right of the grey ones (65 → 110) on the same rows.
        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(110, 167);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(110, 181);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(110, 196);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(110, 210);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(110, 223);


        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(215, 167);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(215, 181);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(215, 196);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(215, 210);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(215, 223);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(260, 167);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(260, 181);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(260, 196);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(260, 210);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(260, 223);

        // This group has four rows that follow the third sprite column's y values (167, 182, 197,
        // 214).
        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(430, 167);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(430, 182);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(430, 197);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(430, 214);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(475, 167);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(475, 182);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(475, 197);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(475, 214);


        // The lower pairs line up with the sprites at y = 266 and 281: grey at x = 72 and 226,
        // green at x = 117 and 271.
        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(72, 266);

        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(72, 281);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(117, 266);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(117, 281);


        addText(nextInterface(), "0", fonts, 0, 0x83827D, false, true); //Bonus
        child(226, 266);

        addText(nextInterface(), "0", fonts, 0, 0x1FF02D, false, true); //Added
        child(271, 266);

        addText(nextInterface(), "Perk:", fonts, 2, 0xff981f, false, true);
        child(22, 300);

        // The perk text starts with a fixed value.
        addText(nextInterface(), "20% fire arrow", fonts, 1, 0x2CB864, false, true);
        child(60, 300);

        // Two more texts start empty at y = 53, at x = 72 and x = 140, above the containers and
        // the stats sprite.
        addText(nextInterface(), "", fonts, 1, 0xFCD238, false, true);
        child(72, 53);

        addText(nextInterface(), "", fonts, 1, 0xFCD238, false, true);
        child(140, 53);

    }
}
