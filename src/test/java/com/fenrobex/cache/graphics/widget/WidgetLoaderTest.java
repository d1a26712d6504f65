/*
 * Runs the whole widget loading path against a generated store. It redirects user.home, writes the
 * store, opens the indices, sets Js5List.interfaces, and only then calls WidgetLoader.load with
 * fresh fonts. It then checks the stored Friends List interface 5065: its fourth child, 24209, is
 * appended at x 187. It also checks that interface 5715 gained 24210, that several other root ids
 * exist, and that drawing 27400 into a 765 by 503 buffer paints its title colour.
 */
package com.fenrobex.cache.graphics.widget;

import com.fenrobex.Client;
import com.fenrobex.corelogic.Logic;
import com.fenrobex.draw.Rasterizer2D;
import com.fenrobex.js5.Js5ArchiveIndex;
import com.fenrobex.js5.Js5List;
import com.fenrobex.js5.Js5System;
import com.fenrobex.sign.SignLink;
import org.junit.jupiter.api.Test;
import standin.GameFiles;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WidgetLoaderTest {

    @Test
    void loadsStoredListsThenBuildsEveryInterfaceAndExtendsTheLists() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        GameFiles.writeStore(new File(SignLink.getCacheDirectory()));
        SignLink.init(Js5ArchiveIndex.values().length);
        Js5List.interfaces = Js5System.createJs5(Js5ArchiveIndex.INTERFACES, false, false, true, false);
        WidgetLoader.load(Client.createFonts());

        Widget friends = Widget.cache[5065];
        assertEquals("Friends List", Widget.cache[friends.children[1]].defaultText);
        // The extended list holds four children, and index 3 is the appended one.
        assertEquals(4, friends.children.length);
        assertEquals(24209, friends.children[3]);
        // The title is centred, so it has no width: 95 + 78 + 10 passes 180, which places the button at 157 + 30.
        assertEquals(187, friends.child_x[3]);
        assertEquals(24210, Widget.cache[5715].children[3]);
        // Each listed id must have an interface in the cache after load, and the failure message
        // names the missing one.
        for (int root : new int[]{27400, 79250, 109105, 93500, 22911, 25407, 90950, 128051}) {
            assertNotNull(Widget.cache[root], "interface " + root);
        }
        // Counting from the end finds 22923 fourth from last, however many children come before
        // it.
        assertEquals(22923, Widget.cache[22911].children[Widget.cache[22911].children.length - 4]);

        int[] pixels = new int[765 * 503];
        Rasterizer2D.initDrawingArea(765, 503, pixels, null);
        Logic.drawInterface(new Client(), Widget.cache[27400], 4, 4, 0);
        // The colour is compared with alpha dropped.
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> (pixel & 0xFFFFFF) == 0xFF8624), "the title is drawn");
    }
}
