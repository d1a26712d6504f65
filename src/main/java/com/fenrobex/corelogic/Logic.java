/*
 * Draws interface widget trees onto the 2D raster. drawInterface clips to a container, walks its
 * children in order and picks drawing code by each child's numeric type. Nested containers recurse
 * with their own scroll offset. The drawing code also writes shared state as it goes: it clamps
 * scroll positions, autoscrolls while an item is dragged, repositions bank tab widgets in
 * Widget.cache and changes Rasterizer2D clip bounds, which it restores when a container finishes.
 * Hover texts added to postdraws elsewhere are drawn later by postDrawTabArea, and two private
 * helpers decide how items fade while the costume storage overlay is open.
 */
package com.fenrobex.corelogic;

import com.fenrobex.Client;
import com.fenrobex.cache.def.ItemDefinition;
import com.fenrobex.cache.def.anim.SequenceDefinition;
import com.fenrobex.cache.graphics.ItemGlowRenderer;
import com.fenrobex.cache.graphics.SimpleImage;
import com.fenrobex.cache.graphics.SpriteCache;
import com.fenrobex.cache.graphics.dropdown.DropdownMenu;
import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.DrawLine;
import com.fenrobex.cache.graphics.widget.Slider;
import com.fenrobex.cache.graphics.widget.Widget;
import com.fenrobex.cache.graphics.widget.impl.WeaponInterfacesWidget;
import com.fenrobex.cache.graphics.widget.option_menu.OptionMenu;
import com.fenrobex.cache.graphics.widget.option_menu.OptionMenuInterface;
import com.fenrobex.draw.Rasterizer2D;
import com.fenrobex.draw.Rasterizer3D;
import com.fenrobex.draw.widget.components.Background;
import com.fenrobex.draw.widget.components.Divider;
import com.fenrobex.draw.widget.components.Rasterizer;
import com.fenrobex.engine.GameEngine;
import com.fenrobex.engine.impl.MouseHandler;
import com.fenrobex.entity.model.Model;
import com.fenrobex.model.content.StatusBars;
import com.fenrobex.model.content.hoverMenu.DynamicHoverText;
import com.fenrobex.model.content.hoverMenu.HoverMenuManager;
import com.fenrobex.model.content.item.ItemTier;
import com.fenrobex.model.content.item.ItemTierManager;

import java.util.ArrayList;

/**
 * All members are static, so every caller shares the postdraws queue and the global Widget.cache
 * lookups the drawing code relies on.
 */
public class Logic {
    /**
     * Queue of hover texts for a later pass; postDrawTabArea draws each entry in insertion order
     * and then empties the list, so an entry added once is drawn once.
     */
    public static ArrayList<DynamicHoverText> postdraws = new ArrayList<>();
    /**
     * Root overlay id that isCostumeStorageOpen compares against Client.widget_overlay_id.
     */
    private static final int COSTUME_STORAGE_ROOT_ID = 39531;
    /**
     * Container whose item list decides which inventory items count as allowed while the costume
     * storage is open; its own zero-amount slots draw faded.
     */
    private static final int COSTUME_STORAGE_ITEMS_CONTAINER_ID = 39536;
    /**
     * Inventory container id; bank search filtering skips it so it keeps every slot during a
     * search, and several fade rules below single it out.
     */
    private static final int INVENTORY_CONTAINER_ID = 5064;

    /**
     * Draws every queued hover text and then clears the queue so the next frame starts empty; an
     * empty queue returns without touching it.
     */
    public static void postDrawTabArea() {
        if (postdraws.isEmpty()) {
            return;
        }
        for (DynamicHoverText text : postdraws) {
            text.draw();
        }
        // Clearing happens after the loop rather than inside it, because removing entries from an
        // ArrayList while a for-each walks it would throw ConcurrentModificationException.
        postdraws.clear();
    }

