/*
 * Builds a fixed interface under root id 84000 with a background sprite, a Play Now button, a
 * title, three text slots, an NPC model and two scrolling panes. Each element is made with
 * nextInterface() and then placed by the child call that follows it, and that call names no id.
 * The left pane gets eight rows from three loops that share boxFrames as the child slot index. The
 * right pane holds a single text line.
 */
package com.fenrobex.cache.graphics.widget.impl.accountcreation.overlay;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;
import com.fenrobex.cache.graphics.widget.Widget;

public class HolderBenefits extends InterfaceBuilder {
    public HolderBenefits() {
        super(84_000);
    }
    @Override
    public void build() {
        final int MAX_ROWS = 8;
        // Each row has three children (sprite, name, Select button), which gives 24 slots. The
        // three loops below fill them exactly, as indexes 0 to 23.
        final int MAX_CHILDREN = MAX_ROWS * 3;
        addSprite(nextInterface(), 2237);
        child(17, 17);
        hoverButton(nextInterface(), 2240, 2241, "Play Now", 1, 0xff9933, "Play Now", false);
        // This works out to (264, 282).
        child(343 - 79, 516 - 234);
        addText(nextInterface(), "Donator Benefits", fonts, 2, 0xff8624, false, true);
        child(210, 27);

        final int xoff = 6;

        int color = 0xff9933;
        addText(nextInterface(), "", fonts, 0, color, false,
                true);
        // With xoff at 6 this text lands at (383, 281), and the next one lands at (431, 296).
        child(377 + xoff, 281);

        addText(nextInterface(), "", fonts,
                0, color, true, true);
        child(425 + xoff, 296);

        addText(nextInterface(), "", fonts, 0, color, true, true);
        child(100, 60);
        addNPCWidget(nextInterface(), 700, true);
        child(360, 160);

        Widget scroll = addTabInterface(nextInterface());
        child(14, 79);
        scroll.width = 149;
        scroll.height = 231;
        // Rows sit 25 pixels apart, so eight rows span 200 pixels, which is inside the 240 scroll
        // extent.
        scroll.scrollMax = 240;
        scroll.totalChildren(MAX_CHILDREN);

        final String[] RANK_NAMES = {"F2P", "Ruby - 15$", "Sapphire - 40$", "Emerald - 125$", "Diamond - 250$", "Dragonstone - 500$", "Onyx - 1000$", "Zenyte - 3000$"};
        final int[] COLORS = {0xff9933, 0xe11010, 0x9bc4eb, 0x9FEB9B, 0xFFFFFF, 0xccccff, 0x000000, 0xff8624};
        final int[] ROWS = {2243, 2244};


        int boxFrames = 0;

        // Backgrounds alternate between the two ROWS sprites by index % 2 and sit at x 16, y 0,
        // 25, ... up to 175.
        for (int index = 0, offset = 25, startX2 = 16, startY2 = 0; index < MAX_ROWS; index++) {
            addSprite(nextInterface(), ROWS[index % ROWS.length]);
            scroll.child(boxFrames, lastInterface(), startX2, startY2);
            startY2 += offset;
            boxFrames++;
        }


        // Both arrays hold eight entries, so the modulo never wraps here. Names land at x 34 and y
        // 7, 32, ... so they line up with the rows.
        for (int index = 0, startX = 50, startY = 5, offset = 25; index < RANK_NAMES.length; index++) {
            addText(nextInterface(), RANK_NAMES[index
                    % RANK_NAMES.length], fonts, 0, COLORS[index % COLORS.length], false, true);
            scroll.child(boxFrames, lastInterface(), startX - 16, startY + 2);
            startY += offset;
            boxFrames++;
        }

        int selectX = 25;
        int selectY = 5;

        // Select buttons go at x 18, y 5, 30, ... up to 180. boxFrames carries on from 16, so this
        // pass fills slots 16 to 23.
        for (int index = 0, offset = 25; index < RANK_NAMES.length; index++) {
            addClickableSprites(nextInterface(), "Select", 1145, 1146);
            scroll.child(boxFrames, lastInterface(), selectX - 7, selectY);
            selectY += offset;
            boxFrames++;
        }

        final int INFORMATION_MAX_CHILDREN = 1;
        int informationFrames = 0;
        Widget information = addTabInterface(nextInterface());
        child(163, 59);
        information.width = 314;
        information.height = 217;
        information.scrollMax = 1400;
        // This pane has one slot, filled as index 0 by informationFrames++ below.
        information.totalChildren(INFORMATION_MAX_CHILDREN);

        addText(nextInterface(), "Information Text", fonts, 0, 0xff8624, false, true);
        information.child(informationFrames++, lastInterface(), 23, 5);
        addClose(nextInterface(), 24, 25, true);
        child(479, 25);
    }
}
