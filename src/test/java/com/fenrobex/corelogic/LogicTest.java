/*
 * Exercises Logic.drawInterface on widget trees built in code. Fonts and a single Client are
 * created once for all tests. Before each test a 765 by 503 buffer is bound and filled with opaque
 * black. Helpers build containers from (id, x, y) triples and filled type-3 boxes. The tests cover
 * clip intersection and restore, scroll clamping, upward dropdowns, tooltip placement, and item
 * slot drawing. Because client and the widget cache are static and shared, tests reset the client
 * fields they set.
 */
package com.fenrobex.corelogic;

import com.fenrobex.Client;
import com.fenrobex.cache.graphics.dropdown.Dropdown;
import com.fenrobex.cache.graphics.widget.Widget;
import com.fenrobex.draw.Rasterizer2D;
import com.fenrobex.draw.rasterizer.Clips;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LogicTest {

    private static Client client;
    private final int[] pixels = new int[765 * 503];

    @BeforeAll
    static void fonts() {
        Widget.fonts = Client.createFonts();
        client = new Client();
    }

    @BeforeEach
    void clear() {
        Rasterizer2D.initDrawingArea(765, 503, pixels, null);
        // Opaque black means at(), which drops alpha, reads 0 for every pixel nothing was drawn
        // on.
        Arrays.fill(pixels, 0xFF000000);
    }

    private int at(int x, int y) {
        return pixels[x + y * 765] & 0xFFFFFF;
    }

    /**
     * placedChildren is read in groups of three, as child id, x and y, so its length must be a
     * multiple of three.
     */
    private static Widget container(int id, int width, int height, int... placedChildren) {
        Widget widget = Widget.addInterface(id);
        widget.width = width;
        widget.height = height;
        widget.totalChildren(placedChildren.length / 3);
        for (int i = 0; i < placedChildren.length; i += 3) {
            widget.child(i / 3, placedChildren[i], placedChildren[i + 1], placedChildren[i + 2]);
        }
        return widget;
    }

    private static void box(int id, int width, int height, int color) {
        Widget box = Widget.addInterface(id);
        box.type = 3;
        box.filled = true;
        box.width = width;
        box.height = height;
        // A filled box takes its fill colour from textColour.
        box.textColour = color;
    }

    @Test
    void drawsInsideTheIntersectionOfClipAndContainerAndRestoresTheClip() {
        box(130001, 200, 50, 0x00FF00);
        Widget root = container(130000, 100, 40, 130001, 0, 0);
        // The clip covers x 10 to 740, narrower than the 765-wide buffer.
        Rasterizer2D.setDrawingArea(10, 0, 740, 503);
        // The container at (700, 5) is 100 by 40, so the 200 by 50 box is cut to x 700..739 by the
        // clip and to y 5..44 by the container. Column 740 and row 45 stay black.
        Logic.drawInterface(client, root, 700, 5, 0);
        assertEquals(0x00FF00, at(700, 5));
        assertEquals(0x00FF00, at(739, 44));
        assertEquals(0, at(740, 10));
        assertEquals(0, at(720, 45));
        // After drawing, the clip is back to 10..740, and the 3D clip's centre follows it at 375.
        assertEquals(10, Rasterizer2D.xClipStart);
        assertEquals(740, Rasterizer2D.xClipEnd);
        assertEquals((10 + 740) / 2, Clips.getClipMidX(), "the 3D clip follows the restored clip");
    }

    @Test
    void clampsTheScrollOfVisibleChildContainersOnly() {
        Widget tooTall = container(130011, 50, 100);
        tooTall.scrollMax = 300;
        tooTall.scrollPosition = 500;
        Widget shortContent = container(130012, 50, 100);
        shortContent.scrollMax = 40;
        shortContent.scrollPosition = 30;
        Widget culled = container(130013, 50, 100);
        culled.scrollMax = 300;
        culled.scrollPosition = 999;
        Widget root = container(130010, 300, 200, 130011, 0, 0, 130012, 60, 0, 130013, 400, 0);
        Logic.drawInterface(client, root, 0, 0, 0);
        // tooTall is 100 high with scrollMax 300, so scrolling stops at 300 - 100 = 200 and 500 is
        // clamped to 200.
        assertEquals(200, tooTall.scrollPosition);
        // shortContent's scrollMax of 40 is below its height of 100, so there is nothing to scroll
        // and 30 becomes 0.
        assertEquals(0, shortContent.scrollPosition);
        // culled sits at x 400, outside the 300-wide root, so it is not drawn and its 999 is left
        // alone.
        assertEquals(999, culled.scrollPosition);
    }

    @Test
    void anOpenUpwardDropdownSkipsTheDropdownsDrawnAfterIt() {
        Widget.dropdownMenu(130021, 100, 0, new String[]{"a", "b", "c", "d", "e", "f", "g", "h"}, Dropdown.DONATOR_SHOP_CATEGORY, Widget.fonts, 1);
        Widget.dropdownMenu(130022, 100, 0, new String[]{"x"}, Dropdown.DONATOR_SHOP_CATEGORY, Widget.fonts, 1);
        Widget.cache[130021].inverted = true;
        Widget.cache[130021].dropdown.setOpen(true);
        // The eight-option dropdown at y 200 is inverted and open, and the one-option dropdown
        // sits at (150, 10), inside the area its list covers.
        Widget root = container(130020, 300, 300, 130021, 0, 200, 130022, 150, 10);
        Logic.drawInterface(client, root, 0, 0, 0);
        // 8 options make a 115-pixel list drawn above the header: two dropdowns are skipped, one here.
        assertEquals(1, client.dropdownInversionFlag);
        // The later dropdown was skipped, so its spot at (160, 15) stays black.
        assertEquals(0, at(160, 15));
        // The list spans y 85 to 200, so the row just below its top is drawn.
        assertTrue(at(10, 200 - 115 + 1) != 0);
        // Reset, because client is shared by every test.
        client.dropdownInversionFlag = 0;
    }

    @Test
    void placesTooltipsBelowTheChildOrAboveNearTheBottom() {
        Widget tip = Widget.addInterface(130031);
        // Type 8 is the tooltip widget drawn here. It is 40 by 20 with the text "Hint".
        tip.type = 8;
        tip.width = 40;
        tip.height = 20;
        tip.defaultText = "Hint";
        Widget root = container(130030, 300, 200, 130031, 100, 20);
        client.tabTooltipSupportId = 130031;
        // Setting the hover count equal to the delay lets the tooltip show on this single draw.
        Client.tooltipHoverCycles = Client.tooltipDelay;
        Logic.drawInterface(client, root, 0, 0, 0);
        // The box's right edge sits 5 inside the child's, but the box starts at least 5 into it.
        int left = Math.max(100 + 40 - 5 - (Client.regularFont.getTextWidth("Hint") + 6), 105);
        // The child spans y 20 to 40, so the box starts 5 lower, at 45, and row 46 is inside it.
        // If "Hint" were 22 wide, left would be max(100 + 40 - 5 - 28, 105) = 107.
        assertEquals(0xFFFFA0, at(left + 1, 20 + 20 + 5 + 1));
        assertEquals(0, at(left - 1, 20 + 20 + 5 + 1));

        Arrays.fill(pixels, 0xFF000000);
        // Moving the child to y 180, near the bottom of the 200-high root, makes the box go above
        // the child.
        root.child_y[0] = 180;
        Logic.drawInterface(client, root, 0, 0, 0);
        int boxHeight = Client.regularFont.ascent + 1 + 7;
        // The box is ascent + 8 high and ends at the child's top, so its first row is 180 -
        // boxHeight.
        assertEquals(0xFFFFA0, at(left + 1, 180 - boxHeight + 1));
        assertEquals(0, at(left + 1, 180 + 20 + 5 + 1));

        // Under parent 3917 no tooltip shows, and the siblings after it are still drawn.
        Arrays.fill(pixels, 0xFF000000);
        box(130032, 10, 10, 0x00FF00);
        Widget withSibling = container(130033, 300, 200, 130031, 100, 20, 130032, 0, 0);
        tip.parent = 3917;
        Logic.drawInterface(client, withSibling, 0, 0, 0);
        assertEquals(0, at(left + 1, 20 + 20 + 5 + 1));
        assertEquals(0x00FF00, at(5, 5));
        // The clip is restored to the full 765 width.
        assertEquals(765, Rasterizer2D.xClipEnd);
        // Reset, because client is shared.
        client.tabTooltipSupportId = -1;
    }

    @Test
    void drawsItemsWithTheirTierGlowTierLabelAndAmountColour() {
        Widget.addContainer(130041, 0, 3, 1, 10, 0, 0, false, true, false, "Use");
        Widget items = Widget.cache[130041];
        // Slot ids are stored one above the item id: 29504 holds 50 and 4151 holds 1.
        items.inventoryItemId[0] = 29504 + 1;
        items.inventoryAmounts[0] = 50;
        items.inventoryItemId[1] = 4151 + 1;
        items.inventoryAmounts[1] = 1;
        // The 200 by 60 panel behind the slots is 0x3E3529, which is how the glow is detected.
        box(130042, 200, 60, 0x3E3529);
        Widget root = container(130040, 300, 200, 130042, 0, 0, 130041, 20, 10);
        Logic.drawInterface(client, root, 0, 0, 0);

        // Tier V glows orange on the panel around its icon; the untiered item does not glow.
        assertTrue(((at(22, 26) >> 16) & 0xFF) > 0x3E + 20);
        // In the second slot's region, starting at x 62, the panel colour is unchanged.
        assertEquals(0x3E3529, at(64, 26));
        assertTrue(hasColor(20, 8, 32, 14, 0xFFFFFF), "tier label");
        assertTrue(hasColor(20, 8, 32, 14, 0xFFFF00), "amount below 100,000 in yellow");
        assertFalse(hasColor(62, 8, 32, 14, 0xFFFFFF), "no tier, no label");
        assertFalse(hasColor(62, 8, 32, 14, 0xFFFF00), "an amount of 1 shows nothing");
    }

    /**
     * Scans the rectangle starting at (x, y), width by height in size, row by row, and returns at
     * the first pixel that matches.
     */
    private boolean hasColor(int x, int y, int width, int height, int color) {
        for (int row = y; row < y + height; row++) {
            for (int column = x; column < x + width; column++) {
                if (at(column, row) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
