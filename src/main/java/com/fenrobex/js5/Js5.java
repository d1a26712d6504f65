package com.fenrobex.js5;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

/**
 * One archive of the cache store. Its reference table lists the groups: protocol byte (5 to 7),
 * from 6 a revision int, a flags byte (1: named), the group count, the group ids as deltas, the
 * groups' name hashes when named, a CRC32 and a revision int a group, the file count of each
 * group, each group's file ids as deltas, and the files' name hashes when named. Counts and deltas
 * take 2 bytes, from protocol 7 a big smart (2 bytes below 32768, else 4 with the top bit set). A name hash is the lower-cased name's String.hashCode (h = 31 * h + c).
 */
public class Js5 {
    private final int archive;
    private final RandomAccessFile index;
    private final boolean discardGroups;
    private final boolean discardFiles;
    private final boolean verifyCrc;
    private final Map<Integer, Integer> groupsByName = new HashMap<>();
    private final Map<Integer, int[]> fileIds = new HashMap<>();
    private final Map<Integer, Integer> crcs = new HashMap<>();
    private final Map<Integer, byte[]> stored = new HashMap<>();
    private final Map<Integer, byte[][]> unpacked = new HashMap<>();
    private final Set<Integer> loaded = new HashSet<>();

    Js5(int archive, RandomAccessFile index, byte[] referenceTable, boolean discardGroups, boolean discardFiles, boolean verifyCrc) {
        this.archive = archive;
        this.index = index;
        this.discardGroups = discardGroups;
        this.discardFiles = discardFiles;
        this.verifyCrc = verifyCrc;
        ByteBuffer table = ByteBuffer.wrap(referenceTable);
        int protocol = table.get() & 0xFF;
        if (protocol >= 6) {
            table.getInt();
        }
        boolean named = (table.get() & 1) != 0;
        int[] groups = new int[readNumber(table, protocol)];
        for (int i = 0, id = 0; i < groups.length; i++) {
            id += readNumber(table, protocol);
            groups[i] = id;
        }
        if (named) {
            for (int group : groups) {
                groupsByName.put(table.getInt(), group);
            }
        }
        for (int group : groups) {
            crcs.put(group, table.getInt());
        }
        for (int ignored : groups) {
            table.getInt();
        }
        for (int group : groups) {
            fileIds.put(group, new int[readNumber(table, protocol)]);
        }
        for (int group : groups) {
            int[] files = fileIds.get(group);
            for (int i = 0, id = 0; i < files.length; i++) {
                id += readNumber(table, protocol);
                files[i] = id;
            }
        }
    }

    private static int readNumber(ByteBuffer table, int protocol) {
        if (protocol >= 7 && table.get(table.position()) < 0) {
            return table.getInt() & 0x7FFFFFFF;
        }
        return table.getShort() & 0xFFFF;
    }

    /** The ids of the archive's groups. */
    public int[] getGroupIds() {
        return fileIds.keySet().stream().mapToInt(Integer::intValue).sorted().toArray();
    }

    /** The ids of a group's files, or null for a group the archive does not hold. */
    public int[] getFileIds(int group) {
        return fileIds.get(group);
    }

    /**
     * The id of the group with the given name (case does not matter), or -1.
     */
    public int getGroupId(String name) {
        return groupsByName.getOrDefault(name.toLowerCase().hashCode(), -1);
    }

    /**
     * A file of a group, or null where the archive holds no such file or the group cannot be read.
     */
    public synchronized byte[] getFile(int group, int file) {
        int[] files = fileIds.get(group);
        if (files == null) {
            return null;
        }
        int slot = Arrays.binarySearch(files, file);
        if (slot < 0) {
            return null;
        }
        byte[][] contents = unpacked.get(group);
        if (contents == null) {
            try {
                byte[] container = load(group);
                contents = unpack(Js5System.decompress(container), files.length);
            } catch (IOException e) {
                System.err.println("Cannot read group " + group + " of archive " + archive + ": " + e.getMessage());
                return null;
            }
            if (discardGroups) {
                stored.remove(group);
            }
            if (!discardFiles) {
                unpacked.put(group, contents);
            }
        }
        return contents[slot];
    }

    /**
     * Reads every group from the store.
     */
    synchronized void loadAll() throws IOException {
        for (int group : fileIds.keySet()) {
            load(group);
        }
    }

    private byte[] load(int group) throws IOException {
        byte[] container = stored.get(group);
        if (container == null) {
            container = Js5System.readGroup(index, archive, group);
            if (container == null) {
                throw new IOException("Group " + group + " is missing from the store");
            }
            if (verifyCrc) {
                CRC32 crc = new CRC32();
                crc.update(container);
                if ((int) crc.getValue() != crcs.get(group)) {
                    throw new IOException("Group " + group + " fails its CRC");
                }
            }
            stored.put(group, container);
            loaded.add(group);
        }
        return container;
    }

    /**
     * Splits a group into its files. A group of one file is that file. Otherwise the last byte is
     * the chunk count, and before it stand, a chunk after another, each file's size in that chunk
     * as deltas of 4-byte ints; the chunks hold the files' parts in file order.
     */
    private static byte[][] unpack(byte[] data, int fileCount) {
        if (fileCount == 1) {
            return new byte[][]{data};
        }
        int chunks = data[data.length - 1] & 0xFF;
        int tableStart = data.length - 1 - chunks * fileCount * 4;
        ByteBuffer table = ByteBuffer.wrap(data, tableStart, chunks * fileCount * 4);
        int[][] chunkSizes = new int[chunks][fileCount];
        int[] sizes = new int[fileCount];
        for (int chunk = 0; chunk < chunks; chunk++) {
            for (int file = 0, size = 0; file < fileCount; file++) {
                size += table.getInt();
                chunkSizes[chunk][file] = size;
                sizes[file] += size;
            }
        }
        byte[][] files = new byte[fileCount][];
        int[] filled = new int[fileCount];
        for (int file = 0; file < fileCount; file++) {
            files[file] = new byte[sizes[file]];
        }
        for (int chunk = 0, offset = 0; chunk < chunks; chunk++) {
            for (int file = 0; file < fileCount; file++) {
                System.arraycopy(data, offset, files[file], filled[file], chunkSizes[chunk][file]);
                filled[file] += chunkSizes[chunk][file];
                offset += chunkSizes[chunk][file];
            }
        }
        return files;
    }

    public synchronized boolean isFullyLoaded() {
        return loaded.size() >= fileIds.size();
    }

    /**
     * How many of the archive's groups have been read, in percent.
     */
    public synchronized int percentage() {
        return fileIds.isEmpty() ? 100 : loaded.size() * 100 / fileIds.size();
    }
}
