/*
 * Registers tab interface 21346, a challenge picker with a background sprite, a close button, a
 * heading and six clickable lines with a Select action. It then attaches the nine components as
 * numbered children at fixed offsets.
 */
package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

public class TzhaarChallangesWidget extends Widget {

    public static void unpack(AdvancedFont[] font) {
        Widget widget = addTabInterface(21346);
        addSprite(21347, 2620);
        closeButton(21348, 816, 815, false);
        addText(21349, "Which challange would you like?", fonts, 2, 16749312, true, true);
        addClickableText(21350, "TzHaar-Ket-Rak's First Challange", "Select", font, 0, 16750623, true, true, 160);
        addClickableText(21351, "TzHaar-Ket-Rak's Second Challange", "Select", font, 0, 16750623, true, true, 160);
        addClickableText(21352, "TzHaar-Ket-Rak's Third Challange", "Select", font, 0, 16750623, true, true, 160);
        addClickableText(21353, "TzHaar-Ket-Rak's Fourth Challange", "Select", font, 0, 16750623, true, true, 160);
        addClickableText(21354, "TzHaar-Ket-Rak's Fifth Challange", "Select", font, 0, 16750623, true, true, 160);
        addClickableText(21355, "TzHaar-Ket-Rak's Sixth Challange", "Select", font, 0, 16750623, true, true, 160);

        // The count must match the nine child calls below, indices 0 to 8. Adding a challenge line
        // means raising this number and adding a child entry.
        widget.totalChildren(9);
        widget.child(0, 21347, 85, 40);
        widget.child(1, 21348, 385, 55);
        widget.child(2, 21349, 260, 60);
        // The six options share x 185 and step down 15 pixels each, from y 85 to 160.
        widget.child(3, 21350, 185, 85);
        widget.child(4, 21351, 185, 100);
        widget.child(5, 21352, 185, 115);
        widget.child(6, 21353, 185, 130);
        widget.child(7, 21354, 185, 145);
        widget.child(8, 21355, 185, 160);
    }
}
