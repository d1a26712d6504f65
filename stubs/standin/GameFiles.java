// Stand-in for the game's file host content: main(outDir, [baseUrl], [clientJar]) writes what the
// host serves into outDir: the cache archive as cache.zip and cache.7z (a small cache store:
// configs with floors, NPCs and items; the friends and ignore list interfaces; maps with three
// regions; placeholder sprites), nex_voice_sounds.zip (a short tone a voice line),
// launcher-config.json (pointing at cache.zip under baseUrl, default http://127.0.0.1:8080),
// and the client jar as Kronix.jar with its version (a digest of the jar) in ClientVersion.txt.
// The client jar is the one given, else the jar this class runs from.
package standin;

import com.fenrobex.Configuration;
import com.fenrobex.cache.def.FloorDefinition;
import com.fenrobex.cache.def.ItemDefinition;
import com.fenrobex.cache.def.NpcDefinition;
import com.fenrobex.js5.Js5ArchiveIndex;
import com.fenrobex.util.status.ChatCrown;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntBinaryOperator;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public final class GameFiles {
    static final int CONFIGS = Js5ArchiveIndex.CONFIGS.getId();
    static final int INTERFACES = Js5ArchiveIndex.INTERFACES.getId();
    static final int MAPS = Js5ArchiveIndex.MAPS.getId();

    /** Underlays 0-2 (grass, sand, dirt) and overlays 0-1 (path, water), by definition id. */
    static final int[] UNDERLAYS = {0x3C7A2A, 0xC8B46E, 0x7A5A3A};
    static final int[] OVERLAYS = {0x8C7B5A, 0x2A5AA8};

    public static void main(String[] args) throws Exception {
        File out = new File(args.length > 0 ? args[0] : "gamefiles");
        String baseUrl = args.length > 1 ? args[1] : "http://127.0.0.1:8080";
        out.mkdirs();
        Path store = Files.createTempDirectory("store");
        writeStore(store.toFile());
        zip(store, new File(out, "cache.zip"));
        sevenZip(store, new File(out, "cache.7z"));
        Files.writeString(out.toPath().resolve("launcher-config.json"), "{\n  \"cacheZipUrl\": \"" + baseUrl
                + "/cache.zip\",\n  \"cacheVersion\": " + Configuration.CACHE_VERSION + "\n}\n");
        File jar = args.length > 2 ? new File(args[2]) : new File(GameFiles.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        if (jar.isFile()) {
            Files.copy(jar.toPath(), out.toPath().resolve("Kronix.jar"), StandardCopyOption.REPLACE_EXISTING);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(jar.toPath()));
            Files.writeString(out.toPath().resolve("ClientVersion.txt"), HexFormat.of().formatHex(digest, 0, 8) + "\n");
        } else {
            System.out.println("No client jar (run from the built jar, or give it): Kronix.jar not written");
        }
        Path sounds = Files.createTempDirectory("sounds");
        writeNexVoices(sounds.toFile());
        zip(sounds, new File(out, "nex_voice_sounds.zip"));
        for (Path directory : new Path[]{store, sounds}) {
            try (Stream<Path> files = Files.walk(directory)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        System.out.println("Wrote the game files into " + out.getAbsolutePath());
    }

    private static void sevenZip(Path directory, File archive) throws IOException {
        try (SevenZOutputFile out = new SevenZOutputFile(archive); Stream<Path> files = Files.walk(directory)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                out.putArchiveEntry(out.createArchiveEntry(file.toFile(), directory.relativize(file).toString().replace(File.separatorChar, '/')));
                out.write(Files.readAllBytes(file));
                out.closeArchiveEntry();
            }
        }
    }

    /**
     * The voice lines NexVoiceHandler plays, each a tone of its own pitch, a second and a half long:
     * a sound shorter than about a second never starts on an audio line that waits for a full
     * buffer before it plays (Java's line over ALSA's PulseAudio plugin does).
     */
    static final String[] NEX_VOICES = {
            "at last", "fumus", "umbra", "cruor", "glacies", "fill my soul with smoke", "no escape", "let the virus",
            "there is", "fumus dont fail me", "embrace darkness", "darken my shadow", "fear the shadow",
            "umbra dont fail me", "flood my lungs", "a siphon", "i demand a blood sacrifice", "cruor dont fail me",
            "infuse me with the power of ice", "contain this", "die now", "glacies dont fail me",
            "now the power of zaros", "taste my wrath"
    };

    private static void writeNexVoices(File directory) throws IOException {
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        for (int i = 0; i < NEX_VOICES.length; i++) {
            byte[] samples = new byte[12000];
            for (int sample = 0; sample < samples.length; sample++) {
                samples[sample] = (byte) (60 * Math.sin(2 * Math.PI * (220 + 20 * i) * sample / 8000.0));
            }
            try (AudioInputStream audio = new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length)) {
                AudioSystem.write(audio, AudioFileFormat.Type.WAVE, new File(directory, NEX_VOICES[i] + ".wav"));
            }
        }
    }

    /** Writes the cache store and its sprites into the directory. */
    public static void writeStore(File directory) throws IOException {
        StoreWriter writer = new StoreWriter();
        writer.group(CONFIGS, FloorDefinition.UNDERLAY_GROUP, null, StoreWriter.GZIP, floors(UNDERLAYS));
        writer.group(CONFIGS, FloorDefinition.OVERLAY_GROUP, null, StoreWriter.GZIP, floors(OVERLAYS));
        Map<Integer, byte[]> npcs = new LinkedHashMap<>();
        npcs.put(3000, definition("Nex", false));
        npcs.put(3001, definition("Ember whelp", false));
        writer.group(CONFIGS, NpcDefinition.GROUP, null, StoreWriter.GZIP, npcs);
        Map<Integer, byte[]> items = new LinkedHashMap<>();
        String[] tiered = {"Emberforged sword", "Emberforged shield", "Emberforged helm", "Emberforged body", "Emberforged legs"};
        for (int i = 0; i < tiered.length; i++) {
            items.put(29500 + i, definition(tiered[i], false));
        }
        items.put(29600, definition("Potion of vigour", false));
        items.put(995, definition("Coins", true));
        writer.group(CONFIGS, ItemDefinition.GROUP, null, StoreWriter.BZIP2, items);
        writer.group(INTERFACES, 5065, null, StoreWriter.STORED, list(5065, "Friends List", "Your friends list is empty."));
        writer.group(INTERFACES, 5715, null, StoreWriter.STORED, list(5715, "Ignore List", "Your ignore list is empty."));

        // Meadow: grass over a hill, crossed by paths.
        region(writer, 0, 50, 50, (x, y) -> 1, (x, y) -> x == 32 || y == 32 ? 1 : 0,
                (x, y) -> 0, (x, y) -> 2 + (int) (12 * Math.sin(x / 10.0) * Math.cos(y / 10.0) + 12));
        // Shore: sand around a lake, rocks blocked.
        region(writer, 1, 51, 50, (x, y) -> 2, (x, y) -> (x - 30) * (x - 30) + (y - 34) * (y - 34) < 300 ? 2 : 0,
                (x, y) -> x % 16 == 3 && y % 16 == 5 ? 1 : 0, (x, y) -> 4);
        // Slope: dirt rising to the east.
        region(writer, 2, 50, 51, (x, y) -> 3, (x, y) -> 0, (x, y) -> 0, (x, y) -> 2 + x / 2);
        writer.group(MAPS, 3, "l50_50", StoreWriter.STORED, Map.of(0, locations()));
        writer.write(directory);

        File sprites = new File(directory, "sprites");
        sprites.mkdirs();
        for (int id : new int[]{449, 608, 609, 610}) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(0x9C8B6A));
            // 608 points up (an open dropdown), the others down.
            graphics.fillPolygon(new int[]{3, 13, 8}, id == 608 ? new int[]{11, 11, 4} : new int[]{5, 5, 12}, 3);
            graphics.dispose();
            ImageIO.write(image, "png", new File(sprites, id + ".png"));
        }
        // The daily clues interface (27400): its background, close and Accept buttons.
        sprite(sprites, 2383, 440, 190, 0x3E3529, 0x5A5245, null);
        sprite(sprites, 142, 16, 16, 0x5A2A1A, 0x9C8B6A, "x");
        sprite(sprites, 143, 16, 16, 0x8C3A2A, 0xFFFFFF, "x");
        sprite(sprites, 2356, 150, 30, 0x4D4233, 0x766654, null);
        sprite(sprites, 2357, 150, 30, 0x6A5A45, 0xFF981F, null);
        // The quest tab's four tab buttons (34x21: plain, then chosen).
        for (int id : new int[]{2124, 2126, 2128, 2530}) {
            sprite(sprites, id, 34, 21, 0x6A5A45, 0xFF981F, null);
            sprite(sprites, id + 1, 34, 21, 0x3E3529, 0x5A5245, null);
        }
        // The combat achievements interface: background, expand and collapse, striped rows.
        sprite(sprites, 2605, 470, 320, 0x3E3529, 0x5A5245, null);
        sprite(sprites, 2612, 16, 16, 0x4D4233, 0x9C8B6A, "+");
        sprite(sprites, 2613, 16, 16, 0x4D4233, 0x9C8B6A, "-");
        sprite(sprites, 2614, 320, 38, 0x35302A, 0x35302A, null);
        sprite(sprites, 2615, 320, 38, 0x2B2620, 0x2B2620, null);
        // The friends and ignore list switches.
        sprite(sprites, 1159, 18, 18, 0x2A4A2A, 0x9C8B6A, "F");
        sprite(sprites, 1161, 18, 18, 0x4A2A2A, 0x9C8B6A, "I");
        for (ChatCrown crown : ChatCrown.values()) {
            sprite(sprites, crown.getSpriteId(), 11, 11, Color.HSBtoRGB(crown.ordinal() / 45f, 0.8f, 0.9f), 0x000000, null);
        }
    }

    /** A placeholder sprite: a framed box, with a letter on it where one is given. */
    private static void sprite(File directory, int id, int width, int height, int fill, int frame, String letter) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(fill));
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(new Color(frame));
        graphics.drawRect(0, 0, width - 1, height - 1);
        if (letter != null) {
            graphics.drawString(letter, width / 2 - 3, height / 2 + 4);
        }
        graphics.dispose();
        ImageIO.write(image, "png", new File(directory, id + ".png"));
    }

    /**
     * A stored list tab (see com.fenrobex.cache.graphics.widget.WidgetLoader): a 190x261
     * container holding a dark box, the title (child 1) and a line of text.
     */
    private static Map<Integer, byte[]> list(int root, String title, String text) throws IOException {
        Map<Integer, byte[]> widgets = new LinkedHashMap<>();
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(record);
        out.writeByte(1);
        out.writeByte(0);
        out.writeByte(2);
        out.writeShort(190);
        out.writeByte(3);
        out.writeShort(261);
        out.writeByte(13);
        out.writeShort(3);
        int[][] places = {{0, 0}, {95, 4}, {95, 60}};
        for (int child = 0; child < 3; child++) {
            out.writeInt(root + 1 + child);
            out.writeShort(places[child][0]);
            out.writeShort(places[child][1]);
        }
        out.writeByte(0);
        widgets.put(0, record.toByteArray());
        widgets.put(1, new byte[]{1, 3, 2, 0, (byte) 190, 3, 1, 5, 6, 0, 0x1F, 0x1B, 0x16, 7, 4, 0});
        widgets.put(2, text(title, 2));
        widgets.put(3, text(text, 0));
        return widgets;
    }

    /** A centred, shadowed orange text in the font of the index. */
    private static byte[] text(String text, int font) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{1, 4, 4});
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(new byte[]{0, 5, (byte) font, 6, 0, (byte) 0xFF, (byte) 0x98, 0x1F, 7, 3, 0});
        return out.toByteArray();
    }

    private static Map<Integer, byte[]> floors(int[] colors) {
        Map<Integer, byte[]> floors = new LinkedHashMap<>();
        for (int id = 0; id < colors.length; id++) {
            floors.put(id, new byte[]{1, (byte) (colors[id] >> 16), (byte) (colors[id] >> 8), (byte) colors[id], 0});
        }
        return floors;
    }

    /** A name (opcode 2) and, for a stackable item, opcode 11. */
    private static byte[] definition(String name, boolean stackable) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.writeBytes(name.getBytes(StandardCharsets.ISO_8859_1));
        out.write(0);
        if (stackable) {
            out.write(11);
        }
        out.write(0);
        return out.toByteArray();
    }

    /**
     * A region's terrain group: floor ids count from 1 (0 is none); plane 0 gets the given
     * heights, the planes above are left to follow it.
     */
    private static void region(StoreWriter writer, int group, int regionX, int regionY, IntBinaryOperator underlay,
                               IntBinaryOperator overlay, IntBinaryOperator flags, IntBinaryOperator height) {
        ByteArrayOutputStream terrain = new ByteArrayOutputStream();
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    if (plane == 0) {
                        if (overlay.applyAsInt(x, y) > 0) {
                            terrain.write(2);
                            terrain.write(overlay.applyAsInt(x, y));
                        }
                        if (flags.applyAsInt(x, y) > 0) {
                            terrain.write(49 + flags.applyAsInt(x, y));
                        }
                        terrain.write(81 + underlay.applyAsInt(x, y));
                        terrain.write(1);
                        terrain.write(height.applyAsInt(x, y));
                    } else {
                        terrain.write(0);
                    }
                }
            }
        }
        writer.group(MAPS, group, "m" + regionX + "_" + regionY, StoreWriter.BZIP2, Map.of(0, terrain.toByteArray()));
    }

    /** Two kinds of object at three places of region 50_50: ids and positions as deltas in smarts. */
    private static byte[] locations() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[][] objects = {{99, 20 << 6 | 20, 10}, {104, 40 << 6 | 10, 0, 40 << 6 | 11, 2}};
        int previousId = -1;
        for (int[] object : objects) {
            smart(out, object[0] - previousId);
            previousId = object[0];
            for (int i = 1, previous = 0; i < object.length; i += 2) {
                smart(out, object[i] - previous + 1);
                previous = object[i];
                out.write(object[i + 1]);
            }
            out.write(0);
        }
        out.write(0);
        return out.toByteArray();
    }

    private static void smart(ByteArrayOutputStream out, int value) {
        if (value < 128) {
            out.write(value);
        } else {
            out.write((value + 32768) >> 8);
            out.write(value + 32768);
        }
    }

    private static void zip(Path directory, File zipFile) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(zipFile.toPath()));
             Stream<Path> files = Files.walk(directory)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(directory.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
    }
}
