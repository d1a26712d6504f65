/*
 * Checks item, NPC and floor definitions decoded from a generated store, and item icons drawn from
 * those definitions. A single setup runs before all tests. It points user.home at a new temporary
 * directory, writes the store with GameFiles into SignLink's cache directory, and opens as many
 * indices as there are Js5ArchiveIndex values. It then sets Js5List.configs before any definition
 * is read.
 */
package com.fenrobex.cache.def;

import com.fenrobex.cache.graphics.SimpleImage;
import com.fenrobex.js5.Js5ArchiveIndex;
import com.fenrobex.js5.Js5List;
import com.fenrobex.js5.Js5System;
import com.fenrobex.sign.SignLink;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.GameFiles;

import java.io.File;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DefinitionsTest {

    @BeforeAll
    static void openStore() throws Exception {
        // user.home is replaced before SignLink.getCacheDirectory is called, so the store is
        // written under a new temporary home.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        GameFiles.writeStore(new File(SignLink.getCacheDirectory()));
        SignLink.init(Js5ArchiveIndex.values().length);
        Js5List.configs = Js5System.createJs5(Js5ArchiveIndex.CONFIGS, false, false, true, false);
    }

    @Test
    void itemsAndNpcsReadBackWhatWasWritten() {
        assertEquals("Coins", ItemDefinition.get(995).name);
        assertTrue(ItemDefinition.get(995).stackable);
        assertEquals("Emberforged helm", ItemDefinition.get(29502).name);
        assertFalse(ItemDefinition.get(29502).stackable);
        assertEquals("Nex", NpcDefinition.get(3000).name);
        // Id 4 is not in the written store, so get gives null.
        assertNull(ItemDefinition.get(4));
        assertEquals(0xC8B46E, FloorDefinition.underlay(1).rgb);
    }

    @Test
    void iconsMarkStackablesAndTakeTheOutlineColour() {
        // The stackable coins icon is 33 wide, while the unstackable 29500 below is 32.
        assertEquals(33, ItemDefinition.getSprite(995, 1, 0).max_width);
        SimpleImage icon = ItemDefinition.getSprite(29500, 1, 0xFFFFFF);
        assertEquals(32, icon.max_width);
        // With outline colour 0xFFFFFF, the corner pixel stays 0, and pixel 5 + 5 * 32 (column 5,
        // row 5 of the 32-wide icon) is opaque white.
        assertEquals(0, icon.pixels[0]);
        assertEquals(0xFFFFFFFF, icon.pixels[5 + 5 * 32]);
        // The six-argument form asks for 24 by 24, so the 32-pixel icon comes back 24 wide.
        assertEquals(24, ItemDefinition.getSprite(29500, 1, 0, 24, 24, false).width);
    }
}
