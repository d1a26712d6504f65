package com.fenrobex.cache.graphics.widget.option_menu;

/**
 * One option of an option menu widget: a name, a line under it, and whether it is highlighted
 * this frame.
 */
public class OptionMenu {
    private final String optionName;
    private final String optionTooltip;
    private boolean highlighted;

    public OptionMenu(String optionName, String optionTooltip) {
        this.optionName = optionName;
        this.optionTooltip = optionTooltip;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getOptionTooltip() {
        return optionTooltip;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
