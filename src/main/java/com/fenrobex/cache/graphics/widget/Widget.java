package com.fenrobex.cache.graphics.widget;

import com.fenrobex.cache.def.anim.SequenceDefinition;
import com.fenrobex.cache.graphics.SimpleImage;
import com.fenrobex.cache.graphics.SpriteCache;
import com.fenrobex.cache.graphics.dropdown.Dropdown;
import com.fenrobex.cache.graphics.dropdown.DropdownMenu;
import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.draw.widget.components.Background;
import com.fenrobex.draw.widget.components.Rasterizer;
import com.fenrobex.entity.NpcOverrides;
import com.fenrobex.entity.model.Model;

/**
 * An interface component. Interfaces are trees of widgets held in {@link #cache} by id: a
 * container (type 0) lists its children's ids and places them. The type decides how
 * Logic.drawInterface draws a widget:
 * <ul>
 * <li>0 container (children, scroll), 2 item container (a grid of slots), 3 rectangle, 4 text,
 * 5 sprite (the disabled sprite while its value script holds), 6 model, 8 tooltip, 9 and 11
 * hover button (the enabled sprite while hovered, then its text), 10 sprite by active state,
 * 13 dropdown, 14 box, 16 input field, 20 one of several sprites, 26 translucent rectangle,
 * 287 progress bar, 900 panel background, 901 divider.</li>
 * </ul>
 * optionType says what a left click does: 1 sends the button, 3 closes, 5 sets a config from the
 * value script.
 */
public class Widget {
    public static Widget[] cache = new Widget[140000];
    /** The fonts texts choose from by index: small, regular, bold, fancy. */
    public static AdvancedFont[] fonts;
    private static final Model MODEL = new Model();

    public int id;
    public int parent = -1;
    public int type;
    public int optionType;
    public int contentType;
    public int width;
    public int height;
    public int x;
    public int y;
    public String tooltip;
    public boolean invisible;
    public boolean drawingDisabled;
    public boolean hovered;
    public boolean toggled;
    public boolean active;
    /** For a close button: hides its parent panel rather than closing the open interface. */
    public boolean closesParent;

    public int[] children;
    public int[] child_x;
    public int[] child_y;
    public int scrollMax;
    public int scrollPosition;
    public boolean isScroll;
    public boolean newScroller;

    public String defaultText = "";
    public String secondaryText = "";
    public AdvancedFont text_type;
    public int textColour;
    public int secondaryColor;
    public int defaultHoverColor;
    public int secondaryHoverColor;
    public boolean centerText;
    public boolean rightText;
    public boolean textShadow;
    public boolean newWrapMode;
    public int hAlign;
    public int vAlign;
    public int lineHeight;
    public int msgX;
    public int msgY;
    public boolean textIsClicked;
    public SimpleImage textSpriteClicked;
    public int textClickedX;
    public int textClickedY;

    public SimpleImage enabledSprite;
    public SimpleImage disabledSprite;
    public int enabledSpriteId = -1;
    public int disabledSpriteId = -1;
    public SimpleImage enabledAltSprite;
    public SimpleImage disabledAltSprite;
    public SimpleImage spriteWithOutline;
    public int hoveredOutlineSpriteXOffset;
    public int hoveredOutlineSpriteYOffset;
    public int spriteXOffset;
    public int spriteYOffset;
    public int spriteOpacity = 255;
    public boolean drawsTransparent;
    public int transparency;
    public boolean hightDetail;
    public SimpleImage[] sprites;
    public SimpleImage[] backgroundSprites;
    public int[] spritesToDraw;
    public int spritesPerRow;

    public int[] inventoryItemId;
    public int[] inventoryAmounts;
    public int inventoryMarginX;
    public int inventoryMarginY;
    public int[] inventoryOffsetX;
    public int[] inventoryOffsetY;
    public boolean inventoryHover;
    public boolean displayAmount;
    public boolean drawInfinity;
    /** For an item container: the item menu ends with "Examine". */
    public boolean examinable;
    public int alpha;
    /** The menu actions of a button, or of an item container's slots. */
    public String[] actions;

    public boolean filled;
    public int opacity;
    public int opacity2;
    public int color;
    public int fillColor;
    public int borderColor;
    public int borderWidth;
    public int customOpacity;

    public Rasterizer.RasterizerType rasterizerType = Rasterizer.RasterizerType.NORMAL;
    public int outerBorder;
    public int innerBorder;
    public int background;
    public int outerBorderHover;
    public int innerBorderHover;
    public int backgroundHover;

    public Background.ForceType forceStyle = Background.ForceType.NONE;
    public boolean thin;
    public boolean across;

