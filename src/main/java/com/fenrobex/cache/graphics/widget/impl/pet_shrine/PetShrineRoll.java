/*
 * Builds the roll page: the shared frame and tabs, the pet header, five perk slot lines, each with
 * a sprite stack and two texts, then an Unlock sprite with a bonus label and description, three
 * Select sprites and a Roll button. Each widget takes the next id from nextInterface() and is
 * positioned by the child call after it, so each add must stay paired with its child call.
 */
package com.fenrobex.cache.graphics.widget.impl.pet_shrine;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;

public class PetShrineRoll extends InterfaceBuilder {

    public PetShrineRoll() {
        super(115500);
    }

    @Override
    public void build() {
        addSprite(nextInterface(), 2561);
        child(10,10);

        addText(nextInterface(), "Pet Shrine", fonts, 2, 0xFF9040, true, true);
        child(250,20);

        addClose(nextInterface(), 24,25,false);
        child(482, 19);

        hoverButton(nextInterface(), "Overview", 2552, 2553);
        child(72,79);

        addText(nextInterface(), "Overview", fonts, 1, 0xFF8624, true, true);
        child(143,82);

        hoverButton(nextInterface(), "Perk Pool", 2552, 2553);
        child(213,79);

        addText(nextInterface(), "Perk Pool", fonts, 1, 0xFF8624, true, true);
        child(281,82);

        // Both sprites are 2553, marking Roll Perks as the current page.
        hoverButton(nextInterface(), "Roll Perks", 2553, 2553);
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

        // The five stacks sit at y=157 to 285, 32 px apart, the same pitch as the text loop below.
        addSprites(nextInterface(),2562, 2563, 2574);
        child(21,157);

        addSprites(nextInterface(),2562, 2563, 2574);
        child(21,189);

        addSprites(nextInterface(),2562, 2563, 2574);
        child(21,221);

        addSprites(nextInterface(),2562, 2563, 2574);
        child(21,253);

        addSprites(nextInterface(),2562, 2563, 2574);
        child(21,285);

        // Text y is startY + 32*i + 52, so row 0 lands at 166 and row 4 at 294, 9 px below each
        // sprite stack; startY and the +52 offset together set that gap.
        int totalText = 5;
        int spacing = 32;
        int startY = 114;

        for (int i = 0; i < totalText; i++) {
            int y = startY + (i * spacing);

            int textId1 = nextInterface();
            // The label joins "Perk Slot " with its own id, and the text at x=230 joins "100%"
            // with its id.
            addText(textId1, "Perk Slot " + textId1 , fonts, 0, 0xB5B0B0, true, false);
            child(60, y + 52);

            int textId2 = nextInterface();
            addText(textId2, "100%" + textId2, fonts, 0, 0xB5B0B0, true, false);
            child(230, y + 52);
        }

        addClickableSprites(nextInterface(), "Unlock", 2570,2571);
        child(306,116);

        addText(nextInterface(), "Pernament Bonus (+20%)", fonts, 0, 0xFF9040, true, true);
        child(401,118);

        // The doubled backslash puts the two characters backslash and n into the string, not a
        // Java newline, so any line breaks depend on how the text widget handles that sequence.
        addText(nextInterface(), "Upgrade your pet's base roll\\nchances for a one-time fee. Does\\nnot apply to other pets.", fonts, 0, 0xFF9040, true, false);
        child(385,174);

        // The three Select sprites share y=219 at x=285, 354 and 424, each with its own sprite
        // pair.
        addClickableSprites(nextInterface(), "Select", 2564, 2565);
        child(285,219);

        addClickableSprites(nextInterface(), "Select",2566,2567);
        child(354,219);

        addClickableSprites(nextInterface(), "Select",2568,2569);
        child(424,219);

        hoverButton(nextInterface(), "Roll",2572,2573);
        child(285,284);

    }
}
