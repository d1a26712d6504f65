/*
 * Builds the daily clues interface with fixed ids 27400 to 27406: a background sprite, close
 * button, title, a remaining-clues text, an Accept hover button and a container with no actions.
 * The root places all six children, with both texts at x 270 over the background at x 40.
 */
package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

public class DailyCluesWidget extends Widget {

    public static void unpack(AdvancedFont[] font) {
        Widget widget = addTabInterface(27400);

        addSprite(27401, 2383);
        closeButton(27402, 142, 143, false);
        addText(27403, "Dr. Clue Daily Clues", font, 2, 0xFF8624, true, true);
        addText(27404, "You have 2 more clues available today.", font, 1, 0xFF8624, true, true);
        hoverButton(27405, 2356, 2357, "Accept", 3, 3650836, "Accept", false);
        addContainer(27406, 0, 2, 1, 68, 1, 0, false, true, true, new String[] {});

        widget.totalChildren(6);
        widget.child(0, 27401, 40, 80);
        widget.child(1, 27402, 453, 87);
        widget.child(2, 27403, 270, 90);
        widget.child(3, 27404, 270, 125);
        widget.child(4, 27405, 186, 230);
        widget.child(5, 27406, 195, 169);
    }
}
