package com.fenrobex.model.content.hoverMenu;

import com.fenrobex.corelogic.Logic;
import com.fenrobex.engine.impl.MouseHandler;

/**
 * Item information hover menus: the text of a hovered item info widget, drawn beside the mouse
 * after the tab area.
 */
public class HoverMenuManager {

    public static void drawCustom(int widgetId, String text) {
        Logic.postdraws.add(new DynamicHoverText(text, MouseHandler.mouseX, MouseHandler.mouseY));
    }
}
