/*
 * Renders a 512×512 PNG minimap for every map region found in the cache. main loads the maps
 * archive once through initializeCache, then walks all 256×256 region coordinates. For each
 * coordinate whose terrain group exists it calls dumpRegion, which decodes terrain into shared
 * static tile buffers and paints plane 0 through renderMinimap. Those buffers are allocated in
 * initializeCache and reused for each region in turn, so initialization must run first. A region
 * that fails is counted, and the scan goes on.
 */
package com.fenrobex.worldmap;

import com.fenrobex.cache.graphics.SimpleImage;
import com.fenrobex.js5.Js5ArchiveIndex;
import com.fenrobex.js5.Js5List;
import com.fenrobex.js5.Js5System;
import com.fenrobex.scene.CollisionMap;
import com.fenrobex.scene.Region;
import com.fenrobex.scene.SceneGraph;
import com.fenrobex.sign.SignLink;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class RegionDumper {
    private static final int MINIMAP_SIZE = 512;
    private static final int REGION_MIN = 0;
    private static final int REGION_MAX = 255;

    /**
     * Shared rendering state, allocated once by initializeCache and overwritten for each region;
     * nothing here is null-checked, so dumpRegion must not run before initialization.
     */
    private static SceneGraph scene;
    private static byte[][][] tileFlags;
    private static int[][][] tileHeights;
    private static SimpleImage minimapImage;
    private static CollisionMap[] collisionMaps;

    public static void main(String[] args) {
        System.out.println("=== Region Dumper ===");
        System.out.println("Initializing cache system...");
        System.out.println();

        try {
            initializeCache();

            File outputDir = new File("MapImageDumps");
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            System.out.println("Scanning for regions in cache...");
            System.out.println("This may take several minutes...");
            System.out.println();

            int totalScanned = 0;
            int totalFound = 0;
            int totalDumped = 0;
            int totalFailed = 0;

            // Scan all possible region coordinates
            for (int regionX = REGION_MIN; regionX <= REGION_MAX; regionX++) {
                for (int regionY = REGION_MIN; regionY <= REGION_MAX; regionY++) {
                    totalScanned++;

                    // Check if this region exists
                    String terrainName = "m" + regionX + "_" + regionY;
                    // A result of -1 marks a coordinate with no terrain group, which is skipped
                    // without counting as a failure.
                    int terrainId = Js5List.maps.getGroupId(terrainName);

                    if (terrainId != -1) {
                        totalFound++;

                        // Dump this region
                        if (dumpRegion(regionX, regionY, outputDir)) {
                            totalDumped++;
                            if (totalDumped % 10 == 0) {
                                System.out.println("Progress: " + totalDumped + " regions dumped, " +
                                    totalScanned + " scanned...");
                            }
                        } else {
                            totalFailed++;
                        }
                    }

                    // Print progress every 1000 regions scanned
                    if (totalScanned % 1000 == 0) {
                        System.out.println("Scanned " + totalScanned + " regions, found " +
                            totalFound + " valid regions...");
                    }
                }
            }

            System.out.println();
            System.out.println("=== Region Dump Complete ===");
            System.out.println("Total regions scanned: " + totalScanned);
            System.out.println("Valid regions found: " + totalFound);
            System.out.println("Successfully dumped: " + totalDumped);
            if (totalFailed > 0) {
                System.out.println("Failed to dump: " + totalFailed);
            }
            System.out.println();
            System.out.println("Region dumps saved to: " + outputDir.getAbsolutePath());
            System.out.println();
            System.out.println("Next step: Run WorldMapGenerator to stitch these into worldmap.png");
            System.out.println("  javac WorldMapGenerator.java");
            System.out.println("  java WorldMapGenerator MapImageDumps");

        } catch (Exception e) {
            System.err.println("Fatal error during region dumping:");
            e.printStackTrace();
            System.exit(1);
        }
    }

    private static void initializeCache() throws Exception {
        System.out.println("Initializing SignLink and cache files...");
        // SignLink is set up with the number of archive indexes before any archive is created; the
        // cache directory printed next comes from it.
        SignLink.init(Js5ArchiveIndex.values().length);
        System.out.println("Cache directory: " + SignLink.cacheDir.getAbsolutePath());
        System.out.println();

        System.out.println("Loading maps archive...");
        Js5List.maps = Js5System.createJs5(Js5ArchiveIndex.MAPS, false, true, true, false);
        Js5List.configs = Js5System.createJs5(Js5ArchiveIndex.CONFIGS, false, false, true, false);

        // Wait for loading
        int waitCycles = 0;
        // Polls every 100 ms for at most 100 cycles, about 10 seconds, printing the load
        // percentage once per second.
        while (!Js5List.maps.isFullyLoaded() && waitCycles < 100) {
            Thread.sleep(100);
            waitCycles++;
            if (waitCycles % 10 == 0) {
                System.out.println("Loading maps archive... " + Js5List.maps.percentage() + "%");
            }
        }

        // A maps archive still incomplete after the wait aborts the whole run through main's
        // catch, which exits with status 1.
        if (!Js5List.maps.isFullyLoaded()) {
            throw new RuntimeException("Failed to load maps archive. Make sure the cache is present and valid.");
        }

        System.out.println("Maps archive loaded successfully!");
        System.out.println();

        // Initialize rendering structures
        tileFlags = new byte[4][104][104];
        tileHeights = new int[4][104][104];
        scene = new SceneGraph(tileHeights);
        minimapImage = new SimpleImage(MINIMAP_SIZE, MINIMAP_SIZE);
        collisionMaps = new CollisionMap[4];

        for (int i = 0; i < 4; i++) {
            collisionMaps[i] = new CollisionMap(104, 104);
        }

        System.out.println("Initialization complete!");
        System.out.println();
    }

    /**
     * Returns true only when a PNG was written; missing terrain, a null file or any exception
     * yields false.
     */
    private static boolean dumpRegion(int regionX, int regionY, File outputDir) {
        try {
            // Clear previous data
            for (int z = 0; z < 4; z++) {
                for (int x = 0; x < 104; x++) {
                    for (int y = 0; y < 104; y++) {
                        tileFlags[z][x][y] = 0;
                        tileHeights[z][x][y] = 0;
                    }
                }
            }

            // Load terrain data
            String terrainName = "m" + regionX + "_" + regionY;
            int terrainId = Js5List.maps.getGroupId(terrainName);
            if (terrainId == -1) {
                return false;
            }

            byte[] terrainData = Js5List.maps.getFile(terrainId, 0);
            if (terrainData == null) {
                return false;
            }

            // Load location data (optional)
            String locationName = "l" + regionX + "_" + regionY;
            int locationId = Js5List.maps.getGroupId(locationName);
            byte[] locationData = null;
            if (locationId != -1) {
                locationData = Js5List.maps.getFile(locationId, 0);
            }

            // Decode region
            Region region = new Region(tileFlags, tileHeights);

            int xChunk = 10;
            int yChunk = 10;
            // Each base coordinate is the region index times 8, minus 48; region 50 gives a base
            // of 352 on that axis.
            int baseX = regionX * 8 - 48;
            int baseY = regionY * 8 - 48;

            region.decode_map_terrain(terrainData, xChunk, yChunk, baseX, baseY, collisionMaps);
            region.addTilesTo(scene);

            if (locationData != null) {
                try {
                    // Errors are swallowed here so a bad location file cannot turn an otherwise
                    // good terrain dump into a failure.
                    Region.locationsInScene(locationData, xChunk, yChunk);
                } catch (Exception e) {
                    // Silently ignore location decoding errors
                }
            }

            // Render minimap for level 0
            renderMinimap(0);

            // Save to file
            File outputFile = new File(outputDir, "region_" + regionX + "_" + regionY + ".png");
            BufferedImage bufferedImage = new BufferedImage(MINIMAP_SIZE, MINIMAP_SIZE, BufferedImage.TYPE_INT_RGB);
            // Copies the 512×512 pixel array row by row with a scan size of 512; TYPE_INT_RGB
            // keeps only the RGB bits, so any alpha is dropped.
            bufferedImage.setRGB(0, 0, MINIMAP_SIZE, MINIMAP_SIZE, minimapImage.pixels, 0, MINIMAP_SIZE);
            ImageIO.write(bufferedImage, "png", outputFile);

            return true;

        } catch (Exception e) {
            // Any failure counts as a failed dump
            return false;
        }
    }

    private static void renderMinimap(int plane) {
        int[] pixels = minimapImage.pixels;

        // Clear to black
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0;
        }

        // Render terrain
        for (int tileX = 1; tileX < 103; tileX++) {
            for (int tileY = 1; tileY < 103; tileY++) {
                // A tile is drawn on its own plane only when neither bit 8 nor bit 16 of its flags
                // is set.
                if ((tileFlags[plane][tileX][tileY] & 24) == 0) {
                    // Each tile covers 4 pixels across and 4 rows down (2048 = 4 × 512), with Y
                    // flipped so a higher tileY lands nearer the top. For example, tileX 1 at
                    // tileY 102 starts at index 26680, which is row 52, column 56.
                    int pixelIndex = 2048 * (103 - tileY) + 24628 + tileX * 4;
                    scene.draw_minimap_tile(pixels, pixelIndex, plane, tileX, tileY);
                }

                // When the tile on the plane above has bit 8 set, it is drawn into the same pixels
                // after the lower tile and so covers it; the plane < 3 check keeps plane + 1
                // within the four levels.
                if (plane < 3 && (tileFlags[plane + 1][tileX][tileY] & 8) != 0) {
                    int pixelIndex = 2048 * (103 - tileY) + 24628 + tileX * 4;
                    scene.draw_minimap_tile(pixels, pixelIndex, plane + 1, tileX, tileY);
                }
            }
        }
    }
}
