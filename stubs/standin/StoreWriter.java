// Stand-in for the game's cache tools: writes a cache store in the on-disk format the client reads
// (see com.fenrobex.js5.Js5System and Js5): data file in 520-byte sectors, an index file an
// archive, the reference tables in idx255.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

public final class StoreWriter {
    public static final int STORED = 0;
    public static final int BZIP2 = 1;
    public static final int GZIP = 2;

    private static final class Group {
        final String name;
        final int compression;
        final TreeMap<Integer, byte[]> files;

        Group(String name, int compression, TreeMap<Integer, byte[]> files) {
            this.name = name;
            this.compression = compression;
            this.files = files;
        }
    }

    private final TreeMap<Integer, TreeMap<Integer, Group>> archives = new TreeMap<>();
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    /** Declares an archive, so that it is written even without groups. */
    public StoreWriter archive(int archive) {
        archives.computeIfAbsent(archive, key -> new TreeMap<>());
        return this;
    }

    /** Adds a group of files (by file id); name may be null. */
    public StoreWriter group(int archive, int group, String name, int compression, Map<Integer, byte[]> files) {
        archive(archive).archives.get(archive).put(group, new Group(name, compression, new TreeMap<>(files)));
        return this;
    }

    public void write(File directory) throws IOException {
        directory.mkdirs();
        data.reset();
        data.write(new byte[520]);
        ByteArrayOutputStream master = new ByteArrayOutputStream();
        for (Map.Entry<Integer, TreeMap<Integer, Group>> archive : archives.entrySet()) {
            ByteArrayOutputStream index = new ByteArrayOutputStream();
            ByteArrayOutputStream table = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(table);
            boolean named = archive.getValue().values().stream().anyMatch(group -> group.name != null);
            out.writeByte(7);
            out.writeInt(1);
            out.writeByte(named ? 1 : 0);
            writeNumber(out, archive.getValue().size());
            int previous = 0;
            for (int id : archive.getValue().keySet()) {
                writeNumber(out, id - previous);
                previous = id;
            }
            if (named) {
                for (Group group : archive.getValue().values()) {
                    out.writeInt(group.name == null ? 0 : group.name.toLowerCase().hashCode());
                }
            }
            ByteArrayOutputStream crcs = new ByteArrayOutputStream();
            for (Map.Entry<Integer, Group> group : archive.getValue().entrySet()) {
                byte[] container = container(group.getValue().compression, pack(group.getValue().files));
                CRC32 crc = new CRC32();
                crc.update(container);
                new DataOutputStream(crcs).writeInt((int) crc.getValue());
                put(index, group.getKey(), writeSectors(archive.getKey(), group.getKey(), container), container.length);
            }
            out.write(crcs.toByteArray());
            for (int i = 0; i < archive.getValue().size(); i++) {
                out.writeInt(0);
            }
            for (Group group : archive.getValue().values()) {
                writeNumber(out, group.files.size());
            }
            for (Group group : archive.getValue().values()) {
                previous = 0;
                for (int id : group.files.keySet()) {
                    writeNumber(out, id - previous);
                    previous = id;
                }
            }
            Files.write(new File(directory, "main_file_cache.idx" + archive.getKey()).toPath(), index.toByteArray());
            byte[] container = container(GZIP, table.toByteArray());
            put(master, archive.getKey(), writeSectors(255, archive.getKey(), container), container.length);
        }
        Files.write(new File(directory, "main_file_cache.idx255").toPath(), master.toByteArray());
        Files.write(new File(directory, "main_file_cache.dat2").toPath(), data.toByteArray());
    }

    /** A big smart: 2 bytes below 32768, else 4 with the top bit set. */
    private static void writeNumber(DataOutputStream out, int value) throws IOException {
        if (value < 32768) {
            out.writeShort(value);
        } else {
            out.writeInt(value | 0x80000000);
        }
    }

    /** Sets the 6-byte index entry of a group: size and first sector, 3 bytes each. */
    private static void put(ByteArrayOutputStream index, int group, int sector, int size) {
        byte[] entries = index.toByteArray();
        byte[] grown = Arrays.copyOf(entries, Math.max(entries.length, (group + 1) * 6));
        byte[] entry = {(byte) (size >> 16), (byte) (size >> 8), (byte) size, (byte) (sector >> 16), (byte) (sector >> 8), (byte) sector};
        System.arraycopy(entry, 0, grown, group * 6, 6);
        index.reset();
        index.write(grown, 0, grown.length);
    }

    private int writeSectors(int archive, int group, byte[] container) throws IOException {
        boolean large = group > 0xFFFF;
        int chunkSize = large ? 510 : 512;
        int first = data.size() / 520;
        DataOutputStream out = new DataOutputStream(data);
        for (int offset = 0, chunk = 0; offset < container.length; offset += chunkSize, chunk++) {
            int sector = data.size() / 520;
            int next = offset + chunkSize < container.length ? sector + 1 : 0;
            if (large) {
                out.writeInt(group);
            } else {
                out.writeShort(group);
            }
            out.writeShort(chunk);
            out.writeByte(next >> 16);
            out.writeShort(next);
            out.writeByte(archive);
            int length = Math.min(chunkSize, container.length - offset);
            out.write(container, offset, length);
            out.write(new byte[chunkSize - length]);
        }
        return first;
    }

    /** A group's data: one file as it is, several as one chunk followed by the size deltas and the chunk count 1. */
    private static byte[] pack(TreeMap<Integer, byte[]> files) throws IOException {
        if (files.size() == 1) {
            return files.firstEntry().getValue();
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(packed);
        for (byte[] file : files.values()) {
            out.write(file);
        }
        int previous = 0;
        for (byte[] file : files.values()) {
            out.writeInt(file.length - previous);
            previous = file.length;
        }
        out.writeByte(1);
        return packed.toByteArray();
    }

    private static byte[] container(int compression, byte[] contents) throws IOException {
        byte[] packed = contents;
        if (compression != STORED) {
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            try (OutputStream out = compression == BZIP2 ? new BZip2CompressorOutputStream(compressed, 1) : new GZIPOutputStream(compressed)) {
                out.write(contents);
            }
            packed = compressed.toByteArray();
            if (compression == BZIP2) {
                packed = Arrays.copyOfRange(packed, 4, packed.length);
            }
        }
        ByteArrayOutputStream container = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(container);
        out.writeByte(compression);
        out.writeInt(packed.length);
        if (compression != STORED) {
            out.writeInt(contents.length);
        }
        out.write(packed);
        return container.toByteArray();
    }
}
