/*
 * Builds a boss picker panel: a background, a close button, a title, an empty text line, and then
 * 14 "Select" hover buttons in a 3-column grid. An item container is placed at the grid's origin,
 * and a name label sits over each button. Every component takes its id from nextInterface(), and
 * the child call right after it places that component. The button loop and the label loop use the
 * same column and row arithmetic, so label i always lands on button i.
 */
package com.fenrobex.cache.graphics.widget.impl.invention_widgets;

import com.fenrobex.cache.graphics.widget.InterfaceBuilder;

public class InventionBossDisplayWidget extends InterfaceBuilder {

    public InventionBossDisplayWidget() {
        super(60550);
    }

    @Override
    public void build() {
        // Everything below is placed relative to this corner, so moving the whole panel only needs
        // these two values changed.
        int basex = 25;
        int basey = 40;

        addSprite(nextInterface(), 2369);
        child(basex, basey);

        addClose(nextInterface(), 142, 143, false);
        child(basex + 447, basey + 8);

        addText(nextInterface(), "Boss Display Selection", fonts, 2, 0xff9933, false, true);
        child(basex + 165, basey + 10);

        // This line starts empty and sits just below the title.
        addText(nextInterface(), "", fonts, 2, 0xff9933, false, true);
        child(basex + 95, basey + 40);

        // Grid origin (34, 82), shared by the buttons, the container and the labels.
        int startX = basex + 9;
        int startY = basey + 42;
        int buttonSpacingX = 155;
        int buttonSpacingY = 41;

        // Index i maps to column i % 3 and row i / 3, giving 5 rows with 2 buttons in the last
        // one. For i = 13 that is column 1, row 4, placed at (34 + 155, 82 + 164) = (189, 246).
        for (int i = 0; i < 14; i++) {
            int buttonId = nextInterface();
            int col = i % 3;
            int row = i / 3;
            int x = startX + col * buttonSpacingX;
            int y = startY + row * buttonSpacingY;

            int hovId = 2371;
            int defaultId = 2370;

            hoverButton(buttonId, defaultId, hovId, "Select", 3, 0xff9933, "", false);
            child(x, y);
        }

        // The container gets its id after all 14 buttons and is placed at the grid origin, the
        // same point as button 0.
        int containerId = nextInterface();
        addContainer(containerId, 0, 3, 5, 123, 9, 0, false, false, true);
        child(startX, startY);

        // The order of the names must follow the button order, because label i is drawn over
        // button i.
        String[] bossNames = {
                "Cave Kraken", "Kalphite Queen", "Zulrah",
                "Cerberus", "Abyssal Sire", "Skotizo",
                "Grotesque\\nGuardians", "Vorkath", "Alchemical Hydra",
                "Sarachnis", "Nightmare", "Corporeal Beast",
                "Smoke Devil", "Araxxor"
        };

        for (int i = 0; i < 14; i++) {
            int textId = nextInterface();
            int col = i % 3;
            int row = i / 3;
            // The label is shifted 48 px right and 6 px down from its button's corner. For i = 13
            // that gives (237, 252).
            int textX = startX + col * buttonSpacingX + 48;
            int textY = startY + row * buttonSpacingY + 6;

            addText(textId, bossNames[i], fonts, 1, 0xff9933, false, true);
            child(textX, textY);
        }
    }
}
