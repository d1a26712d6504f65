/*
 * Builds an exchange board: a background, a title, a close button, a search field, a scrollable
 * list of 400 entries in 3 columns, and a Clear button. Each list entry adds six components to the
 * scroll widget through information.child with a running index. Because of that, totalChildren
 * must be set to exactly 400 × 6 = 2400 before the loop fills slots 0 to 2399. The Clear button
 * takes its id only after all 2400 entry ids.
 */
package com.fenrobex.cache.graphics.widget.impl.invention_widgets;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;
import com.fenrobex.cache.graphics.widget.Widget;

public class InventionExchangeWidget extends InterfaceBuilder {

    public InventionExchangeWidget() {
        super(99500);
    }

    @Override
    public void build() {
        addSprite(nextInterface(), 2358);
        child(8, 15);

        addText(nextInterface(), "Invention Exchange Board", fonts, 2, 0xff9040, true, true);
        child(265, 24);

        addClose(nextInterface(), 142, 143, false);
        child(484, 21);

        // Input is limited to the character class letters, digits and space.
        addInputField(nextInterface(), 16, 0x7D714D, "Search item", 170, 25, false, true, "[A-Za-z0-9 ]");
        child(170, 295);

        int scrollId = nextInterface();
        // The scroll pane is added as a normal child at (10, 52), and then the loop fills it as a
        // parent in its own right.
        Widget information = addTabInterface(scrollId);
        child(10, 52);

        information.width = 472;
        information.height = 223;

        int columns = 3;
        int totalItems = 400;
        int spacingX = 155;
        int spacingY = 55;
        int startX = 10;
        int startY = 0;

        // 400 / 3 rounds up to 134 rows, so the partly filled last row still counts.
        int rows = (int) Math.ceil((double) totalItems / columns);
        // The content is every row's height: 134 * 55 = 7370.
        information.scrollMax = startY + rows * spacingY;

        information.totalChildren(totalItems * 6);

        int index = 0;
        // Entry i goes to column i % 3 and row i / 3. For i = 5 that is column 2, row 1, so baseX
        // = 10 + 310 = 320 and baseY = 55.
        for (int i = 0; i < totalItems; i++) {
            int col = i % columns;
            int row = i / columns;
            int baseX = startX + col * spacingX;
            int baseY = startY + row * spacingY;

            int spriteId = nextInterface();
            addSprites(spriteId, 2359, 2355);
            information.child(index++, spriteId, baseX, baseY);

            int containerId = nextInterface();
            addContainer(containerId, 0, 3, 1, 5, 5, 0, false, false, true);
            // The container is inset 5 px from the entry's corner.
            information.child(index++, containerId, baseX + 5, baseY + 5);

            //account points
            int pointsSpriteId = nextInterface();
            addSprites(pointsSpriteId, 2354, 2355);
            information.child(index++, pointsSpriteId, baseX + 125, baseY + 5);

            int pointsId = nextInterface();
            // The text starts out as its own widget id written as a string.
            addText(pointsId, "" + pointsId, fonts, 0, 0xb5b0b0, true, false);
            information.child(index++, pointsId, baseX + 98, baseY + 10);

            //account fragments
            int fragSpriteId = nextInterface();
            // Seven sprites are given here, while the points sprite above has two. Both lists end
            // with 2355.
            addSprites(fragSpriteId, 2362, 2363, 2364, 2365, 2366, 2367, 2355);
            information.child(index++, fragSpriteId, baseX + 125, baseY + 27);

            int fragId = nextInterface();
            addText(fragId, "" + fragId, fonts, 0, 0xb5b0b0, true, true);
            information.child(index++, fragId, baseX + 110, baseY + 30);
        }

        // The button is created after the loop, so its id follows the 2400 entry ids.
        hoverButton(nextInterface(), 997, 1004, "Clear", 0, 0, "", false);
        child(350, 297);
    }
}
