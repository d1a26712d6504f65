/*
 * Tests the JS5 store reader against a small store that StoreWriter builds before each test under
 * a JUnit temporary home. Archive 0 holds a bzip2 group 7 named "Big" with 3000 seeded random
 * bytes, and a gzip group 8 with files 2, 5 and 9, where 9 is empty. It also holds an uncompressed
 * group 70000. Archives 1 and 2 are empty, and three indices are opened. Tests open archive 0
 * through Js5System.createJs5 with CONFIGS, varying the preload and CRC flags. Some damage idx0 or
 * dat2 directly to check load and CRC failures.
 */
package com.fenrobex.js5;

import com.fenrobex.sign.SignLink;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StoreWriter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class Js5Test {

    @TempDir
    Path home;

    private final byte[] big = new byte[3000];
    private final byte[] plain = "plain text group".getBytes(StandardCharsets.UTF_8);
    private File store;

    @BeforeEach
    void writeStore() throws IOException {
        // The fixed seed makes the 3000 bytes the same on every run. That is more than one data
        // sector, so group 7 spans several sectors.
        new Random(5).nextBytes(big);
        System.setProperty("user.home", home.toString());
        store = new File(SignLink.getCacheDirectory());
        new StoreWriter()
                .group(0, 7, "Big", StoreWriter.BZIP2, Map.of(0, big))
                .group(0, 8, null, StoreWriter.GZIP, Map.of(2, "two".getBytes(StandardCharsets.UTF_8), 5, big, 9, new byte[0]))
                .group(0, 70000, null, StoreWriter.STORED, Map.of(0, plain))
                .archive(1).archive(2)
                .write(store);
        // Opens the three indices the store was written with.
        SignLink.init(3);
    }

    private Js5 archive(boolean preload, boolean verifyCrc) throws IOException {
        return Js5System.createJs5(Js5ArchiveIndex.CONFIGS, false, false, preload, verifyCrc);
    }

    @Test
    void readsNamedMultiSectorAndMultiFileGroupsFromCompressedContainers() throws IOException {
        Js5 js5 = archive(false, true);
        // Names match regardless of case: "bIG" finds the group named "Big".
        assertEquals(7, js5.getGroupId("bIG"));
        assertArrayEquals(big, js5.getFile(7, 0));
        assertEquals("two", new String(js5.getFile(8, 2), StandardCharsets.UTF_8));
        assertArrayEquals(big, js5.getFile(8, 5));
        assertEquals(0, js5.getFile(8, 9).length);
        // The id 70000 does not fit in 16 bits.
        assertArrayEquals(plain, js5.getFile(70000, 0));
    }

    @Test
    void reportsLoadingAndFindsNoMissingGroupOrFile() throws IOException {
        Js5 js5 = archive(false, false);
        // Without preload nothing is read when the archive opens.
        assertEquals(0, js5.percentage());
        assertFalse(js5.isFullyLoaded());
        assertEquals(-1, js5.getGroupId("absent"));
        // There is no group 9, and group 8 has no file 3, so both give null.
        assertNull(js5.getFile(9, 0));
        assertNull(js5.getFile(8, 3));
        js5.getFile(7, 0);
        // Reading group 7 loads one of the three groups, and 100 / 3 rounds down to 33.
        assertEquals(33, js5.percentage());
        assertTrue(archive(true, false).isFullyLoaded());
    }

    @Test
    void aGroupMissingFromTheIndexFailsToLoad() throws IOException {
        try (RandomAccessFile index = new RandomAccessFile(new File(store, "main_file_cache.idx0"), "rw")) {
            // Index entries are 6 bytes each, so keeping 8 entries leaves groups 0 to 7 and drops
            // group 8 and group 70000.
            index.setLength(8 * 6);
        }
        // Indices are reopened so the shortened idx0 is the one that gets read.
        SignLink.init(3);
        assertNull(archive(false, false).getFile(8, 2));
        // Preloading must read every group, so the dropped ones make opening fail.
        assertThrows(IOException.class, () -> archive(true, false));
    }

    @Test
    void aDamagedGroupFailsItsCrcOnlyWhenChecked() throws IOException {
        // The raw container is read before the damage, for the length check at the end.
        byte[] container = Js5System.readGroup(SignLink.cacheIndices[0], 0, 70000);
        try (RandomAccessFile data = new RandomAccessFile(new File(store, "main_file_cache.dat2"), "rw")) {
            byte[] all = new byte[(int) data.length()];
            data.readFully(all);
            // ISO-8859-1 maps each byte to one char, so the string index is the byte offset of
            // "plain" in dat2.
            int at = new String(all, StandardCharsets.ISO_8859_1).indexOf("plain");
            data.seek(at);
            data.write('P');
        }
        assertNull(archive(false, true).getFile(70000, 0));
        // Without the CRC check, the damaged bytes are returned, starting with 'P'.
        assertEquals('P', archive(false, false).getFile(70000, 0)[0]);
        // The stored container is the payload plus 5 bytes: a 1-byte compression type and a 4-byte
        // length.
        assertEquals(plain.length + 5, container.length);
    }
}
