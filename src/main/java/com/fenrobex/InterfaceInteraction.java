package com.fenrobex;

import com.fenrobex.cache.def.ItemDefinition;
import com.fenrobex.cache.graphics.dropdown.DropdownMenu;
import com.fenrobex.cache.graphics.widget.Widget;
import com.fenrobex.cache.graphics.widget.impl.CombatAchievementsWidget;
import com.fenrobex.draw.Rasterizer2D;
import com.fenrobex.net.Protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * What the player does with the open interface and the tab: the widget under the mouse (found the
 * way Logic.drawInterface lays widgets out), hover highlights and tooltips, left clicks, the
 * right-click menu, and typing into input fields.
 */
final class InterfaceInteraction {

    /** A widget under the mouse: its slot for an item container, its option for an open dropdown. */
    static final class Hit {
        final Widget widget;
        final int slot;
        final int option;

        Hit(Widget widget, int slot, int option) {
            this.widget = widget;
            this.slot = slot;
            this.option = option;
        }
    }

    /** An entry of the right-click menu. */
    static final class MenuOption {
        final String text;
        final Runnable action;

        MenuOption(String text, Runnable action) {
            this.text = text;
            this.action = action;
        }
    }

    private final Client client;
    private final List<Widget> highlighted = new ArrayList<>();
    final List<MenuOption> menu = new ArrayList<>();
    private int menuX;
    private int menuY;
    private int menuWidth;
    private Widget tooltip;
    private Widget lastTooltip;
    /** The hovered widget's action, shown in the top left corner of the game view. */
    String hoverText = "";

    InterfaceInteraction(Client client) {
        this.client = client;
    }

    /**
     * The widget under (mouseX, mouseY) in a container drawn at (x, y) with the scroll, inside the
     * clip: the last drawn one that does something (Logic draws later children over earlier
     * ones). A tooltip widget (type 8) under the mouse is kept in tooltip instead.
     */
    Hit find(Widget container, int x, int y, int scroll, int left, int top, int right, int bottom, int mouseX, int mouseY) {
        if (container == null || container.type != 0 || container.children == null || container.invisible || container.drawingDisabled) {
            return null;
        }
        left = Math.max(x, left);
        top = Math.max(y, top);
        right = Math.min(x + container.width, right);
        bottom = Math.min(y + container.height, bottom);
        if (mouseX < left || mouseX >= right || mouseY < top || mouseY >= bottom) {
            return null;
        }
        Hit found = null;
        for (int i = 0; i < container.children.length; i++) {
            Widget child = Widget.get(container.children[i]);
            if (child == null || child.drawingDisabled) {
                continue;
            }
            int childX = x + container.child_x[i] + child.x;
            int childY = y + container.child_y[i] - scroll + child.y;
            Hit hit = child.type == 0 ? find(child, childX, childY, child.scrollPosition, left, top, right, bottom, mouseX, mouseY)
                    : hitChild(child, childX, childY, mouseX, mouseY);
            if (hit != null) {
                found = hit;
            }
        }
        return found;
    }

    private Hit hitChild(Widget child, int x, int y, int mouseX, int mouseY) {
        if (child.type == 2) {
            int cellWidth = 32 + child.inventoryMarginX;
            int cellHeight = 32 + child.inventoryMarginY;
            int column = Math.floorDiv(mouseX - x, cellWidth);
            int row = Math.floorDiv(mouseY - y, cellHeight);
            boolean inSlot = column >= 0 && column < child.width && row >= 0 && row < child.height
                    && mouseX - x - column * cellWidth < 32 && mouseY - y - row * cellHeight < 32;
            return inSlot ? new Hit(child, row * child.width + column, -1) : null;
        }
        if (child.type == 13) {
            DropdownMenu dropdown = child.dropdown;
            if (inside(mouseX, mouseY, x, y, dropdown.getWidth(), 20)) {
                return new Hit(child, -1, -1);
            }
            int menuTop = child.inverted ? y - dropdown.getHeight() : y + 19;
            if (dropdown.isOpen() && inside(mouseX, mouseY, x, menuTop + 2, dropdown.getWidth(), dropdown.getHeight() - 4)) {
                int option = (mouseY - menuTop - 2 + child.scrollPosition) / 14;
                return new Hit(child, -1, Math.min(option, dropdown.getOptions().length - 1));
            }
            return null;
        }
        if (!inside(mouseX, mouseY, x, y, child.width, child.height)) {
            return null;
        }
        if (child.type == 8) {
            tooltip = child;
            return null;
        }
        return child.optionType != 0 || child.type == 16 ? new Hit(child, -1, -1) : null;
    }

