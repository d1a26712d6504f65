/*
 * Runs RegionDumper in its own JVM, with user.home set to a temporary folder that holds a test
 * game store. It then checks the console report, that one PNG is written per dumped region, and
 * the colours of a lake tile, a sand tile and the border in one image.
 */
package com.fenrobex.worldmap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.GameFiles;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RegionDumperTest {

    @TempDir
    Path home;

    @Test
    void dumpsOneImageARegionInItsFloorColours() throws Exception {
        GameFiles.writeStore(home.resolve(".kronix").toFile());
        // A child process gives the dumper its own home and headless AWT. Stderr is merged into
        // the output, so each failed assertion shows everything the dumper printed.
        Process dumper = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                RegionDumper.class.getName()).directory(home.toFile()).redirectErrorStream(true).start();
        String output = new String(dumper.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, dumper.waitFor(), output);
        assertTrue(output.contains("Successfully dumped: 3"), output);

        File dumps = home.resolve("MapImageDumps").toFile();
        assertEquals(3, dumps.list().length);
        assertFalse(new File(dumps, "region_51_51.png").exists());
        BufferedImage shore = ImageIO.read(new File(dumps, "region_51_50.png"));
        // Scene tile (10 + 30, 10 + 34) lies in the lake, (12, 12) on the sand. A tile is 4x4
        // pixels at column 52 + 4x, row 48 + 4 * (103 - y).
        assertEquals(0x2A5AA8, shore.getRGB(40 * 4 + 52, (103 - 44) * 4 + 48) & 0xFFFFFF);
        assertEquals(0xC8B46E, shore.getRGB(12 * 4 + 52, (103 - 12) * 4 + 48) & 0xFFFFFF);
        // Pixel (2, 2) lies in the border, left of column 52 and above row 48, and its RGB stays
        // 0.
        assertEquals(0, shore.getRGB(2, 2) & 0xFFFFFF);
    }
}
