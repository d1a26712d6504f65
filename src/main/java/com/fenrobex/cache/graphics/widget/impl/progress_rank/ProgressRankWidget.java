/*
 * Builds a rank browser interface with id 98531: a header with an info button, a scrolling list
 * with one row per PlayerRank except NONE, and a second scroll of 20 empty text lines for
 * benefits. Row components get ids from four base constants plus the row index, so one index ties
 * a row to its button, crown sprite and name text. The rows are built first and then attached to
 * the list scroll, stacked ROW_HEIGHT apart. The base constants are 40 apart, so more than 40
 * listed ranks would make row ids run into button ids.
 */
package com.fenrobex.cache.graphics.widget.impl.progress_rank;

import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;
import com.fenrobex.util.status.ChatCrown;
import com.fenrobex.util.status.PlayerRank;

public class ProgressRankWidget extends Widget {

    private static final int SCROLL_ID = 98537;
    private static final int ROW_BASE = 98538;
    private static final int BUTTON_BASE = 98578;
    private static final int SPRITE_BASE = 98618;
    private static final int TEXT_BASE = 98658;
    private static final int BENEFIT_SCROLL_ID = 98760;
    private static final int BENEFIT_TEXT_BASE = 98780;
    private static final int ROW_HEIGHT = 21;
    private static final int ROW_WIDTH = 185;
    private static final int ICON_X = 6;
    private static final int ICON_Y = 4;
    private static final int NAME_X = 32;
    private static final int NAME_Y = 8;

    /**
     * Keeps the first character of the enum name as is, lower-cases the rest and turns underscores
     * into spaces, so a constant named ABC_DEF shows as "Abc def".
     */
    private static String rankDisplayName(PlayerRank rank) {
        return rank.name().charAt(0) + rank.name().substring(1).toLowerCase().replace('_', ' ');
    }

    private static void progressRankWidget(AdvancedFont[] font) {
        final Widget widget = Widget.addTabInterface(98531);
        Widget.addSprite(98532, 1847);

        Widget.closeButton(98533, 142, 143, false);

        Widget.addText(98534, "Progressive Rank", font, 2, 0xFF9040, true, true);
        Widget.addText(98535, "Information", font, 1, 0xFF9040, true, true);
        Widget.addText(98536, "Lorem", font, 1, 0xFF9040, true, true);

        Widget.addText(98750, "My current rank", font, 1, 0xFF9040, true, true);

        Widget.hoverButton(98751, 2533, 2632, "Display Information", 3, 0x37B514, null, false);

        // outer: background, close, title, "Information", info text, my current rank, info button, rank list, benefit scroll
        widget.totalChildren(9);
        widget.child(0, 98532, 20, 25);
        widget.child(1, 98533, 470, 32);
        widget.child(2, 98534, 269, 34);
        widget.child(3, 98535, 350, 68);
        widget.child(4, 98536, 350, 87);
        widget.child(5, 98750, 332, 167);
        widget.child(6, 98751, 28, 32);
        widget.child(7, SCROLL_ID, 31, 67);
        widget.child(8, BENEFIT_SCROLL_ID, 213, 187);

        int rankCount = 0;
        for (PlayerRank rank : PlayerRank.values()) {
            // NONE is skipped before rankCount is used, so the ids of the listed ranks stay
            // contiguous, starting at index 0.
            if (rank == PlayerRank.NONE)
                continue;

            int i = rankCount;
            int rowId = ROW_BASE + i;
            int buttonId = BUTTON_BASE + i;
            int spriteId = SPRITE_BASE + i;
            int textId = TEXT_BASE + i;

            Widget row = Widget.addTabInterface(rowId);
            row.width = ROW_WIDTH;
            row.height = ROW_HEIGHT;
            row.totalChildren(3);

            Widget.hoverButton(buttonId, "Select " + rankDisplayName(rank), 1848, 1849);

            ChatCrown crown = rank.getCrown();
            // Falls back to sprite 1794 for a rank with no crown.
            Widget.addSprite(spriteId, crown != null ? crown.getSpriteId() : 1794);

            Widget.addText(textId, rankDisplayName(rank), font, 1, 0xFF9040, true, true);

            row.child(0, buttonId, 0, 2);
            // The icon lands at (5, 5) and the name at (67, 5) inside the row, derived from the
            // position constants.
            row.child(1, spriteId, ICON_X - 1, ICON_Y + 1);
            row.child(2, textId, NAME_X + 35, NAME_Y - 3);

            rankCount++;
        }
        // Holds the number of rows actually built, which the list scroll needs for its child count
        // and its loop bound.
        final int totalRanks = rankCount;

        Widget scroll = Widget.addTabInterface(SCROLL_ID);
        scroll.width = 147;
        scroll.height = 242;
        // The scroll height is a fixed 737 and does not follow totalRanks; at 21 pixels a row it
        // fits about 35 rows.
        scroll.scrollMax = 737;
        scroll.newScroller = false;
        scroll.totalChildren(totalRanks);
        for (int i = 0; i < totalRanks; i++) {
            // Row i sits at y = i * 21, so the third row (i = 2) starts at y 42.
            scroll.child(i, ROW_BASE + i, 0, i * ROW_HEIGHT);
        }

        // right side: one scroll with 20 benefit text lines
        final int benefitLines = 20;
        Widget benefitScroll = Widget.addTabInterface(BENEFIT_SCROLL_ID);
        benefitScroll.width = 255;
        benefitScroll.height = 122;
        // Twenty lines at 14 pixels give 280 pixels of scroll content inside a 122-pixel view.
        benefitScroll.scrollMax = benefitLines * 14;
        benefitScroll.newScroller = false;
        benefitScroll.totalChildren(benefitLines);

        for (int i = 0; i < benefitLines; i++) {
            int textId = BENEFIT_TEXT_BASE + i;
            // Each benefit line starts empty and, unlike the other text here, passes false for the
            // first flag.
            Widget.addText(textId, "", font, 0, 0xFF9040, false, true);
            benefitScroll.child(i, textId, 0, i * 14);
        }
    }

    public static void unpack(AdvancedFont[] font) {
        progressRankWidget(font);
    }
}
