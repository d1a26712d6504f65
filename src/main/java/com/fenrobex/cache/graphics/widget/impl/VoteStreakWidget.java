/*
 * Registers tab interface 128051, a vote streak panel with a background, a close button, titles, a
 * Claim hover button, a five-row placement list with usernames, a three-row top list with streak
 * points, a footer note and a points label. All components are created first under fixed ids and
 * then laid out as 23 numbered children.
 */
package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

public class VoteStreakWidget extends Widget {

    public static void unpack(AdvancedFont[] font) {
        Widget widget = addTabInterface(128051);
        addSprite(128052, 2629);
        closeButton(128053, 107, 108, false);
        addText(128054, "Vote Streak Manager", font, 2, 16748608, true, true);
        addText(128055, "Rewards", font, 2, 16230949, true, true);
        hoverButton(128056, "Claim", 2630, 2631, null, font, 1, 16747039, 16747039, false);

        String[] placements = new String[] { "1st", "2nd", "3rd", "4th", "5th" };
        // Ids are paired by offset: placement i uses 128057+i and its username uses 128062+i, so
        // the five rows take ids 128057 to 128066.
        for (int i = 0; i < placements.length; i++) {
            addText(128057 + i, placements[i], font, 0, 16230949, false, true);
            addText(128062 + i, "Username", font, 0, 16777215, true, true);
        }

        String[] placementsTopThree = new String[] { "1st", "2nd", "3rd" };
        for (int i = 0; i < placementsTopThree.length; i++) {
            addText(128067 + i, placementsTopThree[i], font, 0, 16230949, false, true);
            addText(128070 + i, "Streak Points", font, 0, 16777215, false, true);
        }

        addText(128074, "Current streak week ends at next Monday UTC 00:00.", font, 0, 16230949, true, true);
        addText(128075, "Points: 1000", font, 0, 6021906, false, true);

        widget.totalChildren(23);
        widget.child(0, 128052, 75, 60);
        widget.child(1, 128053, 435, 67);
        widget.child(2, 128054, 270, 70);
        widget.child(3, 128055, 369, 102);
        widget.child(4, 128056, 298, 227);
        // Child indices continue from 5. The first loop fills 5 to 14 and the second fills 15 to
        // 20, which is why the last two entries use the literal indices 21 and 22. Rows in each
        // list are 32 pixels apart.
        int childIndex = 5, y = 110;
        for (int i = 0; i < placements.length; i++) {
            widget.child(childIndex++, 128057 + i, 114, y);
            widget.child(childIndex++, 128062 + i, 184, y);
            y += 32;
        }

        y = 140;
        for (int i = 0; i < placementsTopThree.length; i++) {
            widget.child(childIndex++, 128067 + i, 318, y);
            widget.child(childIndex++, 128070 + i, 352, y);
            y += 32;
        }

        widget.child(21, 128074, 265, 259);
        widget.child(22, 128075, 100, 74);
    }
}
