package com.fenrobex.cache.graphics.widget.option_menu;

import com.fenrobex.cache.graphics.SimpleImage;
import com.fenrobex.cache.graphics.widget.Widget;

import java.util.List;

/**
 * A list of option boxes (widget type 29), with the sprites some of them show.
 */
public class OptionMenuInterface extends Widget {
    private final List<OptionMenu> optionMenus;
    private final SimpleImage[] sprites;

    public OptionMenuInterface(List<OptionMenu> optionMenus, SimpleImage... sprites) {
        this.optionMenus = optionMenus;
        this.sprites = sprites;
        this.type = 29;
    }

    public List<OptionMenu> getOptionMenus() {
        return optionMenus;
    }

    public SimpleImage[] getSprites() {
        return sprites;
    }
}
