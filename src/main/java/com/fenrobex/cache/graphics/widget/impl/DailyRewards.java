/*
 * Builds the daily-rewards interface 68300. It first registers each component: a background
 * sprite, six texts, thirty switchable day sprites, a claim button and its label, three containers
 * and thirty day labels. The parent's 72 child slots then place them. IDs and slots line up in
 * blocks: grid sprite 68308+i goes in slot 7+i, and its label 68343+i goes in slot 42+i. unpack is
 * the entry point and only passes the font array on.
 */
package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

public class DailyRewards extends Widget {
    public static void unpack(AdvancedFont[] font) {
        dailyRewardsWidget(font);
    }

    public static void dailyRewardsWidget(AdvancedFont[] advancedFonts) {
        final Widget tab = addInterface(68300);
        addSprite(68301,2345);
        addText(68302,"Kronix Daily Rewards", advancedFonts, 2, 0xFF981F, true,true);
        addText(68303,"Prepare for the best text", advancedFonts, 0, 0xFF981F, false,true);
        addText(68304,"30 Days of Kronix ~ Day 10", advancedFonts, 0, 0xFF981F, false, true);
        addText(68305,"Current Rewards", advancedFonts, 2, 0xFF981F, true, true);
        addText(68306,"Today", advancedFonts, 0, 0xFF981F, true, true);
        addText(68307,"Next", advancedFonts, 0, 0xFF981F, true, true);
        // Registers 68308 through 68337, one per day, each with the same four sprite IDs.
        for(int i = 0; i < 30; i++)//68308
            addConvertableSprites(68308+i, 2367,2368,2369, 2372);
        hoverButton(68338, "Claim", 2370, 2371);
        addText(68339,"Claim", advancedFonts,2, 0xFF981F, true, true);

        // The three containers take IDs 68340-68342, between the claim label and the first day
        // label, so each of the two day ID ranges stays contiguous.
        addContainer(68340, 5, 6, 5,5, false);
        addContainer(68341, 1, 1, 7,5, false);
        addContainer(68342, 1, 1, 7,5, false);
        // Thirty day labels, 68343-68372, all created with the same starting text and white
        // colour.
        for(int i = 0; i < 30; i++)
            addText(68343+i,"Day 1", advancedFonts,0, 0xFFFFFF, false, true);
        // 72 = 7 header parts + 30 day sprites + claim button and label + 3 containers + 30 day
        // labels; the slots below must fill every index from 0 to 71.
        tab.totalChildren(72);
        tab.child(0,68301, 40,15); //ID, X, Y starting position
        tab.child(1,68302, 260,25);
        tab.child(2,68303, 247,80);
        tab.child(3,68304, 265,59);
        tab.child(4,68305, 155,68);
        tab.child(5,68306, 305,229);
        tab.child(6,68307, 383,229);
        // Day grid: five columns 37px apart from x=53, and six rows 37px apart from y=95. Example:
        // day i=12 is row 12/5=2 and column 12%5=2, so x=53+2*37=127 and y=95+2*37=169, matching
        // slot 19 for 68320.
        tab.child(7, 68308, 53, 95);
        tab.child(8, 68309, 90, 95);
        tab.child(9, 68310, 127, 95);
        tab.child(10, 68311, 164, 95);
        tab.child(11, 68312, 201, 95);
        tab.child(12, 68313, 53, 132);
        tab.child(13, 68314, 90, 132);
        tab.child(14, 68315, 127, 132);
        tab.child(15, 68316, 164, 132);
        tab.child(16, 68317, 201, 132);
        tab.child(17, 68318, 53, 169);
        tab.child(18, 68319, 90, 169);
        tab.child(19, 68320, 127, 169);
        tab.child(20, 68321, 164, 169);
        tab.child(21, 68322, 201, 169);
        tab.child(22, 68323, 53, 206);
        tab.child(23, 68324, 90, 206);
        tab.child(24, 68325, 127, 206);
        tab.child(25, 68326, 164, 206);
        tab.child(26, 68327, 201, 206);
        tab.child(27, 68328, 53, 243);
        tab.child(28, 68329, 90, 243);
        tab.child(29, 68330, 127, 243);
        tab.child(30, 68331, 164, 243);
        tab.child(31, 68332, 201, 243);
        tab.child(32, 68333, 53, 280);
        tab.child(33, 68334, 90, 280);
        tab.child(34, 68335, 127, 280);
        tab.child(35, 68336, 164, 280);
        tab.child(36, 68337, 201, 280);
        tab.child(37,68338, 289,288);
        tab.child(38,68339, 345,295);
        // Container 68340 starts at (55,95), two pixels right of the first grid cell.
        tab.child(39,68340,  55, 95);
        tab.child(40,68341,  289,245);
        tab.child(41,68342,  365,245);

        // Day labels reuse the grid coordinates shifted 1px right, so label 68355 for day 12 in
        // slot 54 sits at (128,169).
        tab.child(42, 68343, 54, 95);
        tab.child(43, 68344, 91, 95);
        tab.child(44, 68345, 128, 95);
        tab.child(45, 68346, 165, 95);
        tab.child(46, 68347, 202, 95);
        tab.child(47, 68348, 54, 132);
        tab.child(48, 68349, 91, 132);
        tab.child(49, 68350, 128, 132);
        tab.child(50, 68351, 165, 132);
        tab.child(51, 68352, 202, 132);
        tab.child(52, 68353, 54, 169);
        tab.child(53, 68354, 91, 169);
        tab.child(54, 68355, 128, 169);
        tab.child(55, 68356, 165, 169);
        tab.child(56, 68357, 202, 169);
        tab.child(57, 68358, 54, 206);
        tab.child(58, 68359, 91, 206);
        tab.child(59, 68360, 128, 206);
        tab.child(60, 68361, 165, 206);
        tab.child(61, 68362, 202, 206);
        tab.child(62, 68363, 54, 243);
        tab.child(63, 68364, 91, 243);
        tab.child(64, 68365, 128, 243);
        tab.child(65, 68366, 165, 243);
        tab.child(66, 68367, 202, 243);
        tab.child(67, 68368, 54, 280);
        tab.child(68, 68369, 91, 280);
        tab.child(69, 68370, 128, 280);
        tab.child(70, 68371, 165, 280);
        tab.child(71, 68372, 202, 280);
    }
}