    public DropdownMenu dropdown;
    /** Outer border, inner border, background, open or hovered background, hovered option. */
    public int[] dropdownColours;
    public int dropdownHover = -1;
    public boolean inverted;

    public int currentPercent;
    public int backingColour;
    public int barColour;
    public int progressBackColor;
    public int progressBackAlpha;
    public boolean drawProgressText;

    public int mediaId = -1;
    public int modelAngleX;
    public int modelAngleY;
    public int modelZoom;
    public int defaultAnimationId = -1;
    public int secondaryAnimationId = -1;
    public int currentFrame;

    public Slider slider;
    public int hoverXOffset;
    public int hoverYOffset;

    /** Value scripts (see Client.executeScript) and how their results select the widget. */
    public int[][] valueIndexArray;
    public int[] valueCompareType;
    public int[] requiredValues;

    /** Input fields: the longest text, the characters allowed (a regex class), shown as stars. */
    public int characterLimit;
    public String inputRegex = "";
    public boolean displayAsterisks;
    public boolean updatesEveryInput;
    public String placeholder = "";

    public static Widget get(int id) {
        return id >= 0 && id < cache.length ? cache[id] : null;
    }

    private static Widget create(int id, int type) {
        Widget widget = new Widget();
        widget.id = id;
        widget.type = type;
        cache[id] = widget;
        return widget;
    }

    private static SimpleImage sprite(int spriteId) {
        return spriteId < 0 ? null : SpriteCache.get(spriteId);
    }

    /** Sizes the widget to its sprite, where it has one. */
    private static void sizeTo(Widget widget, SimpleImage sprite) {
        if (sprite != null) {
            widget.width = sprite.width;
            widget.height = sprite.height;
        }
    }

    public void totalChildren(int count) {
        children = new int[count];
        child_x = new int[count];
        child_y = new int[count];
    }

    /** Places widget id as child index at (x, y) of this container. */
    public void child(int index, int id, int x, int y) {
        children[index] = id;
        child_x[index] = x;
        child_y[index] = y;
        if (cache[id] != null && cache[id] != this) {
            cache[id].parent = this.id;
        }
    }

    public void children(int index, int id, int x, int y) {
        child(index, id, x, y);
    }

    /** Adds room for more children after the existing ones. */
    public void copyAndAddChildren(int extra) {
        int count = children == null ? 0 : children.length;
        children = java.util.Arrays.copyOf(children == null ? new int[0] : children, count + extra);
        child_x = java.util.Arrays.copyOf(child_x == null ? new int[0] : child_x, count + extra);
        child_y = java.util.Arrays.copyOf(child_y == null ? new int[0] : child_y, count + extra);
    }

    public static void setBounds(int id, int x, int y, int index, Widget parent) {
        parent.child(index, id, x, y);
    }

    /** A container the size of the game view (512x334). */
    public static Widget addTabInterface(int id) {
        Widget widget = create(id, 0);
        widget.width = 512;
        widget.height = 334;
        return widget;
    }

    public static Widget addInterface(int id) {
        return addTabInterface(id);
    }

    /**
     * Text drawn with fonts[index]. A centred text is centred on its x; its width stays 0, so it
     * takes no room of its own.
     */
    public static Widget addText(int id, String text, AdvancedFont[] fonts, int index, int color, boolean center, boolean shadow) {
        Widget widget = create(id, 4);
        widget.defaultText = text;
        widget.text_type = fonts[index];
        widget.textColour = color;
        widget.centerText = center;
        widget.textShadow = shadow;
        widget.height = fonts[index] == null ? 12 : fonts[index].ascent + 2;
        return widget;
    }

    /** A text button width pixels wide: white while hovered, a click sends it. */
    public static Widget addClickableText(int id, String text, String tooltip, AdvancedFont[] fonts, int index, int color, boolean center, boolean shadow, int width) {
        Widget widget = addText(id, text, fonts, index, color, center, shadow);
        widget.width = width;
        widget.optionType = 1;
        widget.tooltip = tooltip;
        widget.defaultHoverColor = 0xFFFFFF;
        return widget;
    }

    public static Widget addSprite(int id, int spriteId) {
        Widget widget = create(id, 5);
        widget.enabledSprite = widget.disabledSprite = sprite(spriteId);
        sizeTo(widget, widget.enabledSprite);
        return widget;
    }

    /** A sprite drawn at alpha opacity. */
    public static Widget addTransparentSprite(int id, int spriteId, int opacity) {
        Widget widget = addSprite(id, spriteId);
        widget.drawsTransparent = true;
        widget.transparency = opacity;
        return widget;
    }

    /** A sprite button: a click sends it. */
    public static Widget addButton(int id, int spriteId, String tooltip) {
        Widget widget = addSprite(id, spriteId);
        widget.optionType = 1;
        widget.tooltip = tooltip;
        return widget;
    }

