/*
 * Feeds MouseWheelEvents to MouseWheelHandler, setting MouseHandler's pointer position to match
 * each event. Before each test, user.home moves to a new temporary directory and a new Client is
 * made. The chat scroll is set to 0 with height 300, no overlay is open, and the client is logged
 * in. Logout and the overlay are reset afterwards. Depending on the pointer and state, a wheel
 * turn scrolls the chat, scrolls a panel of the open overlay, or zooms the camera and writes the
 * zoom to settings.properties.
 */
package com.fenrobex.engine.impl;

import com.fenrobex.Client;
import com.fenrobex.cache.graphics.widget.Widget;
import com.fenrobex.cache.graphics.widget.impl.invention_widgets.InventionExchangeWidget;
import com.fenrobex.sign.SignLink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.awt.Canvas;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MouseWheelHandlerTest {

    private final MouseWheelHandler handler = new MouseWheelHandler();
    private Client client;

    @BeforeEach
    void client() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        client = new Client();
        Client.chatScrollAmount = 0;
        Client.chatScrollHeight = 300;
        Client.widget_overlay_id = -1;
        Client.loggedIn = true;
    }

    @AfterEach
    void reset() {
        Client.loggedIn = false;
        Client.widget_overlay_id = -1;
    }

    private void wheel(int x, int y, int rotation) {
        MouseHandler.mouseX = x;
        MouseHandler.mouseY = y;
        // The rotation, negative for upward, is the last argument of a unit-scroll event with
        // scroll amount 1.
        handler.mouseWheelMoved(new MouseWheelEvent(new Canvas(), MouseWheelEvent.MOUSE_WHEEL, 0, 0, x, y, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
    }

    @Test
    void scrollsTheChatUpToItsTopAndTheConsoleTakesEverything() {
        // 100 pixels above the canvas bottom is over the chat, where one notch up adds 30.
        wheel(100, Client.canvasHeight - 100, -1);
        assertEquals(30, Client.chatScrollAmount);
        wheel(100, Client.canvasHeight - 100, -10);
        // Ten notches up would take 30 to 330, but the scroll stops at 300 - 110 = 190.
        assertEquals(300 - 110, Client.chatScrollAmount);

        client.devConsole.toggle();
        wheel(100, Client.canvasHeight - 100, 1);
        // With the dev console toggled on, the wheel over the chat leaves the chat scroll
        // unchanged.
        assertEquals(300 - 110, Client.chatScrollAmount);
    }

    @Test
    void scrollsTheHoveredScrollPanelOfTheOpenInterfaceInsteadOfZooming() {
        Widget panel = Widget.addInterface(131001);
        panel.width = 100;
        panel.height = 50;
        panel.scrollMax = 200;
        Widget root = Widget.addInterface(131000);
        root.totalChildren(1);
        root.child(0, 131001, 20, 20);
        Client.widget_overlay_id = 131000;
        int zoom = Client.cameraZoom;

        // The overlay is drawn at (4, 4) and the panel sits 20 further in, so (34, 34) is 10
        // pixels inside the panel. Two notches scroll it by 60, and the zoom does not change.
        wheel(4 + 20 + 10, 4 + 20 + 10, 2);
        assertEquals(60, panel.scrollPosition);
        assertEquals(zoom, Client.cameraZoom);

        // The exchange board's 400 items in rows of 3 make 134 rows 55 high; it scrolls to the last.
        Widget.fonts = Client.createFonts();
        new InventionExchangeWidget().load();
        Widget list = Arrays.stream(Widget.cache[99500].children).mapToObj(id -> Widget.cache[id])
                .filter(child -> child.scrollMax > 0).findFirst().orElseThrow();
        Client.widget_overlay_id = 99500;
        // This point is 10 pixels inside the list at (10, 52). A rotation of 300 goes far past the
        // end, so the position stops at the full content height minus the list's height.
        wheel(4 + 10 + 10, 4 + 52 + 10, 300);
        assertEquals(134 * 55 - list.height, list.scrollPosition);
    }

    @Test
    void zoomsOverTheGameViewAndSavesTheZoom() throws Exception {
        int zoom = Client.cameraZoom;
        wheel(200, 100, -1);
        // Over the game view, one notch up raises the zoom by 45.
        assertEquals(zoom + 45, Client.cameraZoom);
        wheel(200, 100, 3);
        // A rotation of 3 brings it back only to the starting zoom. A rotation of -2 then raises
        // it by 45 again, and 0 changes nothing.
        assertEquals(zoom, Client.cameraZoom);
        wheel(200, 100, -2);
        assertEquals(zoom + 45, Client.cameraZoom);
        wheel(200, 100, 0);
        assertEquals(zoom + 45, Client.cameraZoom);
        wheel(200, 100, 1);
        File saved = new File(SignLink.getCacheDirectory(), "settings.properties");
        // One notch down returns to the starting zoom, and that value is saved in
        // settings.properties in the cache directory.
        assertTrue(Files.readString(saved.toPath()).contains("zoom=" + zoom));

        Client.loggedIn = false;
        // When logged out, the wheel leaves the zoom alone.
        wheel(200, 100, -1);
        assertEquals(zoom, Client.cameraZoom);
    }
}
