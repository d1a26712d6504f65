/*
 * Builds the candy workbench panel under the parent id from InventionCandyWorkbenchConstants. It
 * holds a title, a close button, a progress bar with a framing sprite and a "Points" label, two
 * item containers, an icon, and a Confirm hover button with its cost text. Each component takes
 * the next id from nextInterface(), and the child call that follows places it.
 */
package com.fenrobex.cache.graphics.widget.impl.invention_widgets;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;

import static com.fenrobex.cache.graphics.widget.impl.invention_widgets.InventionCandyWorkbenchConstants.*;

public class InventionCandyWorkbench extends InterfaceBuilder {

    public InventionCandyWorkbench() {
        super(LOGS_PARENT);
    }

    @Override
    public void build() {
        addSprite(nextInterface(), LOGS_BACKGROUND);
        child(110, 50);

        addText(nextInterface(), "Candy Workbench", fonts, 2, 0xff8624, true, true);
        child(250, 59);

        addClose(nextInterface(), 107, 108, false);
        child(359, 57);

        // The bar is placed at (118, 85), and the UPDATE_AREA sprite that follows goes 2 px to its
        // left at the same height.
        drawProgressBar(nextInterface(), 260, 190, 65, 0, 0);
        child(118, 85);

        addSprite(nextInterface(), UPDATE_AREA);
        child(116, 85);

        addText(nextInterface(), "Points", fonts, 1, 0xff8624, false, true);
        child(150, 95);

        // These two containers share y = 132 and differ in their third and fourth arguments (1, 5
        // versus 3, 17); the second one starts 110 px to the right.
        addContainer(nextInterface(), 0, 1, 2, 5, 42, 0, false, true, true);
        child(125, 132);

        addContainer(nextInterface(), 0, 3, 2, 17, 42, 0, false, true, true);
        child(235, 132);

        addSprite(nextInterface(), ICON);
        child(125, 75);

        hoverButton(nextInterface(), 2235, 2236, "Confirm", 3, 0xff9933, "", false);
        child(165, 248);

        // The cost shown here is fixed text and sits just right of the Confirm button at (165,
        // 248).
        addText(nextInterface(), "Confirm: 5000 points", fonts, 1, 0xff8624, false, true);
        child(195, 255);
    }
}