    /** One of several sprites, the first shown until another is chosen. */
    public static Widget addSprites(int id, int... spriteIds) {
        Widget widget = create(id, 20);
        widget.backgroundSprites = new SimpleImage[spriteIds.length];
        for (int i = 0; i < spriteIds.length; i++) {
            widget.backgroundSprites[i] = sprite(spriteIds[i]);
        }
        widget.enabledSprite = widget.backgroundSprites.length > 0 ? widget.backgroundSprites[0] : null;
        sizeTo(widget, widget.enabledSprite);
        return widget;
    }

    public static Widget addConvertableSprites(int id, int... spriteIds) {
        return addSprites(id, spriteIds);
    }

    /** A sprite button showing its second sprite while hovered. */
    public static Widget addClickableSprites(int id, String tooltip, int spriteId, int hoverSpriteId) {
        Widget widget = create(id, 9);
        widget.disabledSprite = sprite(spriteId);
        widget.enabledSprite = sprite(hoverSpriteId);
        sizeTo(widget, widget.disabledSprite);
        widget.optionType = 1;
        widget.tooltip = tooltip;
        widget.defaultText = null;
        return widget;
    }

    public static Widget hoverButton(int id, String tooltip, int spriteId, int hoverSpriteId) {
        Widget widget = addClickableSprites(id, tooltip, spriteId, hoverSpriteId);
        widget.type = 11;
        return widget;
    }

    /** A hover button with text in fonts[index]: the text's colour turns hoverColor while hovered. */
    public static Widget hoverButton(int id, String tooltip, int spriteId, int hoverSpriteId, String text, AdvancedFont[] fonts, int index, int color, int hoverColor, boolean center) {
        Widget widget = hoverButton(id, tooltip, spriteId, hoverSpriteId);
        widget.defaultText = text;
        widget.text_type = fonts[index];
        widget.textColour = color;
        widget.defaultHoverColor = hoverColor;
        widget.centerText = center;
        widget.msgX = center ? widget.width / 2 : 0;
        widget.msgY = fonts[index] == null ? widget.height / 2 : (widget.height + fonts[index].ascent) / 2;
        return widget;
    }

    public static Widget hoverButton(int id, int spriteId, int hoverSpriteId, String tooltip, int fontIndex, int color, String text, boolean center) {
        return hoverButton(id, tooltip, spriteId, hoverSpriteId, text, fonts, fontIndex, color, color, center);
    }

    /** A close button: closes the open interface, or with closesParent hides its parent panel. */
    public static Widget closeButton(int id, int spriteId, int hoverSpriteId, boolean closesParent) {
        Widget widget = hoverButton(id, "Close Window", spriteId, hoverSpriteId);
        widget.optionType = 3;
        widget.closesParent = closesParent;
        return widget;
    }

    /**
     * An item container of width x height slots, padX and padY apart beyond the 32-pixel slot.
     * alpha fades the items; actions make up each slot's menu.
     */
    public static Widget addContainer(int id, int contentType, int width, int height, int padX, int padY, int alpha,
                                      boolean drawInfinity, boolean displayAmount, boolean examinable, String... actions) {
        Widget widget = create(id, 2);
        widget.contentType = contentType;
        widget.width = width;
        widget.height = height;
        widget.inventoryMarginX = padX;
        widget.inventoryMarginY = padY;
        widget.alpha = alpha;
        widget.drawInfinity = drawInfinity;
        widget.displayAmount = displayAmount;
        widget.examinable = examinable;
        widget.actions = actions;
        widget.inventoryItemId = new int[width * height];
        widget.inventoryAmounts = new int[width * height];
        widget.inventoryOffsetX = new int[20];
        widget.inventoryOffsetY = new int[20];
        return widget;
    }

    public static Widget addContainer(int id, int width, int height, int padX, int padY, boolean displayAmount) {
        return addContainer(id, 0, width, height, padX, padY, 0, false, displayAmount, false);
    }

    public static Widget addItemGroup(int id, int width, int height, int padX, int padY, String... actions) {
        return addContainer(id, 0, width, height, padX, padY, 0, false, true, false, actions);
    }

    public static Widget itemGroup(int id, int width, int height, int padX, int padY) {
        return addItemGroup(id, width, height, padX, padY);
    }

    /**
     * A text field: up to limit characters of the pattern's class (all where it is empty), the
     * placeholder shown while it is empty.
     */
    public static Widget addInputField(int id, int limit, int color, String placeholder, int width, int height,
                                       boolean asterisks, boolean updatesEveryInput, String pattern) {
        Widget widget = create(id, 16);
        widget.characterLimit = limit;
        widget.textColour = color;
        widget.placeholder = placeholder;
        widget.defaultText = "";
        widget.width = width;
        widget.height = height;
        widget.displayAsterisks = asterisks;
        widget.updatesEveryInput = updatesEveryInput;
        widget.inputRegex = pattern;
        widget.tooltip = "Select";
        return widget;
    }

