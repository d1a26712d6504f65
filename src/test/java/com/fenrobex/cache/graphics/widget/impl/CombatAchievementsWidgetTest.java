/*
 * Drives CombatAchievementsWidget's row layout after one unpack that both tests share through the
 * static widget cache. The scroll container SCROLL keeps eight child slots per row, so index 8 * k
 * + j is slot j of row k. Clicking row 1's toggle, ROW_START + 10, expands or collapses its
 * details and moves the rows below. handleTextUpdate hides a row whose title is blank. Each test
 * puts back what it changed, so the order in which they run does not matter.
 */
package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.Client;
import com.fenrobex.cache.graphics.widget.Widget;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CombatAchievementsWidgetTest {

    private static final int SCROLL = 109205;
    private static final int ROW_START = 109305;

    @BeforeAll
    static void unpack() {
        CombatAchievementsWidget.unpack(Client.createFonts());
    }

    @Test
    void expandingARowMovesTheRowsBelowAndGrowsTheScroll() {
        Widget scroll = Widget.cache[SCROLL];
        // Collapsed, row 2 starts at y 80.
        assertEquals(80, scroll.child_y[2 * 8]);
        int scrollMax = scroll.scrollMax;

        // ROW_START + 11 is not a toggle, so the click is not handled and gives false.
        assertFalse(CombatAchievementsWidget.handleButtonClick(ROW_START + 10 + 1));
        assertTrue(CombatAchievementsWidget.handleButtonClick(ROW_START + 10));
        assertEquals(80, scroll.child_y[8 + 5], "row 1's details show below it");
        // Expanding row 1 puts its details at y 80 and pushes row 2 down by 40, from 80 to 120.
        // scrollMax grows by the same 40.
        assertEquals(120, scroll.child_y[2 * 8]);
        assertEquals(scrollMax + 40, scroll.scrollMax);

        CombatAchievementsWidget.handleButtonClick(ROW_START + 10);
        // Collapsing sends the details back to y 100000, the same y a hidden row gets below, and
        // row 2 returns to 80.
        assertEquals(100000, scroll.child_y[8 + 5]);
        assertEquals(80, scroll.child_y[2 * 8]);
    }

    @Test
    void aRowWithAnEmptyTitleIsHiddenAndTakesNoRoom() {
        Widget scroll = Widget.cache[SCROLL];
        // A single space counts as an empty title.
        Widget.cache[ROW_START + 2].defaultText = " ";
        CombatAchievementsWidget.handleTextUpdate(ROW_START + 2);
        assertEquals(100000, scroll.child_y[0]);
        // With row 0 hidden, row 1 moves up to y 0, so the hidden row takes no room.
        assertEquals(0, scroll.child_y[8]);
        Widget.cache[ROW_START + 2].defaultText = "Noxious Foe";
        CombatAchievementsWidget.handleTextUpdate(ROW_START + 2);
        assertEquals(0, scroll.child_y[0]);
    }
}
