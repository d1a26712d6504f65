/*
 * Builds the quest tab interface with id 79250 through InterfaceBuilder: four buttons that share
 * config 80000, a divider, a title, a border and a scroll of 50 empty text lines. Each component
 * takes a fresh id from nextInterface() and is paired with the child(x, y) call that follows it,
 * so adds and placements must stay in matching order. The Statistics button is added last, so its
 * id comes after the 50 scroll text ids, although it sits in the top button row.
 */
package com.fenrobex.cache.graphics.widget.impl.questtabs;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;
import com.fenrobex.cache.graphics.widget.Widget;

public class ModernQuestTab extends InterfaceBuilder {

    public ModernQuestTab() {
        super(79250);
    }

    @Override
    public void build() {
        final int X = 0;
        int Y = 3;
        // The buttons pass config values 0, 1, 2 and 3 on config 80000, one value per button.
        this.addConfigButton(this.nextInterface(), 80000, 2125, 2124, 34, 21, "Character summary", 0, 5, 1306);
        this.child(20 + X, Y);
        this.addConfigButton(this.nextInterface(), 80000, 2127, 2126, 34, 21, "Quests", 1, 5, 1306);
        this.child(100 + X, Y);
        this.addConfigButton(this.nextInterface(), 80000, 2129, 2128, 34, 21, "Achievements", 2, 5, 1306);
        this.child(140 + X, Y);

        this.drawPixels(this.nextInterface(), 192, 1, 0x544B40, 0x544B40, 100);
        this.child(0, 23);
        this.addTitleText(this.nextInterface(), "Quests");
        this.child(94 + X, 25 + Y);
        this.addBorder(this.nextInterface(), 180, 211);
        this.child(6, 45);

        final int statLines = 50;
        // The scroll is placed at (13, 51) before its text lines exist, and each line is attached
        // through lastInterface() right after it is added.
        final Widget scroll = this.addTabInterface(this.nextInterface());
        this.child(13, 51);
        scroll.type = 0;//Scroll
        scroll.width = 151;
        scroll.height = 199;
        scroll.scrollMax = statLines * 14;
        scroll.newScroller = false;
        scroll.totalChildren(statLines);
        for (int i = 0; i < statLines; i++) {
            this.addText(this.nextInterface(), "", fonts, 0, 0xFF9933, false, true);
            // Line i sits at y = i * 14 - 5, so the first is at -5 and the last (i = 49) at 681,
            // inside the 700-pixel scroll.
            scroll.child(i, this.lastInterface(), -2, i * 14 - 5);
        }

        this.addConfigButton(this.nextInterface(), 80000, 2531, 2530, 34, 21, "Statistics", 3, 5, 1306);
        this.child(60 + X, Y);
    }
}
