/*
 * Builds the pet-trade interface 115003. It registers a background, a close button, a title and
 * subtitle, an Accept hover button and two item containers, then places them in seven child slots.
 * Both containers offer the same five Remove options and sit 100px apart at y=169.
 */
package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

public class PetTraderWidget extends Widget {

    /* Main interface */
    public static void unpack(AdvancedFont[] font) {
        Widget widget = addTabInterface(115003);
        addSprite(115004,2622);
        closeButton(115005, 142, 143, false);
        addText(115006, "Pet Trader", font, 2, 0xFF8624, true, true);
        addText(115007, "You are trading with Kobe", font, 1, 0xFF8624, true, true);
        hoverButton(115008, 2356,2357, "Accept", 3, 0x37B514, "Accept",false);
        addContainer(115009, 0, 1,1,1,1, 0, false, true, true, new String[]{"Remove-1", "Remove-5", "Remove-10","Remove-All","Remove-X"});
        addContainer(115010, 0, 1,1,1,1, 0, false, true, true, new String[]{"Remove-1", "Remove-5", "Remove-10","Remove-All","Remove-X"});

        // Seven slots, 0-6, one per component registered above.
        widget.totalChildren(7);

        widget.child(0, 115004,40,80);
        widget.child(1, 115005,453,87);
        widget.child(2, 115006,270,90);
        widget.child(3, 115007,270,125);

        widget.child(4, 115008,186,230);
        widget.child(5, 115009,195,169);
        widget.child(6, 115010,295,169);
    }
}
