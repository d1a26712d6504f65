/*
 * Registers two interfaces: a donator shop under root 93500 and an item stats popup under root
 * 93600. The shop builder first creates each element under a fixed id, then attaches them to the
 * root in 52 numbered child slots with x and y offsets. The last slot holds 93600, the popup root.
 * unpack runs the shop builder and then the popup builder with the same font array, and the popup
 * lays out its elements from one anchor point.
 */
package com.fenrobex.cache.graphics.widget.impl.donator_shop;

import com.fenrobex.cache.graphics.dropdown.Dropdown;
import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

public class DonatorWidget extends Widget {
    /**
     * Every id passed to widget.child below is created in this method, except 93600, which
     * itemStatsPopup creates.
     */
    private static void donatorShopWidget(AdvancedFont[] font) {
        Widget widget = addTabInterface(93500);
        addSprite(93501, 2332);
        closeButton(93502, 142, 143, false);
        // The six category labels feed the dropdown tied to Dropdown.DONATOR_SHOP_CATEGORY, which
        // is attached as child 50 at (18, 45).
        dropdownMenu(93590, 166, 0, new String[] {
            "General", "Limited", "Untradeables", "Cosmetics", "Boxes", "Utilities"
        }, Dropdown.DONATOR_SHOP_CATEGORY, font, 1);

        addText(93507, "Mystery box", font, 1, 0xFF9040, true, true);
        addText(93512, "Donator Panel", font, 2, 0xFF9040, true, true);
        addClickableText(93513, "Visit store", "Visit store", font, 0, 0xff9933, true, true, 50);
        addText(93514, "<img=2333>0", font, 0, 0xFF9040, false, true);
        addText(93515, "Cost:", font, 2, 0xFF9040, false, true);
        addText(93516, "<img=2333>0", font, 0, 0xFF9040, true, true);

        // The three buy buttons share sprites 2334/2335 and differ only in their action text.
        // Labels 93520 to 93522 are drawn 21 pixels right and 6 down from each button, for example
        // 370 to 391 and 149 to 155.
        addClickableSprites(93517, "Buy 1", 2334, 2335);
        addClickableSprites(93518, "Buy 5", 2334, 2335);
        addClickableSprites(93519, "Buy 10", 2334, 2335);
        addText(93520, "Buy 1", font, 0, 0xFF9040, true, true);
        addText(93521, "Buy 5", font, 0, 0xFF9040, true, true);
        addText(93522, "Buy 10", font, 0, 0xFF9040, true, true);
        hoverButton(93523, "Confirm purchase", 2336, 2337);

        addSprite(93524, 2338);
        addText(93525, "Featured items: 03:54:34", font, 0, 0xFF9040, false, true);
        addSprites(93596, 2186, 2187);

        // The last argument is a regex character class that matches one letter, digit, underscore
        // or hyphen. The field is placed at (210, 45), the same spot as the 93596 background
        // sprites.
        addInputField(93597, 24, 0xFF9040, "Enter discount code", 138, 20, false, false, "[A-Za-z0-9_\\-]");


        int itemsPerRow = 6;
        int maxRows = 40;
        int rowHeight = 65;
        // Six slots per row over 40 rows gives 240 item slots.
        addItemGroup(93550, itemsPerRow, maxRows, 24, 33, "Select");
        // Reads the group back through Widget.cache to turn off amount display, so this line has
        // to come after addItemGroup creates 93550.
        Widget.cache[93550].displayAmount = false;

        Widget scroll = addTabInterface(93591);
        scroll.width = 331;
        scroll.height = 130;
        // Forty rows of 65 pixels give a scroll extent of 2600, against a visible height of 130.
        scroll.scrollMax = maxRows * rowHeight;
        scroll.newScroller = false;
        scroll.totalChildren(1);
        // The item group is the pane's only child and is inset by 9 pixels. The pane itself
        // becomes child 16 of the root.
        scroll.child(0, 93550, 9, 9);

        itemGroup(93564, 1, 1, 1, 1);

        //percent pick boxes
        itemGroup(93565, 4, 5, 37, 3);

        //percent pick
        for (int i = 0; i < 4; i++) {
            // Creates ids 93566 to 93569, one percent label per picker box. Children 24 to 27
            // place them.
            addText(93566 + i , "10%", font, 0, 0xffff00, false, true);
        }

        // donator tokens cost
        for (int i = 0; i < 4; i++) {
            // Creates ids 93570 to 93573, the token cost under each picker. Children 28 to 31
            // place them.
            addText(93570 + i , "<img=2339>100", font, 0, 0xffff00, true, true);
        }

        addText(93574, "Next:", font, 2, 0xFF9040, false, true);
        addText(93575, "<img=1427>Ruby", font, 0, 0xFF9040, false, true);

        drawProgressBar(93576, 195, 0x17, 50, 0, 0);
        addText(93577, "<img=2333> 0/100 (10$)", font, 1, 0xFF9040, true, true);

        addText(93578, "Current:", font, 2, 0xFF9040, false, true);
        addText(93579, "<img=1427>Ruby", font, 0, 0xFF9040, false, true);

        addSprites(93580, 1881, 1881);
        addSprites(93581, 2575, 2576, 2577, 2578, 2579, 2580, 2581, 2582);

        // The seven price labels 93482 to 93488 are placed 64 pixels apart in x, from 65 to 449.
        // They match the seven columns of the one-row Claim group 93489 created below.
        addText(93482, "$15", font, 0, 0xFF9040, false, true);
        addText(93483, "$35", font, 0, 0xFF9040, false, true);
        addText(93484, "$70", font, 0, 0xFF9040, false, true);
        addText(93485, "$125", font, 0, 0xFF9040, false, true);
        addText(93486, "$175", font, 0, 0xFF9040, false, true);
        addText(93487, "$250", font, 0, 0xFF9040, false, true);
        addText(93488, "$350", font, 0, 0xFF9040, false, true);
        addItemGroup(93489, 7, 1, 32, 1, "Claim");

        hoverButton(93490, "Show Item Stats", 1273, 1274);

        // Matches the 52 child calls that follow, indexes 0 to 51.
        widget.totalChildren(52);
        widget.child(0, 93501, 5, 4); //bg
        widget.child(1, 93502, 480, 11); //x

        widget.child(2, 93490, 380, 80); //show item stats button

        widget.child(3, 93507, 435, 45); //mystery box title
        widget.child(4, 93512, 253, 14); //donator panel
        widget.child(5, 93513, 406, 16); //visit store
        widget.child(6, 93514, 15, 16); //donator tokens credits
        widget.child(7, 93515, 419, 119); //cost text
        widget.child(8, 93516, 430, 135); //cost amount
        widget.child(9, 93517, 370, 149); //buy1 sprite butt
        widget.child(10, 93518, 414, 149); //buy5 sprite butt
        widget.child(11, 93519, 458, 149); //buy10 sprite butt
        widget.child(12, 93520, 391, 155); //buy1 text
        widget.child(13, 93521, 435, 155); //buy5 text
        widget.child(14, 93522, 479, 155); //buy10 text
        widget.child(15, 93523, 370, 173); //confirm purchase button

        widget.child(16, 93591, 18, 75); // item group

        widget.child(17, 93564, 419, 73); //picker 1
        widget.child(18, 93525, 90, 211); //featured items: timer
        // Sprite 93524 is placed four times, 69 pixels apart (x 28, 97, 166, 235), behind the four
        // slots of group 93565.
        widget.child(19, 93524, 28, 221); //box sprite
        widget.child(20, 93524, 97, 221); //box sprite
        widget.child(21, 93524, 166, 221); //box sprite
        widget.child(22, 93524, 235, 221); //box sprite
        widget.child(23, 93565, 32, 234); //pickers

        widget.child(24, 93566, 37, 222); //pickers chance
        widget.child(25, 93567, 106, 222); //pickers chance
        widget.child(26, 93568, 176, 222); //pickers chance
        widget.child(27, 93569, 245, 222); //pickers chance

        widget.child(28, 93570, 45, 269); //token count pickers 1
        widget.child(29, 93571, 114, 269); //token count pickers 2
        widget.child(30, 93572, 184, 269); //token count pickers 3
        widget.child(31, 93573, 253, 269); //token count pickers 4

        widget.child(32, 93574, 331, 227); //next tier text
        widget.child(33, 93575, 382, 230); //next tier name

        widget.child(34, 93576, 295, 243); //bar
        widget.child(35, 93577, 390, 249); //requirements for next tier

        widget.child(36, 93578, 331, 212); //current tier text
        widget.child(37, 93579, 401, 215); //rank name for current
        widget.child(38, 93580, 295, 216); //current chat sprite
        widget.child(39, 93581, 18, 288); //mystery list
        widget.child(40, 93482, 65, 283);  //mystery list cost
        widget.child(41, 93483, 129, 283); //mystery list cost
        widget.child(42, 93484, 193, 283); //mystery list cost
        widget.child(43, 93485, 257, 283); //mystery list cost
        widget.child(44, 93486, 321, 283); //mystery list cost
        widget.child(45, 93487, 385, 283); //mystery list cost
        widget.child(46, 93488, 449, 283); //mystery list cost
        widget.child(47, 93489, 66, 292);  //mystery list contents
        widget.child(48, 93596, 210, 45);  //discount background
        widget.child(49, 93597, 210, 45);  //discount code input
        widget.child(50, 93590, 18, 45); //dropdownmenu for item category
        // Refers to the popup root built by itemStatsPopup, which unpack runs after this method.
        widget.child(51, 93600, 0, 0); //item stats popup
    }