    private static boolean inside(int mouseX, int mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    private Hit findInOverlay(int mouseX, int mouseY) {
        return find(Widget.get(Client.widget_overlay_id), client.overlayX(), client.overlayY(), 0, 0, 0,
                Client.canvasWidth, Client.canvasHeight, mouseX, mouseY);
    }

    private Hit findInTab(int mouseX, int mouseY) {
        int x = client.tabX();
        int y = client.tabY();
        return find(Widget.get(Client.tabInterfaceIDs[Client.sidebarId]), x, y, 0, x, y, x + 190, y + 261, mouseX, mouseY);
    }

    /** The widget under a point of the open interface, else of the tab. */
    Hit findAt(int mouseX, int mouseY) {
        Hit hit = findInOverlay(mouseX, mouseY);
        return hit != null ? hit : findInTab(mouseX, mouseY);
    }

    /**
     * Sets what Logic reads for hover: the focused widget ids, the hovered button's toggled state,
     * a dropdown's hovered header and option, and the tooltip that shows once the mouse has stayed
     * tooltipDelay cycles on it.
     */
    void hover(int mouseX, int mouseY) {
        for (Widget widget : highlighted) {
            widget.toggled = false;
            widget.hovered = false;
            widget.dropdownHover = -1;
        }
        highlighted.clear();
        tooltip = null;
        Hit overlayHit = client.isMenuOpen ? null : findInOverlay(mouseX, mouseY);
        Widget overlayTooltip = tooltip;
        tooltip = null;
        Hit tabHit = client.isMenuOpen || overlayHit != null ? null : findInTab(mouseX, mouseY);
        Widget tabTooltip = tooltip;
        Widget shown = overlayTooltip != null ? overlayTooltip : tabTooltip;
        Client.tooltipHoverCycles = shown != null && shown == lastTooltip ? Math.min(Client.tooltipHoverCycles + 1, Client.tooltipDelay) : 0;
        lastTooltip = shown;
        client.gameTooltipSupportId = overlayTooltip != null ? overlayTooltip.id : -1;
        client.tabTooltipSupportId = tabTooltip != null ? tabTooltip.id : -1;
        client.focusedViewportWidget = overlayHit != null ? overlayHit.widget.id : -1;
        client.focusedSidebarWidget = tabHit != null ? tabHit.widget.id : -1;
        Hit hit = overlayHit != null ? overlayHit : tabHit;
        hoverText = "";
        if (hit != null) {
            Widget widget = hit.widget;
            highlighted.add(widget);
            widget.toggled = widget.type == 9 || widget.type == 11 || widget.type == 42 || widget.type == 14;
            widget.hovered = widget.type == 13 && hit.option == -1;
            widget.dropdownHover = hit.option;
            hoverText = options(hit).get(0).text;
        }
    }

    /** A click: a left click runs the first option of what is under the mouse, a right click opens the menu. */
    void click(boolean left, int mouseX, int mouseY) {
        if (client.isMenuOpen) {
            int option = (mouseY - menuY - 19) / 15;
            boolean onOption = mouseX >= menuX && mouseX < menuX + menuWidth && mouseY >= menuY + 19 && option < menu.size();
            client.isMenuOpen = false;
            if (onOption) {
                menu.get(option).action.run();
            }
            return;
        }
        Hit hit = findAt(mouseX, mouseY);
        if (hit == null) {
            client.inputFieldFocus = null;
            return;
        }
        List<MenuOption> options = options(hit);
        if (left) {
            options.get(0).action.run();
            return;
        }
        menu.clear();
        menu.addAll(options);
        menuWidth = 102;
        for (MenuOption option : menu) {
            menuWidth = Math.max(menuWidth, Widget.fonts[2].getTextWidth(option.text) + 8);
        }
        menuX = Math.max(0, Math.min(mouseX - menuWidth / 2, Client.canvasWidth - menuWidth));
        menuY = Math.max(0, Math.min(mouseY, Client.canvasHeight - (22 + menu.size() * 15)));
        client.isMenuOpen = true;
    }

    /**
     * The menu of what is under the mouse, its first entry what a left click does and "Cancel"
     * last: an item slot's actions (and "Examine" where the container has it), else the widget's
     * own action.
     */
    List<MenuOption> options(Hit hit) {
        List<MenuOption> options = new ArrayList<>();
        Widget widget = hit.widget;
        if (widget.type == 2) {
            int item = hit.slot < widget.inventoryItemId.length ? widget.inventoryItemId[hit.slot] - 1 : -1;
            ItemDefinition definition = item < 0 ? null : ItemDefinition.get(item);
            String name = " <col=ff9040>" + (definition == null || definition.name == null ? "item " + item : definition.name);
            String[] actions = widget.actions == null ? new String[0] : widget.actions;
            for (int i = 0; item >= 0 && i <= actions.length; i++) {
                if (i < actions.length || widget.examinable) {
                    int option = i;
                    options.add(new MenuOption((i < actions.length ? actions[i] : "Examine") + name,
                            () -> client.send(Protocol.ITEM_ACTION, widget.id, hit.slot, option)));
                }
            }
        } else if (widget.type == 13) {
            options.add(new MenuOption(hit.option >= 0 ? "Select <col=ff9040>" + widget.dropdown.getOptions()[hit.option] : "Open",
                    () -> useDropdown(widget, hit.option)));
        } else if (widget.type == 16) {
            options.add(new MenuOption(widget.tooltip, () -> {
                client.inputFieldFocus = widget;
                client.searchingShops = widget.updatesEveryInput;
            }));
        } else {
            options.add(new MenuOption(widget.tooltip == null ? "Select" : widget.tooltip, () -> press(widget)));
        }
        options.add(new MenuOption("Cancel", () -> { }));
        return options;
    }

    /** Runs a button: a combat achievement row toggles, a close button closes, a config button sets its config; each other button is sent. */
    private void press(Widget widget) {
        if (CombatAchievementsWidget.handleButtonClick(widget.id)) {
            return;
        }
        if (widget.optionType == 3) {
            Widget parent = Widget.get(widget.parent);
            if (widget.closesParent && parent != null && parent.id != Client.widget_overlay_id) {
                parent.invisible = true;
            } else {
                Client.widget_overlay_id = -1;
                client.inputFieldFocus = null;
            }
            return;
        }
        if (widget.optionType == 5 && widget.valueIndexArray != null) {
            client.settings[widget.valueIndexArray[0][1]] = widget.requiredValues[0];
        }
        client.send(Protocol.BUTTON, widget.id);
    }

    /** Opens or closes a dropdown from its header, or chooses an option and sends the choice. */
    private void useDropdown(Widget widget, int option) {
        DropdownMenu dropdown = widget.dropdown;
        if (option < 0) {
            dropdown.setOpen(!dropdown.isOpen());
            widget.scrollPosition = 0;
            return;
        }
        dropdown.setSelected(dropdown.getOptions()[option]);
        dropdown.setOpen(false);
        dropdown.getDrop().select(widget.id, option);
    }

    /**
     * Types a character into an input field: Enter sends the text, backspace removes the last
     * character, any other character is kept only below the field's length limit and where the
     * field's pattern (a regex class; empty allows all) admits it. Returns whether the text changed.
     */
    boolean type(Widget field, char character) {
        String text = field.defaultText;
        if (character == '\n' || character == '\r') {
            client.send(Protocol.INPUT, field.id, text);
            return false;
        }
        if (character == '\b') {
            field.defaultText = text.isEmpty() ? text : text.substring(0, text.length() - 1);
            return !text.isEmpty();
        }
        if (character < ' ' || text.length() >= field.characterLimit
                || !(field.inputRegex.isEmpty() || String.valueOf(character).matches(field.inputRegex))) {
            return false;
        }
        field.defaultText = text + character;
        return true;
    }

    /** The menu: a header, then the options, the hovered one in yellow. */
    void drawMenu(int mouseX, int mouseY) {
        if (!client.isMenuOpen) {
            return;
        }
        int height = 22 + menu.size() * 15;
        Rasterizer2D.setDrawingArea(0, 0, Client.canvasWidth, Client.canvasHeight);
        Rasterizer2D.draw_filled_rect(menuX, menuY, menuWidth, height, 0x5D5447);
        Rasterizer2D.draw_filled_rect(menuX + 1, menuY + 1, menuWidth - 2, 16, 0);
        Rasterizer2D.draw_rect_outline(menuX + 1, menuY + 18, menuWidth - 2, height - 19, 0);
        Widget.fonts[2].draw("Choose Option", menuX + 3, menuY + 14, 0x5D5447, -1);
        for (int i = 0; i < menu.size(); i++) {
            int top = menuY + 19 + i * 15;
            boolean hovered = mouseX >= menuX && mouseX < menuX + menuWidth && mouseY >= top && mouseY < top + 15;
            Widget.fonts[2].draw(menu.get(i).text, menuX + 3, top + 12, hovered ? 0xFFFF00 : 0xFFFFFF, 0);
        }
    }
}
