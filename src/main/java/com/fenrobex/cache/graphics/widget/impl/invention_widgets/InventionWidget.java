/*
 * Registers the invention exchange interface under the fixed id 98500, using hard-coded child ids
 * rather than a builder's id counter. unpack is the only public entry point and just calls the
 * private builder. The builder creates every component with addX calls, then sets
 * totalChildren(28) and places exactly 28 children by index, in the order of the child calls. The
 * component order and the child order differ, so the button 98524 is placed after 98525 and 98526.
 */
package com.fenrobex.cache.graphics.widget.impl.invention_widgets;

import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

public class InventionWidget extends Widget {

    private static void inventionWidget(AdvancedFont[] font) {
        Widget widget = addTabInterface(98500);
        int index = 0;

        // Ids 98501–98530 are written out by hand, so a new component needs an unused id in this
        // range and also a matching child call.
        addSprite(98501, 2347);
        closeButton(98502, 142, 143, false);
        addText(98503, "Invention Exchange", font, 2, 0xff9040, true, true);
        // The <col=...> tags colour parts of the text, and each \\n sequence appears in the source
        // exactly as the other multi-line texts here use it.
        addText(98504, "Certain <col=ffffff>rare and unique</col> items can be salvaged\\nhere in exchange for invention points and\\nweapon fragments. Items <col=cf1313>cannot</col> be retrieved\\nor withdrawn once salvaged.\\n\\nInvention points can be spent in the\\nInvention Workbench.\\n\\nWeapon fragments can be used to upgrade\\n<col=ffffff>rare weapons</col> in the workbench.", font, 1, 0xff9040, true, true);
        // The six sprites 98505–98510 and their values 98512–98517 form a 2 × 3 grid. Each value
        // is placed 40 px right of and 5 px below its sprite, for example sprite (30, 190) → text
        // (70, 195).
        addSprite(98505, 2348);
        addSprite(98506, 2349);
        addSprite(98507, 2350);
        addSprite(98508, 2351);
        addSprite(98509, 2352);
        addSprite(98510, 2353);
        addSprite(98511, 2354);
        addText(98512, "0", font, 1, 0xffffff, false, true);
        addText(98513, "0", font, 1, 0xffffff, false, true);
        addText(98514, "0", font, 1, 0xffffff, false, true);
        addText(98515, "0", font, 1, 0xffffff, false, true);
        addText(98516, "0", font, 1, 0xffffff, false, true);
        addText(98517, "0", font, 1, 0xffffff, false, true);
        // This label sits at (50, 300), beside sprite 98511 at (25, 295).
        addText(98518, "Invention points: 0", font, 1, 0xff9040, false, true);
        addText(98519, "Select an item...", font, 2, 0xff9040, true, true);
        addSprites(98520, 2354, 2355);
        // The right-hand texts at x = 405 to 410 start out as "-----", each next to a sprite 3 to
        // 5 px above it.
        addText(98521, "-----", font, 1, 0xff9040, true, true);
        addSprites(98522, 798, 2355);
        addText(98523, "-----", font, 1, 0xff9040, true, true);
        addSprites(98525, 2355, 2348, 2349, 2350, 2351, 2352, 2353);
        addText(98526, "-----", font, 1, 0xff9040, true, true);
        hoverButton(98524, "Confirm", 2356, 2357);
        // The cost is fixed text, centred at (407, 283) next to the Confirm button at (330, 280).
        addText(98528, "Confirm:\\n15,000 points", font, 1, 0xffffff, true, true);
        addContainer(98530, 0, 1, 1, 1, 1, 0, false, true, false);

        // This must equal the number of child calls below, which is 28, because each call takes
        // the next slot through index++.
        widget.totalChildren(28);

        widget.child(index++, 98501, 8, 15); //Main background
        widget.child(index++, 98502, 484, 21); //Close button
        widget.child(index++, 98503, 265, 24); //Main title
        widget.child(index++, 98504, 150, 55); //Info text
        widget.child(index++, 98505, 30, 190);
        widget.child(index++, 98506, 130, 190);
        widget.child(index++, 98507, 230, 190);
        widget.child(index++, 98508, 30, 240);
        widget.child(index++, 98509, 130, 240);
        widget.child(index++, 98510, 230, 240);
        widget.child(index++, 98511, 25, 295);
        widget.child(index++, 98512, 70, 195);
        widget.child(index++, 98513, 170, 195);
        widget.child(index++, 98514, 270, 195);
        widget.child(index++, 98515, 70, 245);
        widget.child(index++, 98516, 170, 245);
        widget.child(index++, 98517, 270, 245);
        widget.child(index++, 98518, 50, 300);
        widget.child(index++, 98519, 405, 60);
        widget.child(index++, 98520, 323, 75);
        widget.child(index++, 98521, 405, 80);
        widget.child(index++, 98522, 320, 95);
        widget.child(index++, 98523, 405, 100);
        widget.child(index++, 98525, 320, 120);
        widget.child(index++, 98526, 410, 125);
        widget.child(index++, 98524, 330, 280);
        widget.child(index++, 98528, 407, 283);
        widget.child(index++, 98530, 391, 195);
    }

    /**
     * This is the only public entry point, and the font array it gets is passed on to every
     * addText call.
     */
    public static void unpack(AdvancedFont[] font) {
        inventionWidget(font);
    }
}