    /**
     * Draws a type-0 container and each drawable child at (x, y), moving children up by scroll_y;
     * child containers recurse with their own clamped scroll position. Any widget of another type
     * passed in directly draws nothing. Once the caller's clip has been read, every exit puts it
     * back, so callers and later siblings see the same drawing area they had before.
     */
    public static void drawInterface(Client client, Widget widget, int x, int y, int scroll_y) {
        if (widget == null)
            return;

        // Only containers are handled; any other type skips the whole body and returns.
        if (widget.type == 0) {
            if (widget.children == null)
                return;
            // In the magic book an invisible container is dropped outright, even if it is the
            // focused widget, unlike the focus check that follows.
            if (client.isMagicBook() && widget.invisible) {
                return;
            }

            // Outside that case an invisible container still draws while its id matches the
            // focused widget of the viewport, sidebar or chat area, so it appears only while one
            // of those areas focuses it.
            if (widget.invisible && client.focusedViewportWidget != widget.id && client.focusedSidebarWidget != widget.id && client.focusedChatWidget != widget.id)
                return;

            if (widget.drawingDisabled)
                return;

            // Runs for every container that passes the visibility checks and before the clip is
            // computed, so it runs even when the container later turns out to be fully clipped.
            client.drawSpecialAttack(widget);

            // A container whose parent id is 193 is resized to the fixed-mode canvas and drawn at
            // (455, 285), ignoring the position passed in.
            if (widget.parent == 193) {
                widget.width = GameEngine.FIXED_WIDTH;
                widget.height = GameEngine.FIXED_HEIGHT;
                x = 455;
                y = 285;
            }

            // The caller's clip is saved for the restore on exit, and the new clip is its
            // intersection with this container's box. Example: clip right 512 and a container at x
            // 480 with width 100 give newLeft 480 and newRight min(580, 512) = 512.
            int clipLeft = Rasterizer2D.xClipStart;
            int clipTop = Rasterizer2D.yClipStart;
            int clipRight = Rasterizer2D.xClipEnd;
            int clipBottom = Rasterizer2D.yClipEnd;
            int newLeft = Math.max(x, clipLeft);
            int newTop = Math.max(y, clipTop);
            int newRight = Math.min(x + widget.width, clipRight);
            int newBottom = Math.min(y + widget.height, clipBottom);

            // An empty intersection means no part of the container is visible; the saved clip is
            // reapplied and no child is visited.
            if (newLeft >= newRight || newTop >= newBottom) {
                Rasterizer2D.setDrawingArea(clipLeft, clipTop, clipRight, clipBottom);
                return;
            }

            Rasterizer2D.setDrawingArea(newLeft, newTop, newRight, newBottom);
            // Refreshes the 3D clip after the 2D area changes, as is done again at the end of the
            // method and around the dialogue head model.
            Rasterizer3D.setupRasterizerClip();

            // children, child_x and child_y are parallel arrays and must all hold at least
            // childCount entries; scroll_y shifts children vertically only.
            int childCount = widget.children.length;
            for (int childId = 0; childId < childCount; childId++) {
                int child_x_in_bounds = widget.child_x[childId] + x;
                int child_y_in_bounds = widget.child_y[childId] + y - scroll_y;
                // Children are looked up by id in the global cache; a missing entry or a child
                // with drawing disabled is skipped without affecting its siblings.
                Widget child = Widget.cache[widget.children[childId]];
                if (child == null)
                    continue;

                if (child.drawingDisabled)
                    continue;

                // In the magic book an invisible child is hidden unless it is focused in the
                // viewport or sidebar; chat focus is not part of this test. Outside the magic book
                // every child reaching this point is drawn whatever its invisible flag says.
                if (!(client.isMagicBook() && child.invisible && client.focusedViewportWidget != child.id && client.focusedSidebarWidget != child.id)) {
                    // The child's own x and y are added on top of the slot offset from the
                    // parent's arrays, so both placements combine.
                    child_x_in_bounds += child.x;
                    child_y_in_bounds += child.y;

                    // Widgets with a content type are refreshed through the client before drawing,
                    // so the values read below already include that update.
                    if (child.contentType > 0) {
                        client.handle_widget_support(child);
                    }
                    // Culls a nested container lying fully outside the current clip. Its width
                    // grows by 16 when it can scroll, to include the scrollbar drawn at its right
                    // edge; a zero width or height turns culling off. Example: a child at x 600
                    // with clip right 512 is skipped.
                    if (child.type == 0) {
                        int cw = child.width + (child.scrollMax > child.height ? 16 : 0), ch = child.height;
                        if (cw > 0 && ch > 0 && (child_x_in_bounds >= newRight || child_y_in_bounds >= newBottom || child_x_in_bounds + cw <= newLeft || child_y_in_bounds + ch <= newTop))
                            continue;
                    } else if (child.type == 2) {
                        // Item grids measure width and height in slots, each 32 pixels plus the
                        // margin. Example: a 4 by 7 grid with margins 10 and 4 spans 168 by 252
                        // pixels for this cull test.
                        int iw = child.width * (32 + child.inventoryMarginX), ih = child.height * (32 + child.inventoryMarginY);
                        if (iw > 0 && ih > 0 && (child_x_in_bounds >= newRight || child_y_in_bounds >= newBottom || child_x_in_bounds + iw <= newLeft || child_y_in_bounds + ih <= newTop))
                            continue;
                    }

                    // Type 287 draws a progress bar from currentPercent; a zero backing or bar
                    // colour falls back to 0xFF0000 or 0x8000.
                    if (child.type == 287 && !child.invisible) {
                        client.drawProgressBar(child_x_in_bounds, child_y_in_bounds, child.width, child.height, child.currentPercent, child.backingColour != 0 ? child.backingColour : 0xFF0000, child.barColour != 0 ? child.barColour : 0x8000, 1);
                    }

                    if (child.type == 0) {
                        // Clamps the stored scroll position into 0..scrollMax-height and writes it
                        // back; the lower clamp runs second, so content shorter than the view,
                        // whose upper bound is negative, ends at 0.
                        int scrollMax = child.scrollMax;
                        if (child.scrollPosition > scrollMax - child.height)
                            child.scrollPosition = scrollMax - child.height;

                        if (child.scrollPosition < 0)
                            child.scrollPosition = 0;

                        // The recursive call draws inside the clip set here and restores that clip
                        // before returning, so the scrollbar below still draws against this
                        // container's area.
                        drawInterface(client, child, child_x_in_bounds, child_y_in_bounds, child.scrollPosition);
                        // Only overflowing containers get a scrollbar, at the child's right edge
                        // inside the 16 extra pixels counted by the cull test above.
                        if (scrollMax > child.height) {
                            // Widget 36350 and widgets flagged newScroller use draw508Scrollbar;
                            // every other overflowing container uses drawScrollbar.
                            if (child.id != 36350 && !child.newScroller) {
                                client.drawScrollbar(child.height, child.scrollPosition, child_y_in_bounds, child_x_in_bounds + child.width, child.scrollMax, false);
                            } else {
                                client.draw508Scrollbar(child.height, child.scrollPosition, child_y_in_bounds, child_x_in_bounds + child.width, child.scrollMax, false);
                            }
                        }
                    } else if (child.type == 1) {
                        // type 1 has nothing to draw
                    } else if (child.type == 2) {
                        // Item grid state: slot walks the item arrays linearly, hh collects the
                        // extra pixels added between bank tabs, results counts matches while a
                        // search packs the grid, and tabAm is the running end slot of the current
                        // bank tab.
                        boolean isFixed = !client.resized;
                        int slot = 0;
                        int newSlot = 0;
                        int tabAm = 0;
                        int tabSlot = -1;
                        int hh = 2;
                        int results = -1;
                        // The focused input field's defaultText is used as the shop search query
                        // below.
                        Widget rsi = client.getInputFieldFocusOwner();
                        // Bank search filtering never applies to the inventory container, so it keeps
                        // showing all its slots during a search.
                        boolean search = client.searchingBank && !client.promptInput.isEmpty() && child.id != INVENTORY_CONTAINER_ID;
                        boolean searchShops = false;
                        // Shop filtering needs a focused input, shop search mode and a non-empty
                        // query; container 3823 is never filtered.
                        if (rsi != null && client.searchingShops) {
                            searchShops = client.searchingShops && !rsi.defaultText.isEmpty() && child.id != 3823;
                        }
                        // Content type 206 lays the grid out as a bank: client.tabAmounts holds
                        // the item count of each tab, with the items stored one tab after another
                        // in the item array.
                        if (child.contentType == 206) {
                            int tabHeight = 0;
                            // First pass over the tabs: while tabs stay non-empty it adds each
                            // tab's item count to tabAm and its row count to tabHeight, adding 8
                            // pixels of gap per tab. Example: width 8 and a tab of 10 items gives
                            // 10/8 + 1 = 2 rows.
                            for (int i = 0; i < client.tabAmounts.length; i++) {
                                if (tabSlot + 1 < client.tabAmounts.length && client.tabAmounts[tabSlot + 1] > 0) {
                                    tabAm += client.tabAmounts[++tabSlot];
                                    tabHeight += client.tabAmounts[tabSlot] / child.width + (client.tabAmounts[tabSlot] % child.width == 0 ? 0 : 1);
                                    // A divider is drawn under a tab only when another non-empty
                                    // tab follows and every tab is shown (settings[211] == 0); the
                                    // two or-ed halves differ only in the search flag, so the line
                                    // is left out only when both searches are active.
                                    if (tabSlot + 1 < client.tabAmounts.length && client.tabAmounts[tabSlot + 1] > 0 && client.settings[211] == 0 && !search || tabSlot + 1 < client.tabAmounts.length && client.tabAmounts[tabSlot + 1] > 0 && client.settings[211] == 0 && !searchShops) {
                                        // Two adjacent one-pixel lines form the divider, placed hh
                                        // pixels below the rows counted so far and 10 pixels
                                        // shorter than the grid width.
                                        Rasterizer2D.draw_horizontal_line(child_x_in_bounds, child_y_in_bounds + tabHeight * (32 + child.inventoryMarginY) + hh - 1, (32 + child.inventoryMarginX) * child.width - 10, 0x3F3528);
                                        Rasterizer2D.draw_horizontal_line(child_x_in_bounds, child_y_in_bounds + tabHeight * (32 + child.inventoryMarginY) + hh, (32 + child.inventoryMarginX) * child.width - 10, 0x3F3528);
                                    }
                                    hh += 8;
                                }
                                // Tab icons are handled for tabs 1 and up. While tabs 0..i are all
                                // non-empty, tabAm is their total, so subtracting tab i's count
                                // gives its first slot. Example: tabs of 20 and 5 items give
                                // itemSlot 20 for tab 1.
                                if (i > 0) {
                                    int itemSlot = tabAm - client.tabAmounts[i];
                                    if (itemSlot == 816)
                                        itemSlot--;
                                    // In resizable mode the icon row is placed from the canvas
                                    // size, centring widget 26000 in the canvas width less 237;
                                    // fixed mode uses (59, 41). Icons are 40 pixels apart per tab.
                                    int xOffset = ((GameEngine.canvasWidth - 237) - Widget.cache[26000].width) / 2;
                                    int yOffset = 36 + ((GameEngine.canvasHeight - GameEngine.FIXED_HEIGHT) / 2);
                                    int x2 = xOffset + 77;
                                    int y2 = yOffset + 25;
                                    try {
                                        // The icon item is read from widget 5382's item array
                                        // while its amount comes from this child; an out-of-range
                                        // slot throws and is handled by the catch below.
                                        int item = Widget.cache[5382].inventoryItemId[itemSlot];
                                        if (client.tabAmounts[i] > 0 && item > 0) {
                                            SimpleImage icon = null;
                                            int amount = child.inventoryAmounts[itemSlot];
                                            // settings 750, 751 and 752 are checked in that order
                                            // and pick the tab's first item sprite, sprite 219+i
                                            // or sprite 210+i; with none of them set no icon is
                                            // drawn.
                                            if (client.settings[750] == 1)
                                                icon = ItemDefinition.getSprite(item - 1, amount, 0);
                                            else if (client.settings[751] == 1)
                                                icon = SpriteCache.get(219 + i);
                                            else if (client.settings[752] == 1)
                                                icon = SpriteCache.get(210 + i);
                                            if (icon != null) {
                                                // With item icons, a first item whose amount is 0 is
                                                // drawn at alpha 110 instead of 255.
                                                if (client.settings[750] == 1 && amount == 0)
                                                    icon.drawSprite1(((isFixed ? 59 : x2 + 3) + 40 * i), isFixed ? 41 : y2 + 2, 110, true);
                                                else
                                                    icon.drawSprite1(((isFixed ? 59 : x2 + 3) + 40 * i), isFixed ? 41 : y2 + 2, 255, true);
                                            }
                                            // Each tab owns two widgets at 26031+4i and 26032+4i;
                                            // y 0 keeps them in place and y -500 moves them
                                            // off-screen.
                                            Widget.cache[26031 + i * 4].y = 0;
                                            Widget.cache[26032 + i * 4].y = 0;
                                            Widget.cache[26032 + i * 4].tooltip = "View tab <col=ff7000>" + i;
                                            Widget.cache[26032 + i * 4].enabledSprite = SpriteCache.get(110);
                                        } else if (client.tabAmounts[i - 1] <= 0) {
                                            Widget.cache[26031 + i * 4].y = -500;
                                            if (i > 1)
                                                Widget.cache[26032 + i * 4].y = -500;
                                            else
                                                SpriteCache.get(210).drawSprite1(((isFixed ? 59 : x2) + 40 * i), isFixed ? 41 : y2, 255, true);
                                            Widget.cache[26032 + i * 4].tooltip = "New tab";
                                        } else {
                                            Widget.cache[26031 + i * 4].y = -500;
                                            Widget.cache[26032 + i * 4].y = 0;
                                            Widget.cache[26032 + i * 4].tooltip = "New tab";
                                            Widget.cache[26032 + i * 4].enabledSprite = SpriteCache.get(110);
                                            SpriteCache.get(210).drawSprite1(((isFixed ? 59 : x2) + 40 * i), isFixed ? 41 : y2, 255, true);
                                        }
                                    } catch (Exception e) {
                                        Client.addReportToServer("Bank tab icon error: tab [" + i + "], amount [" + tabAm + "], tabAmount [" + client.tabAmounts[i] + "], itemSlot [" + itemSlot + "]");
                                        e.printStackTrace();
                                        Client.addReportToServer(e.getMessage());
                                    }
                                }
                            }
                            // Extends the bottom clip by 3 pixels for the rest of this container;
                            // the clip saved on entry is put back when the container finishes.
                            Rasterizer2D.yClipEnd += 3;
                            // Resets the tab walk for the item pass: tabAm now marks the end of
                            // tab 0 and the gap counter starts again from 0.
                            tabAm = client.tabAmounts[0];
                            tabSlot = 0;
                            hh = 0;
                            newSlot = 0;
                            int tabH = 0;
                            // A non-zero settings[211] shows one tab alone: newSlot becomes the
                            // index of its first item and widget 5385 scrolls over its rows at 9
                            // items and 45 pixels per row. Example: tabs of 12, 30 and 7 with tab
                            // 1 chosen give newSlot 12, ceil(30/9) = 4 rows and scrollMax 180.
                            if (client.settings[211] != 0) {
                                for (int i = 0; i < client.tabAmounts.length; i++) {
                                    if (i == client.settings[211]) {
                                        tabH = (int) Math.ceil(client.tabAmounts[i] / 9.0);
                                        break;
                                    }
                                    newSlot += client.tabAmounts[i];
                                }
                                slot = newSlot;
                                Widget.cache[5385].scrollMax = tabH * 45;
                            } else {
                                // With every tab shown, the scroll range sums the rows of each
                                // non-empty tab and adds 10 pixels per index of the last non-empty
                                // tab. Example: tabs of 20 and 5 give 3 + 1 = 4 rows, totalTabs 1
                                // and scrollMax 4*45 + 10 = 190.
                                int totalTabs = 0;
                                for (int i = 0; i < client.tabAmounts.length; i++) {
                                    if (client.tabAmounts[i] > 0) {
                                        totalTabs = i;
                                        tabH += (int) Math.ceil(client.tabAmounts[i] / 9.0);
                                    }
                                }
                                Widget.cache[5385].scrollMax = tabH * 45 + totalTabs * 10;
                            }
                        }
                        // The dragged item is only remembered during the walk and drawn after the
                        // whole grid, so it lands on top of every other slot.
                        int dragX = 0, dragY = 0;
                        SimpleImage draggedItem = null;
                        ItemTier draggedItemTier = null;
                        // Rows and columns are visited in order while slot moves forward; in bank
                        // layout a tab boundary ends the row early, and the single-tab view leaves
                        // the whole grid through the label.
                        heightLoop:
                        for (int height = 0; height < child.height; height++) {
                            for (int width = 0; width < child.width; width++) {
                                // Bank layout rules are skipped while a bank search runs, so
                                // matches pack together without tab gaps.
                                if (child.contentType == 206 && !search) {
                                    if (client.settings[211] == 0) {
                                        // Reaching the end of a tab breaks the column loop so the
                                        // next tab starts on a new row with 8 more pixels of gap.
                                        // If the tab just finished exactly filled its last row,
                                        // the break came at the start of a fresh row, and height--
                                        // stops that row from being skipped.
                                        if (slot == tabAm) {
                                            if (tabSlot + 1 < client.tabAmounts.length) {
                                                tabAm += client.tabAmounts[++tabSlot];
                                                if (tabSlot > 0 && client.tabAmounts[tabSlot - 1] % child.width == 0)
                                                    height--;
                                                hh += 8;
                                            }
                                            break;
                                        }
                                    } else if (client.settings[211] <= 9 && slot >= client.tabAmounts[client.settings[211]] + newSlot) {
                                        break heightLoop;
                                    }
                                }
                                // Cells past the end of the item array draw nothing, but the loops
                                // keep running.
                                if (slot < child.inventoryItemId.length) {
                                    // During shop search, slots whose item name does not contain
                                    // the query, ignoring case, are skipped without taking a grid
                                    // cell; every slot that is not skipped, empty ones included,
                                    // increments results.
                                    if (rsi != null && client.searchingShops) {
                                        if (searchShops && child.inventoryItemId[slot] > 0) {
                                            // Defensive: item id could lack a definition; skip searching
                                            // for that slot rather than NPE the interface draw.
                                            ItemDefinition definition = ItemDefinition.get(child.inventoryItemId[slot] - 1);
                                            if (definition == null || definition.name == null || !definition.name.toLowerCase().contains(rsi.defaultText.toLowerCase())) {
                                                slot++;
                                                continue;
                                            }
                                        }
                                        results++;
                                    }
                                    // Bank search skips non-matching items the same way, but only
                                    // non-empty matching slots increment results.
                                    if (search) {
                                        if (child.inventoryItemId[slot] > 0) {
                                            ItemDefinition definition = ItemDefinition.get(child.inventoryItemId[slot] - 1);
                                            if (definition == null || definition.name == null || !definition.name.toLowerCase().contains(client.promptInput.toLowerCase())) {
                                                slot++;
                                                continue;
                                            }
                                            results++;
                                        }
                                    }
                                    // While searching, cells are laid out from the match count
                                    // instead of the loop indexes. Example: width 8 and results 10
                                    // give column 2 and row 1. Each cell is 32 pixels plus the
                                    // margin, and hh adds the tab gaps.
                                    int w = child_x_in_bounds + (search || searchShops ? results % child.width : width) * (32 + child.inventoryMarginX);
                                    int h = child_y_in_bounds + (search || searchShops ? results / child.width : height) * (32 + child.inventoryMarginY) + hh;
                                    // Per-slot pixel offsets exist only for the first 20 slots.
                                    if (slot < 20) {
                                        w += child.inventoryOffsetX[slot];
                                        h += child.inventoryOffsetY[slot];
                                    }
                                    // Container 93550 draws a background sprite under each cell,
                                    // using 2343 instead of 2342 when the mouse is over the cell
                                    // or the slot equals client.donatorShopSelectedSlot.
                                    if (child.id == 93550) {
                                        boolean hovered = MouseHandler.mouseX >= w && MouseHandler.mouseY >= h && MouseHandler.mouseX < w + 32 && MouseHandler.mouseY < h + 32;
                                        boolean selected = client.donatorShopSelectedSlot == slot;
                                        int bgSprite = (!selected && !hovered) ? 2342 : 2343;
                                        SpriteCache.get(bgSprite).drawSprite(w - 9, h - 11);
                                    }
                                    // Item ids are stored plus one, so 0 marks an empty slot and
                                    // the definition id is the stored value minus 1.
                                    if (slot < child.inventoryItemId.length && child.inventoryItemId[slot] > 0) {
                                        int x2 = 0;
                                        int y2 = 0;
                                        int itemId = child.inventoryItemId[slot] - 1;
                                        // A cell is drawn only when its 32-pixel icon can overlap
                                        // the clip, except that during a drag the slot equal to
                                        // client.dragFromSlot is always drawn, so its icon can
                                        // follow the mouse outside the clip.
                                        if (w > Rasterizer2D.xClipStart - 32 && w < Rasterizer2D.xClipEnd && h > Rasterizer2D.yClipStart - 32 && h < Rasterizer2D.yClipEnd || (client.activeInterfaceType != 0 && client.dragFromSlot == slot)) {
                                            int color = 0;
                                            // The slot recorded as highlighted for this container
                                            // is fetched with colour 0xFFFFFF; every other item
                                            // uses 0.
                                            if (client.item_highlighted == 1 && client.selectedItemIdSlot == slot && client.interfaceitemSelectionTypeIn == child.id) {
                                                color = 0xFFFFFF;
                                            }
                                            SimpleImage itemSprite = ItemDefinition.getSprite(itemId, child.inventoryAmounts[slot], color);
                                            // Container 15100 draws its items from 24 by 24
                                            // sprites.
                                            if (child.id == 15100)
                                                itemSprite = ItemDefinition.getSprite(itemId, child.inventoryAmounts[slot], color, 24, 24, false);
                                            if (itemSprite != null) {
                                                // Get item tier for glow effect
                                                ItemTier tier;
                                                // Containers 90008 and 90009 resolve tiers per
                                                // container; every other container looks the tier up
                                                // by item id alone.
                                                if (child.id == 90008 || child.id == 90009) {
                                                    tier = ItemTierManager.getTierForContainer(child.id, itemId);
                                                } else {
                                                    tier = ItemTierManager.getTier(itemId);
                                                }
                                                
                                                // Y offset for shop items
                                                int shopItemYOffset = (child.id == 93550) ? -3 : 0;
                                                
                                                // The dragged icon follows the mouse by its offset
                                                // from where the drag began. Offsets under 5 pixels,
                                                // and drags younger than
                                                // client.setting.drag_item_value cycles, snap back
                                                // to the slot, so small mouse jitter or a quick
                                                // click does not move the icon.
                                                if (client.activeInterfaceType != 0 && client.dragFromSlot == slot && client.focusedDragWidget == child.id) {
                                                    draggedItem = itemSprite;
                                                    draggedItemTier = tier;
                                                    x2 = MouseHandler.mouseX - client.mouseDragX;
                                                    y2 = MouseHandler.mouseY - client.mouseDragY;

                                                    if (x2 < 5 && x2 > -5) {
                                                        x2 = 0;
                                                    }

                                                    if (y2 < 5 && y2 > -5) {
                                                        y2 = 0;
                                                    }

                                                    if (client.draggingCycles < client.setting.drag_item_value) {
                                                        x2 = 0;
                                                        y2 = 0;
                                                    }

                                                    // Keeps the drag icon inside the clip horizontally.
                                                    // Example: clip left 10, w 20 and x2 -30 give dragX
                                                    // -10, which becomes 10 - (-30) = 40 and then 10
                                                    // because x2 is below 10; the right side is held at
                                                    // clip end minus 32.
                                                    dragX = w + x2;
                                                    if (dragX < Rasterizer2D.xClipStart) {
                                                        dragX = Rasterizer2D.xClipStart - x2;
                                                        if (x2 < Rasterizer2D.xClipStart) {
                                                            dragX = Rasterizer2D.xClipStart;
                                                        }
                                                    }

                                                    if (dragX > Rasterizer2D.xClipEnd - 32) {
                                                        dragX = Rasterizer2D.xClipEnd - 32;
                                                    }

                                                    dragY = h + y2;
                                                    // The top clamp applies only when the parent
                                                    // container does not scroll; a scrolling parent
                                                    // autoscrolls instead, below.
                                                    if (dragY < Rasterizer2D.yClipStart && widget.scrollMax == 0) {
                                                        dragY = Rasterizer2D.yClipStart - y2;
                                                        if (y2 < Rasterizer2D.yClipStart) {
                                                            dragY = Rasterizer2D.yClipStart;
                                                        }
                                                    }

                                                    if (dragY > Rasterizer2D.yClipEnd - 32) {
                                                        dragY = Rasterizer2D.yClipEnd - 32;
                                                    }

                                                    int scrollValue;
                                                    // Autoscroll up: when the icon rises above the clip
                                                    // and the parent is scrolled down, it scrolls by a
                                                    // third of the overshoot times animation_step,
                                                    // capped at ten steps and at the current position.
                                                    // mouseDragY moves by the same amount so the icon
                                                    // stays under the cursor. Example: step 1 and an
                                                    // overshoot of 12 scroll 4 pixels.
                                                    if (h + y2 < Rasterizer2D.yClipStart && widget.scrollPosition > 0) {
                                                        scrollValue = client.animation_step * (Rasterizer2D.yClipStart - h - y2) / 3;
                                                        if (scrollValue > client.animation_step * 10) {
                                                            scrollValue = client.animation_step * 10;
                                                        }

                                                        if (scrollValue > widget.scrollPosition) {
                                                            scrollValue = widget.scrollPosition;
                                                        }

                                                        widget.scrollPosition -= scrollValue;
                                                        client.mouseDragY += scrollValue;
                                                    }

                                                    // Autoscroll down mirrors the upward case, capped so
                                                    // scrollPosition never passes scrollMax minus
                                                    // height.
                                                    if (h + y2 + 32 > Rasterizer2D.yClipEnd && widget.scrollPosition < widget.scrollMax - widget.height) {
                                                        scrollValue = client.animation_step * (h + y2 + 32 - Rasterizer2D.yClipEnd) / 3;
                                                        if (scrollValue > client.animation_step * 10) {
                                                            scrollValue = client.animation_step * 10;
                                                        }

                                                        if (scrollValue > widget.scrollMax - widget.height - widget.scrollPosition) {
                                                            scrollValue = widget.scrollMax - widget.height - widget.scrollPosition;
                                                        }

                                                        widget.scrollPosition += scrollValue;
                                                        client.mouseDragY -= scrollValue;
                                                    }
                                                } else if (client.atInventoryInterfaceType != 0 && client.atInventoryIndex == slot && client.atInventoryInterface == child.id) {
                                                    if (tier != null && tier != ItemTier.NONE) {
                                                        ItemGlowRenderer.renderTierGlow(w, h + shopItemYOffset, tier);
                                                    }
                                                    itemSprite.drawSprite1(w, h + shopItemYOffset);
                                                } else {
                                                    // Render glow BEHIND the item for all non-dragging cases
                                                    if (tier != null && tier != ItemTier.NONE) {
                                                        ItemGlowRenderer.renderTierGlow(w, h + shopItemYOffset, tier);
                                                    }

                                                    // Containers with alpha draw items translucent at
                                                    // 180, except 61026, 95122 and 73318, which fade
                                                    // only zero-amount items, at 90, 50 and 90, and draw
                                                    // the rest opaque.
                                                    if (child.alpha > 0) {
                                                        if (child.id == 61026) {
                                                            if (child.inventoryAmounts[slot] == 0) {
                                                                itemSprite.draw_transparent(w, h + shopItemYOffset, 90);
                                                            } else {
                                                                itemSprite.drawSprite(w, h + shopItemYOffset);
                                                            }
                                                        } else if(child.id == 95122) {
                                                            if (child.inventoryAmounts[slot] == 0) {
                                                                itemSprite.draw_transparent(w, h + shopItemYOffset, 50);
                                                            } else {
                                                                itemSprite.drawSprite(w, h + shopItemYOffset);
                                                            }
                                                        } else if (child.id == 73318) {
                                                            if (child.inventoryAmounts[slot] == 0) {
                                                                itemSprite.draw_transparent(w, h + shopItemYOffset, 90);
                                                            } else {
                                                                itemSprite.drawSprite(w, h + shopItemYOffset);
                                                            }
                                                        } else {
                                                            itemSprite.draw_transparent(w, h + shopItemYOffset, 180);
                                                        }
                                                    } else {
                                                        // Opaque containers fade some items by an ordered
                                                        // list of rules; the first rule that matches wins,
                                                        // and an item matching none draws normally.
                                                        Client.RuneType runeType = Client.RuneType.forId(itemId);
                                                        int amount = child.inventoryAmounts[slot];

                                                        // While costume storage is open, its empty slots
                                                        // fade to 95, and inventory items not found in the
                                                        // storage container fade to 110.
                                                        if (isCostumeStorageOpen(client) && child.id == COSTUME_STORAGE_ITEMS_CONTAINER_ID && amount <= 0) {
                                                            itemSprite.draw_transparent(w, h + shopItemYOffset, 95);
                                                        } else if (isCostumeStorageOpen(client) && child.id == INVENTORY_CONTAINER_ID && !isCostumeStorageAllowedItem(itemId)) {
                                                            itemSprite.draw_transparent(w, h + shopItemYOffset, 110);
                                                        } else if (Client.widget_overlay_id == 34400 && child.parent == 5063 && child.id == INVENTORY_CONTAINER_ID) {
                                                            itemSprite.draw_transparent(w, h + shopItemYOffset, 110);
                                                        } else if (child.parent == 5382 && amount == 0) {
                                                            itemSprite.draw_transparent(w, h + shopItemYOffset, 110);
                                                        } else if (child.parent == 3824 && amount == 0) {
                                                            itemSprite.draw_transparent(w, h + shopItemYOffset, 110);
                                                        } else if (Client.widget_overlay_id == 48700 && runeType == null) {
                                                            itemSprite.draw_transparent(w, h + shopItemYOffset, 110);
                                                        } else if (child.parent == 26806 && (itemId == 11941 || itemId == 22586)) {
                                                            itemSprite.draw_transparent(w, h + shopItemYOffset, 110);
                                                        } else {
                                                            itemSprite.drawSprite(w, h + shopItemYOffset);
                                                        }
                                                    }
                                                }

                                                // Draw tier text if item has a tier
                                                if (tier != null && tier != ItemTier.NONE) {
                                                    // Only draw if not being dragged
                                                    if (client.activeInterfaceType == 0 || client.dragFromSlot != slot || client.focusedDragWidget != child.id) {
                                                        // The tier label is drawn after the item sprite so
                                                        // it sits on top of it, in white with a black
                                                        // shadow, and is skipped when the tier has no
                                                        // display text.
                                                        String tierText = tier.getDisplayText();
                                                        if (tierText != null && !tierText.isEmpty()) {
                                                            int textX = w + 2;   // Offset right a small bit
                                                            int textY = h + shopItemYOffset + 10;
                                                            int textColor = 0xFFFFFF;  // White text
                                                            int shadowColor = 0x000000;  // Black shadow

                                                            // Draw tier text on item
                                                            Client.smallFont.draw(tierText, textX, textY, textColor, shadowColor);
                                                        }
                                                    }
                                                }

                                                // The price under a container 93550 cell prefers the
                                                // text held for that slot; failing that it formats a
                                                // positive stored amount with set_k_or_m, and
                                                // nothing is drawn when both are empty. A failing
                                                // background sprite lookup is ignored so the text
                                                // still draws.
                                                if (child.id == 93550) {
                                                    String priceText = null;
                                                    if (slot >= 0 && slot < client.donatorShopPriceText.length) {
                                                        priceText = client.donatorShopPriceText[slot];
                                                    }
                                                    if (priceText == null || priceText.isEmpty()) {
                                                        int price = child.inventoryAmounts[slot];
                                                        if (price > 0) {
                                                            priceText = Client.set_k_or_m(price);
                                                        }
                                                    }
                                                    if (priceText != null && !priceText.isEmpty()) {
                                                        try {
                                                            SpriteCache.get(2339).drawSprite(w + x2 + 1, h + y2 + 36);
                                                        } catch (Exception ignored) {
                                                        }
                                                        Client.smallFont.draw(priceText, w + x2 + 16, h + y2 + 49, 0xFF9040, 0, 255);
                                                    }
                                                }

                                                //amount showing
                                                int amount = child.inventoryAmounts[slot];
                                                // A count is drawn when the sprite's max_width is 33
                                                // or the amount is not 1, so a plain amount of 1
                                                // shows no number otherwise.
                                                if (itemSprite.max_width == 33 || amount != 1) {
                                                    boolean showAmount = child.displayAmount;
                                                    if (showAmount) {

                                                        // Zero-amount items in containers under 5382 show a
                                                        // yellow '0'; x2 and y2 move the text along with a
                                                        // dragged icon.
                                                        if (child.parent == 5382 && amount == 0) {
                                                            Client.smallFont.draw("0", w + 1 + x2, h + 10 + y2, 0xFFE100, 0xFFFFFFFF);
                                                        } else if (child.displayAmount) {
                                                            // Amounts of 1,500,000,000 or more show sprite 105
                                                            // instead of a number when drawInfinity is set.
                                                            if (amount >= 1500000000 && child.drawInfinity) {
                                                                SpriteCache.get(105).drawSprite(w, h);
                                                            } else {
                                                                // Colour bands by amount: -1 and 0 use their own
                                                                // colour except under parent 54301, 1 to 99,999
                                                                // yellow, 100,000 to 9,999,999 white, and 10,000,000
                                                                // and up 0xFF80; amounts below -1 draw no number.
                                                                if (amount >= -1 && amount < 1) {
                                                                    if (child.parent != 54301) {
                                                                        Client.smallFont.draw(Client.set_k_or_m(amount), w + x2, h + 9 + y2, 11117591, 2104343, 255);
                                                                    }
                                                                }
                                                                if (amount >= 1 && amount < 100000) {
                                                                    Client.smallFont.draw(Client.set_k_or_m(amount), w + x2, h + 9 + y2, 0xFFFF00, 0, 255);
                                                                }
                                                                if (amount >= 100000 && amount < 10000000) {
                                                                    Client.smallFont.draw(Client.set_k_or_m(amount), w + x2, h + 9 + y2, 0xFFFFFF, 0, 255);
                                                                }
                                                                if (amount >= 10000000) {
                                                                    Client.smallFont.draw(Client.set_k_or_m(amount), w + x2, h + 9 + y2, 0xFF80, 0, 255);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (child.sprites != null && slot < 20) {
                                        // Empty cells among the first 20 slots can show a per-slot
                                        // placeholder sprite from the child's sprites array.
                                        SimpleImage childSprite = child.sprites[slot];
                                        if (childSprite != null)
                                            childSprite.drawSprite(w, h);
                                    }
                                    // slot moves forward for every visited cell inside the array,
                                    // filtered or drawn, so it stays lined up with the item and
                                    // amount arrays.
                                    slot++;
                                }
                            }
                        }
                        // The dragged icon is drawn last with its glow under it, and its alpha
                        // pulses between 150 and 250 through sin(tick / 10); the last argument is
                        // true only for bank grids.
                        if (draggedItem != null) {
                            // Render glow BEHIND the dragged item first
                            if (draggedItemTier != null && draggedItemTier != ItemTier.NONE) {
                                ItemGlowRenderer.renderTierGlow(dragX, dragY, draggedItemTier);
                            }
                            draggedItem.drawSprite1(dragX, dragY, 200 + (int) (50D * Math.sin(Client.tick / 10D)), child.contentType == 206);
                        }
                    } else if (child.type == 53) {
                        // Sprites are loaded from SpriteCache on first draw and kept on the
                        // widget; a toggled child uses the disabled sprite when one exists.
                        if (child.disabledSprite == null && child.disabledSpriteId != -1)
                            child.disabledSprite = SpriteCache.get(child.disabledSpriteId);
                        if (child.enabledSprite == null && child.enabledSpriteId != -1)
                            child.enabledSprite = SpriteCache.get(child.enabledSpriteId);
                        SimpleImage sprite;
                        if (child.toggled && child.disabledSprite != null)
                            sprite = child.disabledSprite;
                        else
                            sprite = child.enabledSprite;
                        if(sprite != null)
                        sprite.drawAdvancedSprite(child_x_in_bounds, child_y_in_bounds);
                    } else if (child.type == 900) {
                        // Backgrounds are built from the child's size and thin flag. Style NONE
                        // builds a false and a true variant once and keeps them, while OSRS and
                        // NEW rebuild both sprites in a single style on every draw; only the
                        // enabled sprite is drawn.
                        if (child.forceStyle == Background.ForceType.NONE) {
                            if(child.disabledSprite == null) {
                                child.disabledSprite = Background.INSTANCE.buildBackground(child.width, child.height, child.thin, false);
                                child.enabledSprite = Background.INSTANCE.buildBackground(child.width, child.height, child.thin, true);
                            }
                        } else if (child.forceStyle == Background.ForceType.OSRS) {
                            child.disabledSprite = Background.INSTANCE.buildBackground(child.width, child.height, child.thin, true);
                            child.enabledSprite = Background.INSTANCE.buildBackground(child.width, child.height, child.thin, true);
                        } else if (child.forceStyle == Background.ForceType.NEW) {
                            child.disabledSprite = Background.INSTANCE.buildBackground(child.width, child.height, child.thin, false);
                            child.enabledSprite = Background.INSTANCE.buildBackground(child.width, child.height, child.thin, false);
                        }

                        SimpleImage sprite = child.enabledSprite;

                        if(child.enabledSprite != null)
                        sprite.drawAdvancedSprite(child_x_in_bounds, child_y_in_bounds);
                    } else if (child.type == 901) {
                        // The divider is built once from the across flag and width; styles NONE
                        // and OSRS pass true and NEW passes false.
                        if(child.enabledSprite == null) {
                            if (child.forceStyle == Background.ForceType.NONE) {
                                child.enabledSprite = Divider.INSTANCE.buildDevider(child.across, child.width, true);
                            } else if (child.forceStyle == Background.ForceType.OSRS) {
                                child.enabledSprite = Divider.INSTANCE.buildDevider(child.across, child.width, true);
                            } else if (child.forceStyle == Background.ForceType.NEW) {
                                child.enabledSprite = Divider.INSTANCE.buildDevider(child.across, child.width, false);
                            }
                        }

                        SimpleImage sprite = child.enabledSprite;

                        sprite.drawAdvancedSprite(child_x_in_bounds, child_y_in_bounds);
                    } else if (child.type == 14) {
                        // Three nested boxes, each one pixel inside the last, switch to their
                        // hover colours while toggled when those colours are non-zero.
                        // rasterizerType picks solid boxes, outlines with a 170-alpha fill, a
                        // grayscale filter over the area, or a single translucent box at the
                        // child's opacity.
                        boolean hover1 = child.toggled && child.outerBorderHover != 0, hover2 = child.toggled && child.innerBorderHover != 0, hover3 = child.toggled && child.backgroundHover != 0;
                        if (child.rasterizerType == Rasterizer.RasterizerType.NORMAL) {
                            Rasterizer2D.drawBox(child_x_in_bounds, child_y_in_bounds, child.width, child.height, hover1 ? child.outerBorderHover : child.outerBorder);
                            Rasterizer2D.drawBox(child_x_in_bounds + 1, child_y_in_bounds + 1, child.width - 2, child.height - 2, hover2 ? child.innerBorderHover : child.innerBorder);
                            Rasterizer2D.drawBox(child_x_in_bounds + 2, child_y_in_bounds + 2, child.width - 4, child.height - 4, hover3 ? child.backgroundHover : child.background);
                        } else if (child.rasterizerType == Rasterizer.RasterizerType.OUTLINE) {
                            Rasterizer2D.drawBoxOutline(child_x_in_bounds, child_y_in_bounds, child.width, child.height, hover1 ? child.outerBorderHover : child.outerBorder);
                            Rasterizer2D.drawBoxOutline(child_x_in_bounds + 1, child_y_in_bounds + 1, child.width - 2, child.height - 2, hover2 ? child.innerBorderHover : child.innerBorder);
                            Rasterizer2D.drawTransparentBox(child_x_in_bounds + 2, child_y_in_bounds + 2, child.width - 4, child.height - 4, hover3 ? child.backgroundHover : child.background, 170);
                        } else if(child.rasterizerType == Rasterizer.RasterizerType.GRAY_SCALE) {
                            Rasterizer2D.filterGrayscale(child_x_in_bounds, child_y_in_bounds, child.width, child.height,
                                    200); // scale (brightness)
                        } else if (child.rasterizerType == Rasterizer.RasterizerType.BOX) {
                            Rasterizer2D.drawTransparentBox(child_x_in_bounds, child_y_in_bounds, child.width, child.height, hover1 ? child.outerBorderHover : child.outerBorder, child.opacity);
                        }
                    } else if (child.type == 3) {
                        // The colour is the secondary colour when the selection script reports the
                        // child selected and the text colour otherwise, each replaced by its hover
                        // colour when the child is focused and that colour is non-zero.
                        boolean hover = client.focusedChatWidget == child.id || client.focusedSidebarWidget == child.id || client.focusedViewportWidget == child.id;
                        int colour;
                        if (client.interfaceIsSelected(child)) {
                            colour = child.secondaryColor;
                            if (hover && child.secondaryHoverColor != 0)
                                colour = child.secondaryHoverColor;
                        } else {
                            colour = child.textColour;
                            if (hover && child.defaultHoverColor != 0)
                                colour = child.defaultHoverColor;
                        }
                        // Opacity 0 draws opaque; otherwise the alpha passed is 255 minus the low
                        // byte of opacity, for example opacity 64 gives 191.
                        if (child.opacity == 0) {
                            if (child.filled)
                                Rasterizer2D.draw_filled_rect(child_x_in_bounds, child_y_in_bounds, child.width, child.height, colour);
                            else
                                Rasterizer2D.draw_rect_outline(child_x_in_bounds, child_y_in_bounds, child.width, child.height, colour);
                        } else if (child.filled)
                            Rasterizer2D.draw_filled_rect(child_x_in_bounds, child_y_in_bounds, child.width, child.height, colour, 255 - (child.opacity & 0xff));
                        else
                            Rasterizer2D.drawTransparentBoxOutline(child_x_in_bounds, child_y_in_bounds, child.width, child.height, colour, 255 - (child.opacity & 0xff));
                    } else if (child.type == 4 || child.type == 44) {
                        AdvancedFont font = child.text_type;
                        // Type 44 without newWrapMode wraps the text to the child's width first;
                        // with newWrapMode, drawLines handles wrapping, alignment and line height
                        // in place of the manual loop below.
                        String text = child.type == 44 && !child.newWrapMode ? Widget.getWrappedText(child.text_type, child.defaultText, child.width) : child.defaultText;
                        if (text != null) {
                            // textSpriteClicked must be set whenever textIsClicked is true; it is
                            // drawn behind the text, shifted up and left by textClickedX and
                            // textClickedY.
                            if (child.textIsClicked) {
                                SimpleImage sprite = child.textSpriteClicked;
                                sprite.drawSprite(child_x_in_bounds - child.textClickedX, child_y_in_bounds - child.textClickedY, 0xFFFFFF);
                            }
                            boolean hover = client.focusedChatWidget == child.id || client.focusedSidebarWidget == child.id || client.focusedViewportWidget == child.id;
                            int colour;
                            if (client.interfaceIsSelected(child)) {
                                colour = child.secondaryColor;
                                if (hover && child.secondaryHoverColor != 0) {
                                    colour = child.secondaryHoverColor;
                                }
                                // A selected child shows secondaryText instead when that text is
                                // non-empty.
                                if (!child.secondaryText.isEmpty()) {
                                    text = child.secondaryText;
                                }
                            } else {
                                colour = child.textColour;
                                if (hover && child.defaultHoverColor != 0) {
                                    colour = child.defaultHoverColor;
                                }
                            }
                            // Option type 6 shows 'Please wait...' in the text colour while a
                            // dialogue continue is pending; widget 6209 also clears backDialogueId
                            // and sets Client.update_chat_producer.
                            if (child.optionType == 6 && client.continuedDialogue) {
                                text = "Please wait...";
                                if (child.id == 6209 && client.backDialogueId != -1) {
                                    client.backDialogueId = -1;
                                    Client.update_chat_producer = true;
                                }
                                colour = child.textColour;
                            }
                            // Inside the open dialogue container, colour 0xFFFF00 becomes 255 and
                            // 0xC000 becomes 0xFFFFFF.
                            if ((client.backDialogueId != -1 || client.dialogueId != -1 || child.defaultText.contains("Click here to continue")) && (widget.id == client.backDialogueId || widget.id == client.dialogueId)) {
                                if (colour == 0xFFFF00)
                                    colour = 255;
                                if (colour == 0xC000)
                                    colour = 0xFFFFFF;
                            }
                            // Under parents 1151, 12855 and 24794, colours 0x6B6F33 and 0xFFF000
                            // are swapped for 0xAF6A1A and 0xFE981F.
                            if(child.parent == 1151 || child.parent == 12855 || child.parent == 24794) {
                                switch (colour) {
                                    case 0x6B6F33:
                                        colour = 0xAF6A1A;
                                        break;
                                    case 0xFFF000:
                                        colour = 0xFE981F;
                                        break;
                                }
                            }
                            int image = -1;
                            if (child.type == 44 && child.newWrapMode) {
                                font.drawLines(text, child_x_in_bounds, child_y_in_bounds, child.width, child.height, colour, child.textShadow ? 0 : -1, child.hAlign, child.vAlign, child.lineHeight);
                            } else {
                                // Each pass of the manual loop fills in %1 to %5, splits off one
                                // line, draws it and moves down one font ascent, until no text is
                                // left. Example: 'A<br>B' draws 'A' and then 'B' one ascent lower.
                                int drawY = child_y_in_bounds + font.ascent;
                                while (!text.isEmpty()) {
                                    if (image != -1) {
                                        if (child.parent == 37128) {
                                            SpriteCache.get(image).drawAdvancedSprite(child_x_in_bounds, drawY - SpriteCache.get(image).height - 1);
                                            child_x_in_bounds += SpriteCache.get(image).width + 3;
                                        } else {
                                            SpriteCache.get(image).drawAdvancedSprite(child_x_in_bounds, drawY - SpriteCache.get(image).height + 3);
                                            child_x_in_bounds += SpriteCache.get(image).width + 4;
                                        }
                                    }
                                    // %1 is formatted with interfaceIntToString for ids 4000 to
                                    // 5000 and a few listed ids, and with formatCoins for every
                                    // other id; %2 to %5 read script slots 1 to 4. Every
                                    // occurrence is replaced, and the script runs again for each
                                    // one.
                                    if (text.contains("%")) {
                                        do {
                                            int index = text.indexOf("%1");
                                            if (index == -1)
                                                break;
                                            if (child.id >= 4000 && (child.id <= 5000 || child.id == 13921 || child.id == 13922 || child.id == 12171 || child.id == 12172 || child.id == 25485)) {
                                                text = text.substring(0, index) + client.interfaceIntToString(client.executeScript(child, 0)) + text.substring(index + 2);
                                            } else {
                                                text = text.substring(0, index) + client.formatCoins(client.executeScript(child, 0)) + text.substring(index + 2);
                                            }
                                        } while (true);
                                        do {
                                            int index = text.indexOf("%2");
                                            if (index == -1)
                                                break;
                                            text = text.substring(0, index) + client.interfaceIntToString(client.executeScript(child, 1)) + text.substring(index + 2);
                                        } while (true);
                                        do {
                                            int index = text.indexOf("%3");
                                            if (index == -1)
                                                break;
                                            text = text.substring(0, index) + client.interfaceIntToString(client.executeScript(child, 2)) + text.substring(index + 2);
                                        } while (true);
                                        do {
                                            int index = text.indexOf("%4");
                                            if (index == -1)
                                                break;
                                            text = text.substring(0, index) + client.interfaceIntToString(client.executeScript(child, 3)) + text.substring(index + 2);
                                        } while (true);
                                        do {
                                            int index = text.indexOf("%5");
                                            if (index == -1)
                                                break;
                                            text = text.substring(0, index) + client.interfaceIntToString(client.executeScript(child, 4)) + text.substring(index + 2);
                                        } while (true);
                                    }
                                    // A <br> is used as the break whenever one exists, even after
                                    // a literal backslash-n; otherwise the two-character
                                    // backslash-n sequence splits the line.
                                    int break1 = text.indexOf("\\n"), break2 = text.indexOf("<br>");
                                    String widgetText;
                                    if (break1 == -1 && break2 == -1) {
                                        widgetText = text;
                                        text = "";
                                    } else {
                                        widgetText = text.substring(0, break2 != -1 ? break2 : break1);
                                        text = text.substring(break2 != -1 ? break2 + 4 : break1 + 2);
                                    }
                                    if (child.centerText) {
                                        // Centred lines draw at the middle of the width; on widget
                                        // 439 'Block' reads 'Smash' when
                                        // WeaponInterfacesWidget.weaponId is 13263, and lines
                                        // containing '(Off' move one pixel right. Right-aligned
                                        // lines end at the child's x.
                                        font.drawCenteredString(widgetText.equals("Block") && child.id == 439 && WeaponInterfacesWidget.weaponId == 13263 ? "Smash" : widgetText, child_x_in_bounds + child.width / 2 + (widgetText.contains("(Off") ? 1 : 0), drawY, colour, child.textShadow ? 0 : -1);
                                    } else if (child.rightText) {
                                        font.draw(widgetText, child_x_in_bounds - font.getTextWidth(widgetText), drawY, colour, child.textShadow ? 0 : -1);
                                    } else {
                                        font.draw(widgetText, child_x_in_bounds, drawY, colour, child.textShadow ? 0 : -1);
                                    }
                                    drawY += font.ascent;
                                }
                            }
                        }
                    } else if (child.type == 25) {
                        // A toggled child draws its enabled sprite and a white-highlighted outline
                        // sprite, and its text switches to the hover colour; enabledSprite,
                        // disabledSprite and spriteWithOutline must all be set.
                        boolean hover = false;
                        if (child.toggled) {
                            child.enabledSprite.drawSprite(child_x_in_bounds, child_y_in_bounds);
                            child.spriteWithOutline.draw_highlighted(child_x_in_bounds + child.hoveredOutlineSpriteXOffset, child_y_in_bounds + child.hoveredOutlineSpriteYOffset, 0xffffff);
                            hover = true;
                        } else {
                            child.disabledSprite.drawSprite(child_x_in_bounds, child_y_in_bounds);
                            child.spriteWithOutline.drawSprite(child_x_in_bounds + child.hoveredOutlineSpriteXOffset, child_y_in_bounds + child.hoveredOutlineSpriteYOffset);
                        }

                        if (child.defaultText != null) {
                            if (child.centerText) {
                                child.text_type.drawCenteredString(child.defaultText, child_x_in_bounds + child.msgX, child_y_in_bounds + child.msgY, hover ? child.defaultHoverColor : child.textColour, 0);
                            } else {
                                child.text_type.draw(child.defaultText, child_x_in_bounds + 5, child_y_in_bounds + child.msgY, hover ? child.defaultHoverColor : child.textColour, 0);
                            }
                        }
                    } else if (child.type == 5) {
                        // While a prayer is grabbed, the child whose id equals its spriteId is not
                        // drawn here.
                        if(client.prayerGrabbed == null || client.prayerGrabbed.spriteId !=child.id) {
                            if (child.spriteXOffset != 0) {
                                child_x_in_bounds += child.spriteXOffset;
                            }
                            if (child.spriteYOffset != 0) {
                                child_y_in_bounds += child.spriteYOffset;
                            }
                            SimpleImage sprite;
                            if (client.interfaceIsSelected(child))
                                sprite = child.disabledSprite;
                            else
                                sprite = child.enabledSprite;
                            // Under parent 1764, children 1773, 1774 and 1775 switch to sprites
                            // 825, 823 and 824 when the name of WeaponInterfacesWidget.weaponId's
                            // definition contains 'ross' or "'bow".
                            if (child.parent == 1764) {
                                ItemDefinition item = ItemDefinition.get(WeaponInterfacesWidget.weaponId);
                                if (item.name.contains("ross") || item.name.contains("'bow")) {
                                    if (child.id == 1773)
                                        sprite = SpriteCache.get(825);
                                    if (child.id == 1774)
                                        sprite = SpriteCache.get(823);
                                    if (child.id == 1775)
                                        sprite = SpriteCache.get(824);
                                }
                            }
                            // The sprite of the current spell gets a white outline while
                            // widget_highlighted is 1.
                            if (client.widget_highlighted == 1 && child.id == Client.spellId && Client.spellId != 0 && sprite != null) {
                                sprite.drawSpriteWithOutline(child_x_in_bounds, child_y_in_bounds, 0xffffff, true);
                            } else {
                                if (sprite != null) {
                                    // A child without its own transparency takes its parent's
                                    // drawsTransparent flag; hightDetail chooses
                                    // drawAdvancedSprite over drawSprite.
                                    boolean drawTransparent = child.drawsTransparent, highDetail = child.hightDetail;
                                    if (!drawTransparent && child.parent > 0 && Widget.cache[child.parent] != null)
                                        drawTransparent = Widget.cache[child.parent].drawsTransparent;
                                    if (drawTransparent)
                                        sprite.draw_transparent(child_x_in_bounds, child_y_in_bounds, child.transparency);
                                    else if (!highDetail)
                                        sprite.drawSprite(child_x_in_bounds, child_y_in_bounds);
                                    else
                                        sprite.drawAdvancedSprite(child_x_in_bounds, child_y_in_bounds);
                                }
                            }
                        }
                    } else if (child.type == 279) {
                        // Sprites from spritesToDraw are laid out in rows of spritesPerRow,
                        // stepping inventoryMarginX across and inventoryMarginY down. Example: 3
                        // per row with margins 20 and 30 put index 3 at (startX, startY + 30).
                        // spritesPerRow must be non-zero.
                        int startX = child_x_in_bounds;
                        int startY = child_y_in_bounds;
                        int shiftX = child.inventoryMarginX;
                        int shiftY = child.inventoryMarginY;
                        int[] spritesToDraw = child.spritesToDraw;
                        int splitIndex = child.spritesPerRow;

                        for (int i = 0; i < spritesToDraw.length; i++) {

                            SimpleImage sprite = SpriteCache.get(spritesToDraw[i]);
                            if (i % splitIndex == 0 && i != 0) {
                                child_x_in_bounds = startX;
                                child_y_in_bounds += shiftY;
                            } else if (i != 0) {
                                child_x_in_bounds += shiftX;
                            }
                            sprite.drawSprite(child_x_in_bounds, child_y_in_bounds);
                        }
                    } else if (child.type == 21) {
                        // Works like type 5, except that an opaque sprite is replaced by the
                        // disabled sprite of widget autoCastId, drawn 2 pixels in, when autoCastId
                        // is neither 65535 nor 1.
                        if (child.spriteXOffset != 0) {
                            child_x_in_bounds += child.spriteXOffset;
                        }
                        if (child.spriteYOffset != 0) {
                            child_y_in_bounds += child.spriteYOffset;
                        }
                        SimpleImage sprite;
                        if (client.interfaceIsSelected(child))
                            sprite = child.disabledSprite;
                        else
                            sprite = child.enabledSprite;
                        if (client.widget_highlighted == 1 && child.id == Client.spellId && Client.spellId != 0 && sprite != null)
                            sprite.draw_highlighted(child_x_in_bounds, child_y_in_bounds, 0xffffff);
                        else if (sprite != null) {
                            boolean drawTransparent = child.drawsTransparent;
                            if (!drawTransparent && child.parent > 0 && Widget.cache[child.parent] != null)
                                drawTransparent = Widget.cache[child.parent].drawsTransparent;
                            if (drawTransparent)
                                sprite.draw_transparent(child_x_in_bounds, child_y_in_bounds, child.transparency);
                            else if (client.autoCastId != 65535 && client.autoCastId != 1) {
                                Widget spellSprite = Widget.cache[client.autoCastId];
                                sprite = spellSprite.disabledSprite;
                                if (sprite != null)
                                    sprite.drawSprite(child_x_in_bounds + 2, child_y_in_bounds + 2);
                            } else
                                sprite.drawSprite(child_x_in_bounds, child_y_in_bounds);
                        }
                    // Render model 3D
                    } else if (child.type == 6) {
                        // Models draw centred on the child box. Widget 4883 moves 70 pixels left
                        // and widens the clip 90 pixels leftwards, not below 0, so the shifted
                        // model can reach past the container's left edge; that clip is restored
                        // after rendering.
                        int drawX = child_x_in_bounds;
                        int drawY = child_y_in_bounds;

                        boolean isSingleNpcDialogueHead = child.id == 4883;
                        if (isSingleNpcDialogueHead) {
                            drawX -= 70;
                        }

                        int savedClipLeft = 0;
                        int savedClipTop = 0;
                        int savedClipRight = 0;
                        int savedClipBottom = 0;

                        if (isSingleNpcDialogueHead) {
                            savedClipLeft = Rasterizer2D.xClipStart;
                            savedClipTop = Rasterizer2D.yClipStart;
                            savedClipRight = Rasterizer2D.xClipEnd;
                            savedClipBottom = Rasterizer2D.yClipEnd;

                            int expandLeft = 90;
                            Rasterizer2D.setDrawingArea(
                                    Math.max(0, savedClipLeft - expandLeft),
                                    savedClipTop,
                                    savedClipRight,
                                    savedClipBottom
                            );
                            Rasterizer3D.setupRasterizerClip();
                        }

                        // Sets the 3D centre to the middle of the box; the offsets passed to
                        // renderModel are modelZoom times the sine and cosine of modelAngleX,
                        // shifted right 16 bits.
                        Rasterizer3D.drawImage(child.width / 2 + drawX, child.height / 2 + drawY);
                        int sine = Rasterizer3D.SINE[child.modelAngleX] * child.modelZoom >> 16;
                        int cosine = Rasterizer3D.COSINE[child.modelAngleX] * child.modelZoom >> 16;
                        boolean selected = client.interfaceIsSelected(child);
                        int emoteAnimation;
                        if (selected)
                            emoteAnimation = child.secondaryAnimationId;
                        else
                            emoteAnimation = child.defaultAnimationId;
                        try {
                            Model model;
                            // Animation id -1 draws the model unanimated; any other id applies the
                            // child's current frame of that sequence. renderonGpu is false only
                            // for this renderModel call and set back to true afterwards.
                            if (emoteAnimation == -1) {
                                model = child.getAnimatedModel(null, -1, selected, null);
                            } else {
                                SequenceDefinition sequenceDefinition = SequenceDefinition.get(emoteAnimation);
                                model = child.getAnimatedModel(sequenceDefinition, child.currentFrame, selected, null);
                            }
                            if (model != null) {
                                model.calculateBoundsCylinder();
                                model.renderonGpu = false;
                                model.renderModel(child.modelAngleY, 0, child.modelAngleX, 0, sine, cosine);
                                model.renderonGpu = true;
                            }
                        } catch (Exception ignored) {
                        }
                        Rasterizer3D.clips.centerOnClip();
                        if (isSingleNpcDialogueHead) {
                            Rasterizer2D.setDrawingArea(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
                            Rasterizer3D.setupRasterizerClip();
                        }
                    } else if (child.type == 7) {
                        // Each slot shows the item name in a column 115 pixels wide and a row 12
                        // pixels high plus margins; stackable items and amounts other than 1 get '
                        // x' and a long-form count. Every non-empty slot also passes a
                        // StatusBars.Restore lookup for its id to client.bars.
                        AdvancedFont font = child.text_type;
                        int slot = 0;
                        for (int row = 0; row < child.height; row++) {
                            for (int column = 0; column < child.width; column++) {
                                if (child.inventoryItemId[slot] > 0) {
                                    ItemDefinition item = ItemDefinition.get(child.inventoryItemId[slot] - 1);
                                    client.bars.setConsume(StatusBars.Restore.get(item.id));
                                    String name = item.name;
                                    if (item.stackable || child.inventoryAmounts[slot] != 1)
                                        name += " x" + Client.intToKOrMilLongName(child.inventoryAmounts[slot]);
                                    int spriteX = child_x_in_bounds + column * (115 + child.inventoryMarginX);
                                    int spriteY = child_y_in_bounds + row * (12 + child.inventoryMarginY);
                                    if (child.centerText) {
                                        font.drawCenteredString(name, spriteX + child.width / 2, spriteY, child.textColour, child.textShadow);
                                    } else {
                                        font.draw(name, spriteX, spriteY, child.textColour, child.textShadow);
                                    }
                                }
                                slot++;
                            }
                        }
                    } else if (child.type == 8) {
                        // A tooltip draws only when this child is the chat, tab or game tooltip
                        // target, the hover counter equals tooltipDelay exactly, no menu is open
                        // and no prayer is grabbed.
                        if ((client.chatTooltipSupportId == child.id || client.tabTooltipSupportId == child.id || client.gameTooltipSupportId == child.id) && Client.tooltipHoverCycles == Client.tooltipDelay && !client.isMenuOpen && client.prayerGrabbed == null) {
                            AdvancedFont font = Client.regularFont;
                            String text = child.defaultText;
                            int box_width = 0;
                            int box_height = 0;
                            // Under parent 3917 no tooltip is drawn; the later siblings still are.
                            if (child.parent == 3917)
                                continue;
                            if (child.hoverXOffset != 0) {
                                child_x_in_bounds += child.hoverXOffset;
                            }
                            if (child.hoverYOffset != 0) {
                                child_y_in_bounds += child.hoverYOffset;
                            }
                            text = client.widget_tooltip_text_script(text, child);
                            while (text.length() > 0) {
                                int break_index_old = text.indexOf("\\n");
                                int break_index_new = text.indexOf("<br>");
                                String tooltip;
                                if (break_index_old == -1 && break_index_new == -1) {
                                    tooltip = text;
                                    text = "";
                                } else {
                                    tooltip = text.substring(0, break_index_new != -1 ? break_index_new : break_index_old);
                                    text = text.substring(break_index_new != -1 ? break_index_new + 4 : break_index_old + 2);
                                }
                                int text_width = font.getTextWidth(tooltip);
                                if (text_width > box_width)
                                    box_width = text_width;
                                box_height = box_height + font.ascent + 1;
                            }
                            box_width += 6;
                            box_height += 7;
                            // By default the box sits 5 pixels below the child and ends 5 pixels
                            // in from its right edge.
                            int x_pos = child_x_in_bounds + child.width - 5 - box_width;
                            int y_pos = child_y_in_bounds + child.height + 5;

                            // Under parents 5608 and 25407 the box is centred halfway between the
                            // slot centre and the container centre, put above the slot when it
                            // fits, then clamped inside the container. Example: slot centre 100,
                            // container centre 200 and box width 60 give x 120.
                            if (child.parent == 5608 || child.parent == 25407) {
                                int slotCenter = child_x_in_bounds + child.width / 2;
                                int widgetCenter = x + widget.width / 2;
                                x_pos = (slotCenter + widgetCenter) / 2 - box_width / 2;

                                if (child_y_in_bounds - box_height - 2 >= y) {
                                    y_pos = child_y_in_bounds - box_height - 2;
                                } else {
                                    y_pos = child_y_in_bounds + child.height + 5;
                                }

                                x_pos = Math.max(x, Math.min(x_pos, x + widget.width - box_width));
                                y_pos = Math.max(y, Math.min(y_pos, y + widget.height - box_height));
                            } else {
                                // Elsewhere the box stays at least 5 pixels right of the child's
                                // left edge, is pulled left to fit in the container, and moves
                                // above the child if it would overflow the container's bottom.
                                if (x_pos < child_x_in_bounds + 5)
                                    x_pos = child_x_in_bounds + 5;

                                if (x_pos + box_width > x + widget.width)
                                    x_pos = x + widget.width - box_width;

                                if (y_pos + box_height > y + widget.height)
                                    y_pos = child_y_in_bounds - box_height;
                            }
                            // Under parents 14918 to 14941, children with inventoryHover are kept
                            // fixed margins away from the right and bottom edges of the canvas.
                            if(child.parent >= 14918 && child.parent <= 14941) {
                                if(child.inventoryHover) {
                                    if(x_pos + box_width > GameEngine.canvasWidth - 26)
                                        x_pos = GameEngine.canvasWidth - box_width - 26;
                                    if((y_pos + box_height > GameEngine.canvasHeight - 38) && y_pos + box_height < GameEngine.canvasHeight - 18)
                                        y_pos = GameEngine.canvasHeight - box_height - 108;
                                    else if(y_pos + box_height >= GameEngine.canvasHeight - 18)
                                        y_pos = GameEngine.canvasHeight - box_height - (box_height == 46 ? 76 : 75);
                                    if(x_pos == GameEngine.canvasWidth - 146)
                                        x_pos =  GameEngine.canvasWidth - 147;
                                }
                            }
                            // Ids 80608 to 80708 skip the box drawn here and pass the unscripted
                            // defaultText to the hover menu manager.
                            if (child.id >= 80608 && child.id <= 80708) {
                                // Item info hover menus are drawn by the hover menu manager
                                HoverMenuManager.drawCustom(child.id, child.defaultText);
                            } else {
                                // Under parents 5608 and 25407 the clip opens to the whole canvas
                                // so the box can extend past the container, and is restored after
                                // the text.
                                int savedClipLeft = Rasterizer2D.xClipStart;
                                int savedClipTop = Rasterizer2D.yClipStart;
                                int savedClipRight = Rasterizer2D.xClipEnd;
                                int savedClipBottom = Rasterizer2D.yClipEnd;

                                if (child.parent == 25407 || child.parent == 5608) {
                                    Rasterizer2D.setDrawingArea(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);
                                }

                                // The second pass draws a 0xffffa0 box with a black outline, then
                                // splits the scripted text the same way and draws each line in
                                // black 3 pixels in.
                                Rasterizer2D.draw_filled_rect(x_pos, y_pos, box_width, box_height, 0xffffa0);
                                Rasterizer2D.draw_rect_outline(x_pos, y_pos, box_width, box_height, 0); //border around the tooltip

                                text = child.defaultText;
                                int text_y = y_pos + font.ascent + 2;
                                text = client.widget_tooltip_text_script(text, child);
                                while (!text.isEmpty()) {
                                    int break_index_old = text.indexOf("\\n");
                                    int break_index_new = text.indexOf("<br>");
                                    String tooltip;
                                    if (break_index_old == -1 && break_index_new == -1) {
                                        tooltip = text; //Current line
                                        text = "";
                                    } else {
                                        tooltip = text.substring(0, break_index_new != -1 ? break_index_new : break_index_old);
                                        text = text.substring(break_index_new != -1 ? break_index_new + 4 : break_index_old + 2); //Remaining line
                                    }
                                    font.draw(tooltip, x_pos + 3, text_y, 0, -1);
                                    text_y = text_y + font.ascent + 1;
                                }

                                if (child.parent == 25407 || child.parent == 5608) {
                                    Rasterizer2D.setDrawingArea(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
                                }
                            }
                        }
                    } else if (child.type == 42) {
                        // Both sprites must be set, and the text is drawn without a null check, so
                        // text_type and defaultText must be present too.
                        if (child.toggled) {
                            child.enabledSprite.drawAdvancedSprite(child_x_in_bounds, child_y_in_bounds);
                        } else {
                            child.disabledSprite.drawAdvancedSprite(child_x_in_bounds, child_y_in_bounds);
                        }
                        if (child.centerText) {
                            child.text_type.drawCenteredString(child.defaultText, child_x_in_bounds + child.msgX, child_y_in_bounds + child.msgY, child.textColour, 0);
                        } else {
                            child.text_type.draw(child.defaultText, child_x_in_bounds + 5 + child.msgX, child_y_in_bounds + child.msgY, child.textColour, 0);
                        }
                    } else if (child.type == 9 || child.type == 11) {
                        // Same button pattern with spriteOpacity applied; the text is drawn only
                        // when both text_type and defaultText are set.
                        boolean hover = false;
                        if (child.toggled) {
                            child.enabledSprite.drawAdvancedSprite(child_x_in_bounds, child_y_in_bounds, child.spriteOpacity);
                            hover = true;
                        } else {
                            child.disabledSprite.drawAdvancedSprite(child_x_in_bounds, child_y_in_bounds, child.spriteOpacity);
                        }
                        if (child.defaultText != null) {
                            if (child.centerText) {
                                if (child.text_type != null && child.defaultText != null) {
                                    child.text_type.drawCenteredString(child.defaultText, child_x_in_bounds + child.msgX, child_y_in_bounds + child.msgY, hover ? child.defaultHoverColor : child.textColour, 0);
                                }
                            } else if (child.text_type != null && child.defaultText != null) {
                                child.text_type.draw(child.defaultText, child_x_in_bounds + 5, child_y_in_bounds + child.msgY, hover ? child.defaultHoverColor : child.textColour, 0);
                            }
                        }
                    } else if (child.type == 10) {
                        // active selects the disabled sprite and inactive the enabled one; both
                        // must be set for whichever state occurs.
                        SimpleImage sprite = child.active ? child.disabledSprite : child.enabledSprite;
                        sprite.drawSprite(child_x_in_bounds, child_y_in_bounds);
                    } else if (child.type == 12) {
                        Slider slider = child.slider;
                        if (slider != null)
                            slider.draw(child_x_in_bounds, child_y_in_bounds);
                    } else if (child.type == 13) {
                        // dropdownInversionFlag counts later dropdowns to skip: an open inverted
                        // menu sets it to its height / 50, at least 1, so the next dropdowns under
                        // the upward menu are not drawn over it. Example: a menu 120 pixels high
                        // skips 2.
                        DropdownMenu d = child.dropdown;
                        if (client.dropdownInversionFlag > 0) {
                            client.dropdownInversionFlag--;
                        } else {
                            int bgColour = child.dropdownColours[2];
                            int fontColour = 0xFE971E;
                            int downArrow = 609;
                            // Hovered or open headers use arrow sprite 610 and lighter text;
                            // dropdownColours holds the outer border, inner border, background,
                            // open background and hovered row colours at indexes 0 to 4.
                            if (child.hovered || d.isOpen()) {
                                downArrow = 610;
                                fontColour = 0xFFB83F;
                                bgColour = child.dropdownColours[3];
                            }
                            Rasterizer2D.drawPixels(20, child_y_in_bounds, child_x_in_bounds, child.dropdownColours[0], d.getWidth()); //Outer border
                            Rasterizer2D.drawPixels(18, child_y_in_bounds + 1, child_x_in_bounds + 1, child.dropdownColours[1], d.getWidth() - 2); //Inner border
                            Rasterizer2D.drawPixels(16, child_y_in_bounds + 2, child_x_in_bounds + 2, bgColour, d.getWidth() - 4); //Background
                            int xOffset = child.centerText ? 3 : 16;
                            // Header text is clipped to the box minus the 18-pixel arrow area,
                            // intersected with the current clip, and the clip is restored right
                            // after.
                            int hdrSaveL = Rasterizer2D.xClipStart;
                            int hdrSaveT = Rasterizer2D.yClipStart;
                            int hdrSaveR = Rasterizer2D.xClipEnd;
                            int hdrSaveB = Rasterizer2D.yClipEnd;
                            Rasterizer2D.setDrawingArea(
                                    Math.max(child_x_in_bounds + 2, hdrSaveL),
                                    Math.max(child_y_in_bounds, hdrSaveT),
                                    Math.min(child_x_in_bounds + d.getWidth() - 18, hdrSaveR),
                                    Math.min(child_y_in_bounds + 20, hdrSaveB));
                            if (child.centerText) {
                                // Dropdowns inside container 41900 use the regular font; all
                                // others use the small font.
                                if(widget.id == 41900) {
                                    Client.regularFont.drawCenteredString(d.getSelected(), child_x_in_bounds + (d.getWidth() - xOffset) / 2, child_y_in_bounds + 14, fontColour, 0);
                                } else {
                                    Client.smallFont.drawCenteredString(d.getSelected(), child_x_in_bounds + (d.getWidth() - xOffset) / 2, child_y_in_bounds + 14, fontColour, 0);
                                }
                            } else {
                                if(widget.id == 41900) {
                                    Client.regularFont.draw(d.getSelected(), child_x_in_bounds + 4, child_y_in_bounds + 14, fontColour, 0);
                                } else {
                                    Client.smallFont.draw(d.getSelected(), child_x_in_bounds + 4, child_y_in_bounds + 14, fontColour, 0);
                                }
                            }
                            Rasterizer2D.setDrawingArea(hdrSaveL, hdrSaveT, hdrSaveR, hdrSaveB);
                            if (d.isOpen()) {
                                SpriteCache.get(608).drawSprite(child_x_in_bounds + d.getWidth() - 18, child_y_in_bounds + 2);
                                // The menu opens 19 pixels below the header, or above it by its
                                // full height when inverted.
                                int menuY = child_y_in_bounds + 19;
                                if (child.inverted) {
                                    menuY = child_y_in_bounds - d.getHeight();
                                    int overlapCount = d.getHeight() / 50;
                                    if (overlapCount < 1) overlapCount = 1;
                                    client.dropdownInversionFlag = overlapCount;
                                }
                                // The scroll position is clamped to 0..getScrollMax before any row
                                // is placed.
                                int scrollMax = d.getScrollMax();
                                if (child.scrollPosition < 0)
                                    child.scrollPosition = 0;
                                if (child.scrollPosition > scrollMax)
                                    child.scrollPosition = scrollMax;

                                Rasterizer2D.drawPixels(d.getHeight(),    menuY,         child_x_in_bounds,     child.dropdownColours[0], d.getWidth()); //Outer border
                                Rasterizer2D.drawPixels(d.getHeight() - 2, menuY + 1,     child_x_in_bounds + 1, child.dropdownColours[1], d.getWidth() - 2); //Inner border
                                Rasterizer2D.drawPixels(d.getHeight() - 4, menuY + 2,     child_x_in_bounds + 2, child.dropdownColours[3], d.getWidth() - 4); //Background

                                // Rows are clipped to the menu's interior, leaving 18 pixels on
                                // the right for the scrollbar when the menu can scroll.
                                int dropdownClipBottom = menuY + d.getHeight() - 2;
                                int textClipRight = scrollMax > 0 ? child_x_in_bounds + d.getWidth() - 18 : child_x_in_bounds + d.getWidth() - 4;
                                int savedClipLeft   = Rasterizer2D.xClipStart;
                                int savedClipTop    = Rasterizer2D.yClipStart;
                                int savedClipRight  = Rasterizer2D.xClipEnd;
                                int savedClipBottom = Rasterizer2D.yClipEnd;
                                Rasterizer2D.setDrawingArea(
                                        Math.max(child_x_in_bounds + 2, savedClipLeft),
                                        Math.max(menuY + 2, savedClipTop),
                                        Math.min(textClipRight, savedClipRight),
                                        Math.min(dropdownClipBottom, savedClipBottom));

                                // Rows are 14 pixels apart, starting 2 below the top minus the
                                // scroll offset. A row draws once its 13-pixel band reaches the
                                // interior, and the loop stops at the first row starting past the
                                // bottom. Example: scroll 20 skips option 0 at menuY - 18 and
                                // draws option 2 at menuY + 10.
                                int yy = 2 - child.scrollPosition;
                                for (int i = 0; i < d.getOptions().length; i++) {
                                    int rowY = (menuY + yy);
                                    int textY = (menuY + 10 + yy);
                                    yy += 14;
                                    if (rowY + 13 > menuY + 2) {
                                        if (rowY >= dropdownClipBottom) break;
                                        if (child.dropdownHover == i) {
                                            Rasterizer2D.drawPixels(13, rowY, child_x_in_bounds + 2, child.dropdownColours[4], d.getWidth() - 4);
                                            if (child.centerText) {
                                                if(widget.id == 41900) {
                                                    Client.regularFont.drawCenteredString(d.getOptions()[i], child_x_in_bounds + (d.getWidth() - xOffset) / 2, textY, 0xFFB83F, 0);
                                                } else {
                                                    Client.smallFont.drawCenteredString(d.getOptions()[i], child_x_in_bounds + (d.getWidth() - xOffset) / 2, textY, 0xFFB83F, 0);
                                                }
                                            } else {
                                                if(widget.id == 41900) {
                                                    Client.regularFont.draw(d.getOptions()[i], child_x_in_bounds + 4, textY, 0xFFB83F, 0);
                                                } else {
                                                    Client.smallFont.draw(d.getOptions()[i], child_x_in_bounds + 4, textY, 0xFFB83F, 0);
                                                }
                                            }
                                        } else {
                                            Rasterizer2D.drawPixels(13, rowY, child_x_in_bounds + 2, child.dropdownColours[3], d.getWidth() - 4);
                                            if (child.centerText) {
                                                if(widget.id == 41900) {
                                                    Client.regularFont.drawCenteredString(d.getOptions()[i], child_x_in_bounds + (d.getWidth() - xOffset) / 2, textY, 0xFE971E, 0);
                                                } else {
                                                    Client.smallFont.drawCenteredString(d.getOptions()[i], child_x_in_bounds + (d.getWidth() - xOffset) / 2, textY, 0xFE971E, 0);
                                                }
                                            } else {
                                                if(widget.id == 41900) {
                                                    Client.regularFont.draw(d.getOptions()[i], child_x_in_bounds + 4, textY, 0xFE971E, 0);
                                                } else {
                                                    Client.smallFont.draw(d.getOptions()[i], child_x_in_bounds + 4, textY, 0xFE971E, 0);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Restore clip set for dropdown options.
                                Rasterizer2D.setDrawingArea(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
                                // The scrollbar covers the interior height and spans getFullHeight
                                // less 5.
                                if (scrollMax > 0) {
                                    int scrollbarY = menuY + 2;
                                    client.drawScrollbar(d.getHeight() - 4, child.scrollPosition, scrollbarY, child_x_in_bounds + d.getWidth() - 18, d.getFullHeight() - 5, false);
                                }
                            } else {
                                SpriteCache.get(downArrow).drawSprite(child_x_in_bounds + d.getWidth() - 18, child_y_in_bounds + 2);
                            }
                        }
                    } else if (child.type == 15) {
                        // A two-column dropdown with fixed colours. While it is open, widget id -
                        // 1 is marked active and cleared again when it closes; an inverted menu
                        // opens above and sets the skip counter to 2.
                        DropdownMenu d = child.dropdown;
                        if (client.dropdownInversionFlag > 0) {
                            client.dropdownInversionFlag--;
                        } else {
                            Rasterizer2D.drawPixels(18, child_y_in_bounds + 1, child_x_in_bounds + 1, 5523508, d.getWidth() - 2); //Inner border
                            Rasterizer2D.drawPixels(16, child_y_in_bounds + 2, child_x_in_bounds + 2, 3024925, d.getWidth() - 4); //Background
                            Client.regularFont.draw(d.getSelected(), child_x_in_bounds + 7, child_y_in_bounds + 15, 0xFF8A1F, 0);
                            SpriteCache.get(449).drawSprite(child_x_in_bounds + d.getWidth() - 18, child_y_in_bounds + 2);
                            if (d.isOpen()) {
                                Widget.cache[child.id - 1].active = true;
                                int yPos = child_y_in_bounds + 18;
                                if (child.inverted) {
                                    yPos = child_y_in_bounds - d.getHeight() - 10;
                                    client.dropdownInversionFlag = 2;
                                }
                                Rasterizer2D.drawPixels(d.getHeight() + 17, yPos, child_x_in_bounds + 1, 5523508, d.getWidth() - 2);
                                Rasterizer2D.drawPixels(d.getHeight() + 15, yPos + 1, child_x_in_bounds + 2, 3024925, d.getWidth() - 4);
                                int yy = 2;
                                int xx = 0;
                                int bb = d.getWidth() / 2;
                                // Options alternate between the left and right column, half the
                                // width apart, and the row moves down 15 pixels after each
                                // right-column entry. Example: five options fill rows 0, 0, 1, 1
                                // and 2.
                                for (int i = 0; i < d.getOptions().length; i++) {
                                    int fontColour = 0xFF981F;
                                    if (child.dropdownHover == i) {
                                        fontColour = 0xFFFFFF;
                                    }
                                    if (xx == 0) {
                                        Client.regularFont.draw(d.getOptions()[i], child_x_in_bounds + 5, yPos + 14 + yy, fontColour, 3024925);
                                        xx = 1;
                                    } else {
                                        Client.regularFont.draw(d.getOptions()[i], child_x_in_bounds + 5 + bb, yPos + 14 + yy, fontColour, 3024925);
                                        xx = 0;
                                        yy += 15;
                                    }
                                }
                            } else {
                                // Close the button above (by dropdown size)
                                Widget.cache[child.id - 1].active = false;
                            }
                        }
                    } else if (child.type == 17) {
                        // Centres disabledSprite over a backing sprite chosen by active; when
                        // toggled the centred sprite draws with spriteOpacity. disabledSprite and
                        // the chosen backing sprite must be set.
                        int totalWidth = child.width, spriteWidth = child.disabledSprite.width;
                        int totalHeight = child.height, spriteHeight = child.disabledSprite.height;
                        SimpleImage behindSprite = child.active ? child.enabledAltSprite : child.disabledAltSprite;
                        if (child.toggled) {
                            behindSprite.drawSprite(child_x_in_bounds, child_y_in_bounds);
                            child.disabledSprite.drawAdvancedSprite(child_x_in_bounds + (totalWidth / 2) - (spriteWidth / 2), child_y_in_bounds + (totalHeight / 2) - (spriteHeight / 2), child.spriteOpacity);
                        } else {
                            behindSprite.drawSprite(child_x_in_bounds, child_y_in_bounds);
                            child.disabledSprite.drawSprite(child_x_in_bounds + (totalWidth / 2) - (spriteWidth / 2), child_y_in_bounds + (totalHeight / 2) - (spriteHeight / 2));
                        }
                    } else if (child.type == 18) {
                        // Two rectangles 2 and 1 pixels outside the box form the border; the fill
                        // uses secondaryHoverColor when toggled and defaultHoverColor otherwise.
                        Rasterizer2D.draw_filled_rect(child_x_in_bounds - 2, child_y_in_bounds - 2, child.width + 4, child.height + 4, 921100);
                        Rasterizer2D.draw_filled_rect(child_x_in_bounds - 1, child_y_in_bounds - 1, child.width + 2, child.height + 2, 4671301);
                        if (child.toggled)
                            Rasterizer2D.draw_filled_rect(child_x_in_bounds, child_y_in_bounds, child.width, child.height, child.secondaryHoverColor);
                        else
                            Rasterizer2D.draw_filled_rect(child_x_in_bounds, child_y_in_bounds, child.width, child.height, child.defaultHoverColor);
                    } else if (child.type == 20) {
                        // The enabled sprite is drawn only when the widget has more than one
                        // background sprite.
                        if (child.backgroundSprites.length > 1 && child.enabledSprite != null)
                            child.enabledSprite.drawAdvancedSprite(child_x_in_bounds, child_y_in_bounds);
                    } else if (child.type == 16) {
                        // The input field receives the container origin as well as its own
                        // position and size.
                        client.drawInputField(child, x, y, child_x_in_bounds, child_y_in_bounds, child.width, child.height);
                    } else if (child.type == 22) {
                        // The clip opens to the whole canvas for the fill, except for widget
                        // 66010, then becomes a box from the container origin with this child's
                        // width and the container's height; that box stays for later siblings
                        // until the container restores its clip on exit.
                        if(child.id != 66010)
                        Rasterizer2D.setDrawingArea(0, 0, GameEngine.canvasWidth, GameEngine.canvasHeight);
                        Rasterizer2D.fillRectangle(child_x_in_bounds, child_y_in_bounds, child.width, child.height, child.fillColor, child.opacity);
                        Rasterizer2D.setDrawingArea(x, y, x + child.width, y + widget.height);
                    } else if (child.type == 23) {
                        // Children of 34006 and 34025 get a different border colour; the fill uses
                        // the child's colour and transparency.
                        int color = child.parent == 34006 || child.parent == 34025 ? 4800564 : 3682339;
                        Rasterizer2D.draw_rect_outline(child_x_in_bounds - 1, child_y_in_bounds - 1, child.width + 2, child.height + 2, color);
                        Rasterizer2D.draw_filled_rect(child_x_in_bounds, child_y_in_bounds, child.width, child.height, child.color, child.transparency);
                    } else if (child.type == 24) {
                        Rasterizer2D.draw_horizontal_line(child_x_in_bounds, child_y_in_bounds, child.width, child.color);
                    } else if (child.type == 26) {
                        Rasterizer2D.draw_filled_rect(child_x_in_bounds, child_y_in_bounds, child.width, child.height, child.color, child.transparency);
                    } else if (child.type == 27) {
                        // Only DrawLine instances draw; a vertical line takes its length from
                        // width.
                        if (child instanceof DrawLine) {
                            DrawLine inter = (DrawLine) child;
                            if (inter.getLineType() == DrawLine.LineType.HORIZONTAL) {
                                Rasterizer2D.drawTransparentHorizontalLine(child_x_in_bounds, child_y_in_bounds, child.width, child.textColour, child.opacity2);
                            } else if (inter.getLineType() == DrawLine.LineType.VERTICAL) {
                                int localHeight = child.width;
                                Rasterizer2D.drawTransparentVerticalLine(child_x_in_bounds, child_y_in_bounds, localHeight, child.textColour, child.opacity2);
                            }
                        }
                    } else if (child.type == 43) {
                        Rasterizer2D.draw_filled_rect(child_x_in_bounds, child_y_in_bounds, child.width, child.height, child.fillColor, child.opacity);
                        Rasterizer2D.draw_rect_outline(child_x_in_bounds, child_y_in_bounds, child.width, child.height, child.borderColor);
                    } else if (child.type == 29) {
                        // Each option menu is a 40-pixel box with its name and tooltip, 2 pixels
                        // apart, and its highlight is cleared once drawn, so it shows only if set
                        // again before the next draw. Widgets 72156 and 72206 add right-aligned
                        // sprites and need at least 1 and 3 entries in getSprites.
                        if (child instanceof OptionMenuInterface) {
                            OptionMenuInterface inter = (OptionMenuInterface) child;
                            if (!inter.getOptionMenus().isEmpty()) {
                                int drawX = child_x_in_bounds + 2;
                                int drawY = child_y_in_bounds + 2;
                                int boxWidth = inter.width - 4;
                                int boxHeight = 40;
                                for (OptionMenu menu : inter.getOptionMenus()) {
                                    if (menu == null)
                                        continue;
                                    Rasterizer2D.drawPixels(boxHeight, drawY, drawX, menu.isHighlighted() ? 0x695B36 : 0x3B3629, boxWidth);
                                    Rasterizer2D.fillPixels(drawX, boxWidth, boxHeight, 0, drawY);
                                    Client.regularFont.draw(menu.getOptionName(), drawX + 5, drawY + 17, 0xFF981F, -1);
                                    Client.smallFont.draw(menu.getOptionTooltip(), drawX + 5, drawY + 33, 0xFFA945, -1);
                                    if (inter.id == 72156) {
                                        inter.getSprites()[0].drawSprite(drawX + boxWidth - inter.getSprites()[0].width - 4, drawY + 3);
                                    } else if (inter.id == 72206) {
                                        inter.getSprites()[0].drawSprite(drawX + boxWidth - inter.getSprites()[0].width - 4, drawY + 3);
                                        inter.getSprites()[1].drawSprite(drawX + boxWidth - inter.getSprites()[1].width - 6, drawY + 17);
                                        inter.getSprites()[2].drawSprite(drawX + boxWidth - inter.getSprites()[2].width - 6, drawY + 28);
                                    }
                                    menu.setHighlighted(false);
                                    drawY += boxHeight + 2;
                                }
                            }
                            // Non-empty defaultText is drawn centred over the widget, 5 pixels
                            // right of centre.
                            if (inter.defaultText.length() > 0)
                                Client.regularFont.drawCenteredString(inter.defaultText, 5 + child_x_in_bounds + inter.width / 2, child_y_in_bounds + inter.height / 2, 0xFF981F, -1);
                        }
                    } else if (child.type == 30) {
                        // The box draws its border first; when filled, the inside is filled from
                        // borderWidth in with fillColor at customOpacity.
                        Rasterizer2D.drawBox(child_x_in_bounds, child_y_in_bounds, child.width, child.height, child.borderWidth, child.borderColor, child.secondaryColor, child.transparency);
                        if (child.filled)
                            Rasterizer2D.fillRectangle(child_x_in_bounds + child.borderWidth, child_y_in_bounds + child.borderWidth, child.width - (child.borderWidth * 2) + 1, child.height - (child.borderWidth * 2) - 1, child.fillColor, child.customOpacity);
                    } else if (child.type == 31) {
                        // Parses 'current/maximum' from the widget's text, caps current at maximum
                        // and fills a bar in proportion. Example: '30/120' passes 25 percent to
                        // the colour lookup. A parse failure prints its stack trace and skips the
                        // bar.
                        try {
                            String progress = Widget.cache[child.id].defaultText;
                            if (progress.contains("/")) {
                                int current = Integer.parseInt(progress.substring(0, progress.indexOf("/")));
                                int maximum = Integer.parseInt(progress.substring(progress.indexOf("/") + 1));
                                if(current > maximum) {
                                    current = maximum;
                                }
                                int width = child.width;
                                int height = child.height;
                                int color = Client.getProgressBarColor(widget.id, child.id, (int)(((double) current / maximum) * 100));
                                Rasterizer2D.drawRectangle(child_x_in_bounds - 1, child_y_in_bounds - 1, child.width - 5, child.height + 2, 0, 250);
                                Rasterizer2D.draw_filled_rect(child_x_in_bounds, child_y_in_bounds, width - 7, height, child.progressBackColor, child.progressBackAlpha);
                                Rasterizer2D.draw_filled_rect(child_x_in_bounds, child_y_in_bounds, (int) (((double) current / maximum) * width - 7), height, color, 200);
                                if(child.drawProgressText) {
                                    AdvancedFont font = child.text_type == null ? Client.smallFont : child.text_type;
                                    font.drawCenteredString(current + " / " + maximum, child_x_in_bounds + ((width - 8) / 2), child_y_in_bounds + (height / 2) + 5, 0xFFFFFF, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The parent's 2D clip is put back before returning, and the 3D clip re-derived from
            // it, so callers and later siblings see both unchanged.
            Rasterizer2D.setDrawingArea(clipLeft, clipTop, clipRight, clipBottom);
            Rasterizer3D.setupRasterizerClip();
        }
    }

    /**
     * True when the global overlay id is the costume storage root; the client argument is only
     * null-checked.
     */
    private static boolean isCostumeStorageOpen(Client client) {
        return client != null && Client.widget_overlay_id == COSTUME_STORAGE_ROOT_ID;
    }

    /**
     * Scans the storage container for the item by linear search; stored ids are one higher, so
     * itemId 4150 matches a stored 4151. A missing container or item array returns false.
     */
    private static boolean isCostumeStorageAllowedItem(int itemId) {
        Widget storage = Widget.cache[COSTUME_STORAGE_ITEMS_CONTAINER_ID];
        if (storage == null || storage.inventoryItemId == null)
            return false;

        int packedItemId = itemId + 1;
        for (int i = 0; i < storage.inventoryItemId.length; i++) {
            if (storage.inventoryItemId[i] == packedItemId)
                return true;
        }

        return false;
    }
}
