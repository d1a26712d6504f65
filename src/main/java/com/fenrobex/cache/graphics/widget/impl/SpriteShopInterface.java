/*
 * Builds a shop window as interface 82000 with a background sprite, a close button, an item group
 * with Value and Buy options, a title, and a 5-row by 10-column grid of sprite slots, each paired
 * with a text label. Each element is created by nextInterface and then placed by the child call
 * that follows it, so each creation and placement pair must stay together.
 */
package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.Client;
import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.InterfaceBuilder;

public class SpriteShopInterface extends InterfaceBuilder {

    public SpriteShopInterface() {
        super(82000);
    }

    public void build() {
        addSprite(nextInterface(), 1913);
        child(40, 30);
        int clampX = 4;
        int clampY = 28;
        int offsetX = 55;
        int offsetY = 85;
        int offY = 16;
        closeButton(nextInterface(), 107, 108, true);
        child(464, 37);
        addInterface(nextInterface());
        addItemGroup(nextInterface(), 10, 10, 10, 19, "Value", "Buy-1", "Buy-5", "Buy-10", "Buy-X");
        child(62, 65 + offY);
        addTitleText(nextInterface(), "Shop Name");
        child(262, 40);
        // Slot 13 is column 3, row 1, giving x 140 and y 86. Its sprite lands at (180, 143), and
        // the next loop puts its label at (209, 164).
        for (int childCount = 0; childCount < 50; childCount++) {
            int x = childCount % 10;
            int y = childCount / 10;

            x = 42 * x + 14;
            y = 50 * y + 36;
            addSprite(nextInterface(), -1);
            child(x - 11 - clampX + offsetX, y - 16 - clampY + offsetY + offY);
        }
        for (int childCount = 0; childCount < 50; childCount++) {
            int x = childCount % 10;
            int y = childCount / 10;

            x = 42 * x + 14;
            y = 50 * y + 36;
            addText(nextInterface(), "", new AdvancedFont[]{Client.smallFont}, 0x00, 0xffffff, true, true);
            child(x + 18 - clampX + offsetX, y - clampY + offsetY + 5 + offY);
        }
    }
}
