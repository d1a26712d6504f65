/*
 * Builds a voting panel in which five vote sites each get one row: a vote button, a sprite, a
 * claim button and a green status line. Each add call creates a component from nextInterface(),
 * and the child(x, y) call after it gives that component's offset, so every add must keep its own
 * child call. The rows are spaced 55 units apart from y 60 to y 280, and all four column groups
 * reuse those row positions.
 */
package com.fenrobex.cache.graphics.widget.impl.webstore;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;

public class VotingWidget extends InterfaceBuilder {

    public VotingWidget() {
        // The constructor passes 90950 to InterfaceBuilder; the children made in build() come from
        // nextInterface() calls.
        super(90950);
    }

    @Override
    public void build() {
        // These two values go only to the background image; every child below uses its own literal
        // offsets.
        int x = 507;
        int y = 318;
        addBackgroundImage(nextInterface(), x, y, true);
        child(6, 15);
        addTitleText(nextInterface(), "Voting Panel");
        child(265, 25);
        // This second title component starts with no text and sits just below the heading, at
        // (208, 30).
        addTitleText(nextInterface(), "");
        child(208, 30);
        closeButton(nextInterface(), 107, 108, false);
        child(485, 22);
        hoverButton(nextInterface(), "Refresh", 2527, 2528);

        this.child(15, 24);
        // Vote buttons sit at x 25, and each site has its own sprite pair, from 2513/2514 through
        // 2521/2522.
        hoverButton(nextInterface(), "Vote on Runelocus", 2513, 2514);
        this.child(25, 60);
        hoverButton(nextInterface(), "Vote on RSPS List", 2515, 2516);
        this.child(25, 115);
        hoverButton(nextInterface(), "Vote on top G", 2517, 2518);
        this.child(25,170);
        hoverButton(nextInterface(), "Vote on Top 100", 2519, 2520);
        this.child(25,225);
        hoverButton(nextInterface(),"Vote on RuneList",2521,2522);
        this.child(25,280);

        addSprite(nextInterface(),2523); // Runelocus
        this.child(195,60);
        addSprite(nextInterface(),2523); // RSPS List
        this.child(195,115);
        addSprite(nextInterface(),2523); // top G
        this.child(195,170);
        addSprite(nextInterface(),2523); // top 100
        this.child(195,225);
        addSprite(nextInterface(),2523); // runelist
        this.child(195,280);

        // The claim buttons differ only in their labels; all five use the same 2524/2525 sprite
        // pair.
        hoverButton(nextInterface(), "Claim Runelocus Votes", 2524, 2525);
        this.child(375, 60);
        hoverButton(nextInterface(), "Claim RSPS List Votes", 2524, 2525);
        this.child(375, 115);
        hoverButton(nextInterface(), "Claim top G Votes", 2524, 2525);
        this.child(375, 170);
        hoverButton(nextInterface(), "Claim Top 100 Votes", 2524, 2525);
        this.child(375, 225);
        hoverButton(nextInterface(), "Claim RuneList Votes", 2524, 2525);
        this.child(375, 280);

        //votes right now text
        addText(nextInterface(), "You can vote now!", fonts, 1, 0x37b514, true, true);
        // Each status line sits 20 below its row's y, so the row at 60 gets its text at 80.
        this.child(280, 80);
        addText(nextInterface(), "You can vote now!", fonts, 1, 0x37b514, true, true);
        this.child(280, 135);
        addText(nextInterface(), "You can vote now!", fonts, 1, 0x37b514, true, true);
        this.child(280, 190);
        addText(nextInterface(), "You can vote now!", fonts, 1, 0x37b514, true,true);
        this.child(280, 245);
        addText(nextInterface(), "You can vote now!", fonts, 1, 0x37b514, true,true);
        this.child(280,300);
    }
}
