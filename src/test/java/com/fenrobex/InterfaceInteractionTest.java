/*
 * Tests how InterfaceInteraction finds widgets under the mouse, hovers them, lists their menu
 * options, takes typed characters and performs clicks. The widget tree is built in Widget.cache
 * under ids from 133000 and opened as the overlay before each test. The Client and fonts are made
 * once for the whole class, and each test gets a fresh interaction. After each test the overlay is
 * closed and the menu flag cleared, since both are shared state.
 */
package com.fenrobex;

import com.fenrobex.cache.graphics.dropdown.Dropdown;
import com.fenrobex.cache.graphics.widget.Widget;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class InterfaceInteractionTest {

    private static Client client;
    private InterfaceInteraction interaction;

    @BeforeAll
    static void fonts() throws Exception {
        // Set before the Client is constructed, so its cache directory lies in a temporary folder.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        Widget.fonts = Client.createFonts();
        client = new Client();
    }

    @BeforeEach
    void open() {
        interaction = new InterfaceInteraction(client);
        // Root 133000 at (4, 4): a scroll panel 100x50 at (10, 10), scrolled by 30, holding a
        // button at its y 40 and one at its y 100; a sprite without action over the first button.
        Widget.hoverButton(133002, "Near", 1, 2).width = 40;
        Widget.cache[133002].height = 20;
        Widget.hoverButton(133003, "Far", 1, 2).width = 40;
        Widget.cache[133003].height = 20;
        // Sprite id -1 sits at the same spot as the near button yet has no action; the hit test
        // still expects the button there.
        Widget.addSprite(133004, -1).width = 40;
        Widget.cache[133004].height = 20;
        Widget panel = Widget.addInterface(133001);
        panel.width = 100;
        panel.height = 50;
        panel.scrollMax = 200;
        panel.scrollPosition = 30;
        panel.totalChildren(3);
        panel.child(0, 133002, 0, 40);
        panel.child(1, 133004, 0, 40);
        panel.child(2, 133003, 0, 100);
        // Slot 1 begins 42 px right of the container's left edge; an offset of 35 falls in the gap
        // between slots 0 and 1.
        Widget.addContainer(133005, 0, 2, 1, 10, 0, 0, false, true, true, "Remove-1", "Remove-5");
        // Stores 4152 while the menu text expected below names item 4151, one less.
        Widget.cache[133005].inventoryItemId[1] = 4152;
        Widget root = Widget.addInterface(133000);
        root.totalChildren(2);
        root.child(0, 133001, 10, 10);
        root.child(1, 133005, 200, 100);
        // findAt searches from the current overlay, so the tree is only reachable once this is
        // set.
        Client.widget_overlay_id = 133000;
    }

    @AfterEach
    void close() {
        Client.widget_overlay_id = -1;
        client.isMenuOpen = false;
    }

    @Test
    void findsWidgetsWhereLogicDrawsThemUnderScrollAndClip() {
        // The near button is drawn at 4 + 10 + 40 - 30 = 24, and the far one at 84, past the
        // panel's bottom at 64.
        assertEquals(133002, interaction.findAt(20, 30).widget.id);
        // y 74 is below the panel's bottom at 64 and above the far button's clipped spot at 84, so
        // nothing is hit.
        assertNull(interaction.findAt(20, 70 + 4));
        // y 16 is inside the panel but above the near button's drawn top at 24, so no actionable
        // widget is there.
        assertNull(interaction.findAt(20, 4 + 10 + 2));

        InterfaceInteraction.Hit slot = interaction.findAt(4 + 200 + 42 + 5, 4 + 100 + 5);
        assertEquals(1, slot.slot);
        assertNull(interaction.findAt(4 + 200 + 35, 4 + 100 + 5), "the margin between slots");

        // Hovering sets the button's toggled flag and the client's focused widget; moving away
        // clears toggled.
        interaction.hover(20, 30);
        assertTrue(Widget.cache[133002].toggled);
        assertEquals(133002, client.focusedViewportWidget);
        interaction.hover(300, 300);
        assertEquals(false, Widget.cache[133002].toggled);
    }

    @Test
    void listsAnItemSlotsActionsThenExamineThenCancel() {
        InterfaceInteraction.Hit slot = interaction.findAt(4 + 200 + 42 + 5, 4 + 100 + 5);
        // Container actions come first, each followed by the item name in an orange colour tag,
        // then Examine, then Cancel.
        assertEquals("Remove-1 <col=ff9040>item 4151|Remove-5 <col=ff9040>item 4151|Examine <col=ff9040>item 4151|Cancel",
                interaction.options(slot).stream().map(option -> option.text).collect(Collectors.joining("|")));
        assertEquals("Near|Cancel", interaction.options(interaction.findAt(20, 30)).stream()
                .map(option -> option.text).collect(Collectors.joining("|")));
        // With false as first argument the click opens the menu instead of acting, holding the
        // same two entries as the near button's options.
        interaction.click(false, 20, 30);
        assertTrue(client.isMenuOpen);
        assertEquals(2, interaction.menu.size());
    }

    @Test
    void inputFieldsKeepOnlyAllowedCharactersWithinTheirLimit() {
        // Limit 5 and a character class; the space and ! are rejected, y is rejected once five
        // characters are held, and backspace removes the last one.
        Widget field = Widget.addInputField(133010, 5, 0, "code", 100, 20, false, false, "[A-Za-z0-9_\\-]");
        for (char character : "ab c-!".toCharArray()) {
            interaction.type(field, character);
        }
        assertEquals("abc-", field.defaultText);
        interaction.type(field, 'x');
        interaction.type(field, 'y');
        assertEquals("abc-x", field.defaultText);
        interaction.type(field, '\b');
        assertEquals("abc-", field.defaultText);
        // An empty pattern accepts any character, the space included.
        Widget free = Widget.addInputField(133011, 48, 0, "", 100, 20, false, false, "");
        interaction.type(free, ' ');
        assertEquals(" ", free.defaultText);
    }

    @Test
    void closeConfigAndDropdownClicksDoTheirWork() {
        Widget.closeButton(133020, 1, 2, false).width = 20;
        Widget.cache[133020].height = 20;
        Widget.dropdownMenu(133021, 100, 0, new String[]{"One", "Two", "Three"}, Dropdown.DONATOR_SHOP_CATEGORY, Widget.fonts, 1);
        Widget config = Widget.addSprite(133022, -1);
        config.width = 20;
        config.height = 20;
        config.optionType = 5;
        config.valueIndexArray = new int[][]{{5, 1306, 0}};
        config.valueCompareType = new int[]{1};
        // The test expects a click here to store 3 in setting 1306 and the widget then to count as
        // selected.
        config.requiredValues = new int[]{3};
        Widget root = Widget.cache[133000];
        // Grows the root from two children to five, keeping the first two, so the new ones go at
        // indices 2 to 4.
        root.copyAndAddChildren(3);
        root.child(2, 133020, 400, 10);
        root.child(3, 133021, 300, 200);
        root.child(4, 133022, 400, 50);

        interaction.click(true, 4 + 400 + 5, 4 + 50 + 5);
        assertEquals(3, client.settings[1306]);
        assertTrue(client.interfaceIsSelected(config));

        interaction.click(true, 4 + 300 + 5, 4 + 200 + 5);
        assertTrue(Widget.cache[133021].dropdown.isOpen());
        // The point lies 19 + 2 + 14 + 5 = 40 px below the dropdown's top; the test expects Two
        // selected and the list closed.
        interaction.click(true, 4 + 300 + 5, 4 + 200 + 19 + 2 + 14 + 5);
        assertEquals("Two", Widget.cache[133021].dropdown.getSelected());
        assertEquals(false, Widget.cache[133021].dropdown.isOpen());

        // Clicking the close button closes the overlay, leaving its id at -1.
        interaction.click(true, 4 + 400 + 5, 4 + 10 + 5);
        assertEquals(-1, Client.widget_overlay_id);
    }
}
