/*
 * Builds the account creation screen as interface 83000. It has a background, a Continue button,
 * labels for rates and the character preview, Previous and Next buttons for difficulty and for
 * game mode with the current choice between each pair, an item container, three blank text lines
 * and two scrollable information panels. Each element is created by nextInterface and placed by
 * the child call after it, except the panel texts, which are attached to their panels instead.
 */
package com.fenrobex.cache.graphics.widget.impl.accountcreation;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;
import com.fenrobex.cache.graphics.widget.Widget;

public class ModernAccountCreation extends InterfaceBuilder {

    public ModernAccountCreation() {
        super(83000);
    }

    public void build() {

        addSprite(nextInterface(), 2417); //background
        child(17, 5);
        hoverButton(nextInterface(), 2240, 2241, "Continue", 1, 16750899, "Continue", false);
        child(168, 287);
        addText(nextInterface(), "Kronix Account Creation", fonts, 2, 16746020, false, true);
        child(160, 15);
        addText(nextInterface(), "Character Preview", fonts, 1, 16761651, true, true);
        child(87, 48);
        addText(nextInterface(), "XP Rate: 100X", fonts, 0, 16761651, true, true);
        child(88, 73);
        addText(nextInterface(), "Drop rate: 10%", fonts, 0, 16761651, true, true);
        child(88, 103);
        // The difficulty pair at y 51 and the game mode pair at y 75 reuse the same sprites. The
        // selected value's text sits between them, at x 239 and 240.
        hoverButton(nextInterface(), "Previous", 2413, 2414); //difficulty previous button
        child(157, 51);
        hoverButton(nextInterface(), "Next", 2415, 2416); //difficulty next button
        child(282, 51);
        addText(nextInterface(), "<img=1769> Regular", fonts, 1, 16761651, true, true);
        child(239, 50);
        addText(nextInterface(), "Regular Account", fonts, 0, 16761651, true, true);
        child(88, 283);
        addText(nextInterface(), "Jorvin", fonts, 0, 16761651, true, true);
        child(88, 298);
        addText(nextInterface(), "Inventory", fonts, 2, 16777215, true, true);
        child(412, 50);
        hoverButton(nextInterface(), "Previous", 2413, 2414); //gamemode previous button
        child(157, 75);
        hoverButton(nextInterface(), "Next", 2415, 2416); //gamemode next button
        child(282, 75);
        addText(nextInterface(), "Easy mode", fonts, 1, 16761651, true, true);
        child(240, 74);
        addText(nextInterface(), "Game Mode Information", fonts, 0, 16777215, true, true);
        child(240, 98);
        addText(nextInterface(), "Difficulty Information", fonts, 0, 16777215, true, true);
        child(240, 194);
        addContainer(nextInterface(), 0, 4, 7, 7, 3, 0, false, true, true, new String[]{});
        child(338, 72);
        // These blank lines continue the left column at x 88, 30 pixels apart, after the rate
        // lines at 73 and 103.
        addText(nextInterface(), "", fonts, 0, 16761651, true, true);
        child(88, 133);
        addText(nextInterface(), "", fonts, 0, 16761651, true, true);
        child(88, 163);
        addText(nextInterface(), "", fonts, 0, 16761651, true, true);
        child(88, 193);
        int informationMaxChildren = 1;
        int informationFrames = 0;
        // The panel is 170 by 77 with scrollMax set above its height: 115 here and 110 for the
        // second panel. Its child count is fixed at one.
        Widget information = addTabInterface(nextInterface());
        child(140, 113);
        information.width = 170;
        information.height = 77;
        information.scrollMax = 115;
        information.totalChildren(informationMaxChildren);
        // This text is not placed with child. lastInterface refers to the id just created, so it
        // must come directly after this addText for the text to land inside the panel instead of
        // the main layout.
        addText(nextInterface(), "Information Text", fonts, 0, 15517048, true, true);
        information.child(informationFrames++, lastInterface(), 92, 5);
        int secondInformationMaxChildren = 1;
        int secondInformationFrames = 0;
        Widget secondInformation = addTabInterface(nextInterface());
        child(140, 210);
        secondInformation.width = 170;
        secondInformation.height = 77;
        secondInformation.scrollMax = 110;
        secondInformation.totalChildren(secondInformationMaxChildren);
        addText(nextInterface(), "Information Text", fonts, 0, 15517048, true, true);
        secondInformation.child(secondInformationFrames++, lastInterface(), 92, 5);
    }
}