    /** A bar percent full; colours of 0 take the defaults. */
    public static Widget drawProgressBar(int id, int width, int height, int percent, int backingColour, int barColour) {
        Widget widget = create(id, 287);
        widget.width = width;
        widget.height = height;
        widget.currentPercent = percent;
        widget.backingColour = backingColour;
        widget.barColour = barColour;
        return widget;
    }

    /** A dropdown of the options, defaultOption chosen; a choice goes to its Dropdown. */
    public static Widget dropdownMenu(int id, int width, int defaultOption, String[] options, Dropdown dropdown, AdvancedFont[] fonts, int index) {
        Widget widget = create(id, 13);
        widget.dropdown = new DropdownMenu(width, false, defaultOption, options, dropdown);
        widget.dropdownColours = new int[]{0x0E0E0C, 0x474745, 0x313130, 0x3C3C3B, 0x57574F};
        widget.text_type = fonts[index];
        widget.width = width;
        widget.height = 20;
        widget.optionType = 1;
        // A list too long to show whole scrolls with the wheel over its header, within what it
        // hides (MouseWheelHandler keeps the scroll below scrollMax - height).
        widget.scrollMax = widget.dropdown.getScrollMax() > 0 ? widget.dropdown.getScrollMax() + widget.height : 0;
        return widget;
    }

    /** An NPC's model, head only when head is set. Models are not drawn by this client. */
    public static Widget addNPCWidget(int id, int npcId, boolean head) {
        Widget widget = create(id, 6);
        widget.mediaId = npcId;
        widget.width = head ? 32 : 100;
        widget.height = head ? 32 : 100;
        widget.modelZoom = head ? 800 : 1600;
        return widget;
    }

    /** A filled rectangle of the colour, drawn at alpha transparency. */
    public static Widget addColorBox(int id, int color, int width, int height, int transparency) {
        Widget widget = create(id, 26);
        widget.color = color;
        widget.width = width;
        widget.height = height;
        widget.transparency = transparency;
        return widget;
    }

    /**
     * A ruinous prayer: button id shows glowSprite (offset by glowX, glowY) while config is 1, and
     * id + 1 shows the prayer's sprite, off or on by the same config. last marks the book's final
     * prayer; the book needs nothing more at its end.
     */
    public static void addRuinousPrayer(int parent, int id, int config, int offSprite, int onSprite, int glowSprite,
                                        int glowX, int glowY, String name, boolean last) {
        Widget button = create(id, 5);
        button.parent = parent;
        button.disabledSprite = sprite(glowSprite);
        sizeTo(button, button.disabledSprite);
        button.spriteXOffset = glowX;
        button.spriteYOffset = glowY;
        button.optionType = 1;
        button.tooltip = "Activate<col=ff9040> " + name;
        Widget icon = create(id + 1, 5);
        icon.parent = parent;
        icon.enabledSprite = sprite(offSprite);
        icon.disabledSprite = sprite(onSprite);
        sizeTo(icon, icon.enabledSprite);
        for (Widget widget : new Widget[]{button, icon}) {
            widget.valueIndexArray = new int[][]{{5, config, 0}};
            widget.valueCompareType = new int[]{1};
            widget.requiredValues = new int[]{1};
        }
    }

    /** A prayer's tooltip: shown while its slot is hovered, offset by (x, y). */
    public static void addRuinousPrayerHover(int parent, int id, String text, int x, int y) {
        Widget hover = create(id, 8);
        hover.parent = parent;
        hover.defaultText = text;
        hover.width = 34;
        hover.height = 34;
        hover.hoverXOffset = x;
        hover.hoverYOffset = y;
    }

    /** The prayer points icon and the text the server fills in. */
    public static void addPrayerPointsDisplay(int parent, int iconId, int textId, int iconSprite) {
        addSprite(iconId, iconSprite).parent = parent;
        addText(textId, "", fonts, 0, 0xFF981F, false, true).parent = parent;
    }

    /** Wraps text to width between words; the lines are joined by &lt;br&gt;. */
    public static String getWrappedText(AdvancedFont font, String text, int width) {
        return text == null ? null : String.join("<br>", font.wrap(text, width));
    }

    /** The model this widget shows. Models are not drawn by this client, so any model widget gives the same empty one. */
    public Model getAnimatedModel(SequenceDefinition sequence, int frame, boolean selected, NpcOverrides overrides) {
        return mediaId == -1 ? null : MODEL;
    }
}
