/*
 * Builds an item picker: a background, a close button, a title, a prompt, 25 "Select" hover
 * buttons in a 5 × 5 grid, and one item container laid over the grid. Every component takes its id
 * from nextInterface(), and the child call after it places it. The container's padding and
 * position are worked out from the same grid origin as the buttons.
 */
package com.fenrobex.cache.graphics.widget.impl.invention_widgets;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;

public class InventionItemSelectWidget extends InterfaceBuilder {

    public InventionItemSelectWidget() {
        super(60400);
    }

    @Override
    public void build() {
        int basex = 50;
        int basey = 10;

        addSprite(nextInterface(), 2534);
        child(basex, basey);

        addClose(nextInterface(), 142, 143, false);
        child(basex + 388, basey + 8);

        addText(nextInterface(), "Invention Item Selection", fonts, 2, 0xff9933, false, true);
        child(basex + 125, basey + 10);

        addText(nextInterface(), "Select an item you wish to upgrade...", fonts, 2, 0xff9933, false, true);
        child(basex + 95, basey + 37);

        // Grid origin (83, 75).
        int startX = basex + 33;
        int startY = basey + 65;
        int buttonSpacingX = 73;
        int buttonSpacingY = 53;

        // Button i goes to column i % 5 and row i / 5. For i = 24 that is (83 + 292, 75 + 212) =
        // (375, 287), and it is then drawn 10 px higher, at y = 277.
        for (int i = 0; i < 25; i++) {
            int buttonId = nextInterface();
            int col = i % 5;
            int row = i / 5;
            int x = startX + col * buttonSpacingX;
            int y = startY + row * buttonSpacingY;

            int hovId = 2343;
            int defaultId = 2342;

            hoverButton(buttonId, defaultId, hovId, "Select", 3, 0xff9933, "", false);
            child(x, y - 10);
        }

        int containerSpacingX = 5;
        int containerSpacingY = 5;

        int containerId = nextInterface();
        // The fourth and fifth arguments come out as 5 + 36 = 41 and 5 + 16 = 21.
        addContainer(containerId, 0, 5, 5, containerSpacingX + 36, containerSpacingY + 16, 0, false, false, true);
        // The container sits 9 px right of and 4 px above the grid origin, at (92, 71).
        child(startX + 9, startY - 4);
    }
}