    /**
     * Text ids skip 93614 to 93618, 93624 to 93628 and 93633 to 93636, yet the child slots run 0
     * to 24 with no gaps.
     */
    private static void itemStatsPopup(AdvancedFont[] font) {
        Widget widget = addTabInterface(93600);
        // Set to invisible here, even though the shop root holds it as child 51.
        widget.invisible = true;
        addTransparentSprite(93601, 2355, 0); // bg
        addColorBox(93602, 0x2E2620, 260, 270, 242); //main box
        closeButton(93603, 142, 143, true);
        addText(93604, "Item Name", font, 2, 0xFF9040, true, true); //title

        itemGroup(93605, 1, 1, 1, 1); //item container
        addText(93606, "Attack bonus", font, 1, 0xFF9040, false, true);
        addText(93607, "Defence bonus", font, 1, 0xFF9040, false, true);
        addText(93608, "Other bonuses", font, 1, 0xFF9040, false, true);

        addText(93609, "Stab +0", font, 0, 0xFF981F, false, true); //attack
        addText(93610, "Slash +0", font, 0, 0xFF981F, false, true); //attack
        addText(93611, "Crush +0", font, 0, 0xFF981F, false, true); //attack
        addText(93612, "Magic +0", font, 0, 0xFF981F, false, true); //attack
        addText(93613, "Ranged +0", font, 0, 0xFF981F, false, true); //attack

        addText(93619, "Stab +0", font, 0, 0xFF981F, false, true); //defence
        addText(93620, "Slash +0", font, 0, 0xFF981F, false, true); //defence
        addText(93621, "Crush +0", font, 0, 0xFF981F, false, true); //defence
        addText(93622, "Magic +0", font, 0, 0xFF981F, false, true); //defence
        addText(93623, "Ranged +0", font, 0, 0xFF981F, false, true); //defence

        addText(93629, "Melee strength: +0", font, 0, 0xFF981F, false, true);
        addText(93630, "Ranged strength: +0", font, 0, 0xFF981F, false, true);
        addText(93631, "Magic damage: 0%", font, 0, 0xFF981F, false, true);
        addText(93632, "Prayer: +0", font, 0, 0xFF981F, false, true);

        addText(93637, "Drop rate:", font, 0, 0xFF981F, false, true);
        addText(93638, "N/A", font, 0, 0xffffff, false, true);

        addContainer(93639, 0, 1, 1, 1, 1, 0, false, false, false, new String[] {});

        // There are 25 slots, filled below as indexes 0 to 24.
        widget.totalChildren(25);
        int popupX = 120;
        // Every child except the backdrop is offset from (120, 50). For example, the close button
        // lands at (345, 55) and the title at (245, 60).
        int popupY = 50;
        widget.child(0, 93601, 0, 0); //bg
        widget.child(1, 93602, popupX, popupY);
        widget.child(2, 93603, popupX + 225, popupY + 5); //x
        widget.child(3, 93604, popupX + 125, popupY + 10); //title
        widget.child(4, 93605, popupX + 110, popupY + 30); //item cont

        widget.child(5, 93606, popupX + 15, popupY + 75); //attack bonus
        // Attack lines step 13 pixels, from popupY + 90 to + 142. The defence column repeats the
        // same rows at popupX + 135.
        widget.child(6, 93609, popupX + 15, popupY + 90); //attack
        widget.child(7, 93610, popupX + 15, popupY + 103); //attack
        widget.child(8, 93611, popupX + 15, popupY + 116); //attack
        widget.child(9, 93612, popupX + 15, popupY + 129); //attack
        widget.child(10, 93613, popupX + 15, popupY + 142); //attack

        widget.child(11, 93607, popupX + 135, popupY + 75); //defence bonus
        widget.child(12, 93619, popupX + 135, popupY + 90); //defence
        widget.child(13, 93620, popupX + 135, popupY + 103); //defence
        widget.child(14, 93621, popupX + 135, popupY + 116); //defence
        widget.child(15, 93622, popupX + 135, popupY + 129); //defence
        widget.child(16, 93623, popupX + 135, popupY + 142); //defence

        widget.child(17, 93608, popupX + 15, popupY + 165); //other bonus
        // The other bonuses use the same 13-pixel step from popupY + 180 to + 219. The drop rate
        // sits 16 pixels lower, at + 235.
        widget.child(18, 93629, popupX + 15, popupY + 180); //other
        widget.child(19, 93630, popupX + 15, popupY + 193); //other
        widget.child(20, 93631, popupX + 15, popupY + 206); //other
        widget.child(21, 93632, popupX + 15, popupY + 219); //other

        widget.child(22, 93637, popupX + 15, popupY + 235); //drop rate
        widget.child(23, 93638, popupX + 80, popupY + 235); //drop rate value
        // A second item container, 93639, sits 5 pixels left of and 5 below the 93605 group placed
        // as child 4.
        widget.child(24, 93639, popupX + 105, popupY + 35); //item cont


    }
    /**
     * Builds the shop first and the popup second, passing both the same font array.
     */
    public static void unpack(AdvancedFont[] font) {
        donatorShopWidget(font);

        itemStatsPopup(font);
    }
}
