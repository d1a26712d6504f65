/*
 * Holds the parent id and the sprite ids that InventionCandyWorkbench imports statically.
 */
package com.fenrobex.cache.graphics.widget.impl.invention_widgets;

public class InventionCandyWorkbenchConstants {

    public static final int LOGS_PARENT = 92000;
    public static final int LOGS_BACKGROUND = 2233;
    public static final int ICON = 2368;
    public static final int UPDATE_AREA = 2234;
}
