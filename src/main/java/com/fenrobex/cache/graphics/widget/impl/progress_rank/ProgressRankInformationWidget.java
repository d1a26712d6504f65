/*
 * Builds a fixed tab interface with id 50011 that shows progress rank information: a background
 * sprite, a close button, a title, the current rank, four category columns (label, count text,
 * small progress bar, button), a wide "next rank" bar and a description. Each component is first
 * registered under its own id, and the parent then places it by id in a numbered child slot at an
 * x/y position. The component ids and the slot positions are separate lists, so a new component
 * needs both its add call and a child call. The only entry point is unpack.
 */
package com.fenrobex.cache.graphics.widget.impl.progress_rank;

import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

public class ProgressRankInformationWidget extends Widget {

    private static void progressRankWidget(AdvancedFont[] font) {
        // Parent container; all components registered below become visible here only through the
        // child calls at the end.
        final Widget widget = Widget.addTabInterface(50011);
        Widget.addSprite(50012, 2633);

        Widget.closeButton(50013, 142, 143, false);

        // The four category labels, counts, bars and buttons each use ids in the same column
        // order: quests, achievements, skills, then combat tasks.
        Widget.addText(50014, "Progressive Rank Information", font, 2, 0xFF9040, true, true);
        Widget.addText(50015, "My current rank:", font, 2, 0xFF9040, true, true);
        Widget.addText(50016, "Cow", font, 1, 0xFF9040, true, true);

        Widget.addText(50017, "Quests", font, 0, 0xFF9040, true, true);
        Widget.addText(50018, "Achievements", font, 0, 0xFF9040, true, true);
        Widget.addText(50019, "Skills", font, 0, 0xFF9040, true, true);
        Widget.addText(50020, "CM's", font, 0, 0xFF9040, true, true);

        // The counts are fixed strings in this builder; nothing here computes them.
        Widget.addText(50021, "10/14", font, 0, 0xFF9040, true, true);
        Widget.addText(50022, "10/101", font, 0, 0xFF9040, true, true);
        Widget.addText(50023, "10/2277", font, 0, 0xFF9040, true, true);
        Widget.addText(50024, "10/413", font, 0, 0xFF9040, true, true);

        // The doubled backslash puts a literal backslash and n in the string, not a Java newline,
        // so any line breaking depends on how the text renderer treats that pair.
        Widget.addText(50025, "Your Progress Rank grows with total account progress.\\nComplete quests, achievements, train skills,\\nand finish combat achievements to rank up.\\nBalanced progress across all categories is best.", font, 1, 0xFF9040, true, true);

        Widget.drawProgressBar(50030, 282, 23, 0, 0, 0);
        Widget.addText(50031, "Next rank progress", font, 1, 0xFF9040, true, true);

        // The four small bars sit in one row at y 177, one per category column, under the count
        // text at y 162.
        Widget.drawProgressBar(50032, 72, 7, 20, 0, 0);
        Widget.drawProgressBar(50033, 72, 7, 40, 0, 0);
        Widget.drawProgressBar(50034, 72, 7, 60, 0, 0);
        Widget.drawProgressBar(50035, 72, 7, 85, 0, 0);

        Widget.hoverButton(50026, 2634, 2635, "Quests progress", 3, 0x37B514, null, false);
        Widget.hoverButton(50027, 2636, 2637, "Achievements progress", 3, 0x37B514, null, false);
        Widget.hoverButton(50028, 2638, 2639, "Skills progress", 3, 0x37B514, null, false);
        Widget.hoverButton(50029, 2640, 2641, "Combat tasks progress", 3, 0x37B514, null, false);

        // Unlike the four category buttons, which pass null, this one passes an empty string as
        // its last text argument.
        Widget.hoverButton(50036, 1993, 1994, "Open progress rank", 3, 0x37B514, "", false);

        // The count of 25 matches slots 0 to 24 below; adding or removing a child means changing
        // this number and keeping the indices contiguous.
        widget.totalChildren(25);
        widget.child(0, 50012, 70, 50);
        widget.child(1, 50013, 437, 57);
        widget.child(2, 50014, 269, 58);
        widget.child(3, 50015, 269, 87);
        widget.child(4, 50016, 269, 102);
        widget.child(5, 50030, 126, 195);
        widget.child(6, 50031, 267, 198);
        widget.child(7, 50032, 90, 177);
        widget.child(8, 50033, 185, 177);
        widget.child(9, 50034, 277, 177);
        widget.child(10, 50035, 372, 177);
        // Category buttons start at x 80, 175, 267 and 362, and their labels at 125, 218, 311 and
        // 406, so each label sits roughly 45 pixels to the right of its button.
        widget.child(11, 50026, 80, 119);
        widget.child(12, 50027, 175, 119);
        widget.child(13, 50028, 267, 119);
        widget.child(14, 50029, 362, 119);
        widget.child(15, 50017, 125, 123);
        widget.child(16, 50018, 218, 123);
        widget.child(17, 50019, 311, 123);
        widget.child(18, 50020, 406, 123);
        widget.child(19, 50021, 125, 162);
        widget.child(20, 50022, 218, 162);
        widget.child(21, 50023, 311, 162);
        widget.child(22, 50024, 406, 162);
        widget.child(23, 50025, 265, 230);
        widget.child(24, 50036, 78, 61);
    }

    public static void unpack(AdvancedFont[] font) {
        progressRankWidget(font);
    }
}
