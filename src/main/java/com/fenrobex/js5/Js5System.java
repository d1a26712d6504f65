package com.fenrobex.js5;

import com.fenrobex.sign.SignLink;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * Reads the cache store that SignLink opened. A group is stored in 520-byte sectors of the data
 * file, found through its 6-byte index entry (3 bytes size, 3 bytes first sector). A sector holds
 * an 8-byte header (2 bytes group, 2 bytes chunk number, 3 bytes next sector, 1 byte archive) and
 * 512 bytes of data; for groups above 65535 the group takes 4 bytes and the data 510. What a group
 * stores is a container: 1 byte compression (0 stored, 1 bzip2, 2 gzip), 4 bytes length, for a
 * compressed one 4 bytes uncompressed length, then the data.
 */
public class Js5System {
    public static final int SECTOR_SIZE = 520;
    public static final int MASTER_INDEX = 255;

    /**
     * Opens an archive: its reference table is read from the master index at once.
     *
     * @param discardGroups drop a group's stored bytes once its files are unpacked
     * @param discardFiles drop a group's unpacked files once one of them is handed out
     * @param preload read every group of the archive now rather than on first use
     * @param verifyCrc compare each group read with the CRC32 its reference table gives
     */
    public static Js5 createJs5(Js5ArchiveIndex index, boolean discardGroups, boolean discardFiles, boolean preload, boolean verifyCrc) throws IOException {
        int archive = index.getId();
        byte[] table = readGroup(SignLink.cacheMasterIndex, MASTER_INDEX, archive);
        if (table == null) {
            throw new IOException("No reference table for archive " + archive);
        }
        Js5 js5 = new Js5(archive, SignLink.cacheIndices[archive], decompress(table), discardGroups, discardFiles, verifyCrc);
        if (preload) {
            js5.loadAll();
        }
        return js5;
    }

    /**
     * The stored container of a group, or null where the index has no entry for it.
     */
    public static byte[] readGroup(RandomAccessFile index, int archive, int group) throws IOException {
        RandomAccessFile data = SignLink.cacheData;
        synchronized (data) {
            if ((long) (group + 1) * 6 > index.length()) {
                return null;
            }
            byte[] entry = new byte[6];
            index.seek(group * 6L);
            index.readFully(entry);
            int size = ((entry[0] & 0xFF) << 16) | ((entry[1] & 0xFF) << 8) | (entry[2] & 0xFF);
            int sector = ((entry[3] & 0xFF) << 16) | ((entry[4] & 0xFF) << 8) | (entry[5] & 0xFF);
            if (size == 0 && sector == 0) {
                return null;
            }
            boolean large = group > 0xFFFF;
            int headerSize = large ? 10 : 8;
            byte[] buffer = new byte[size];
            byte[] header = new byte[headerSize];
            for (int read = 0, chunk = 0; read < size; chunk++) {
                data.seek((long) sector * SECTOR_SIZE);
                data.readFully(header);
                ByteBuffer head = ByteBuffer.wrap(header);
                int sectorGroup = large ? head.getInt() : head.getShort() & 0xFFFF;
                int sectorChunk = head.getShort() & 0xFFFF;
                int next = ((head.get() & 0xFF) << 16) | (head.getShort() & 0xFFFF);
                int sectorArchive = head.get() & 0xFF;
                if (sectorGroup != group || sectorChunk != chunk || sectorArchive != archive) {
                    throw new IOException("Broken sector chain for group " + group + " of archive " + archive);
                }
                int length = Math.min(size - read, SECTOR_SIZE - headerSize);
                data.readFully(buffer, read, length);
                read += length;
                sector = next;
            }
            return buffer;
        }
    }

    /**
     * The data a container holds, uncompressed.
     */
    public static byte[] decompress(byte[] container) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(container);
        int compression = buffer.get() & 0xFF;
        int length = buffer.getInt();
        if (compression == 0) {
            byte[] data = new byte[length];
            buffer.get(data);
            return data;
        }
        int uncompressedLength = buffer.getInt();
        InputStream packed = new ByteArrayInputStream(container, 9, length);
        try (InputStream in = compression == 1
                ? new BZip2CompressorInputStream(new SequenceInputStream(new ByteArrayInputStream("BZh1".getBytes(StandardCharsets.US_ASCII)), packed))
                : new GZIPInputStream(packed)) {
            byte[] data = in.readNBytes(uncompressedLength);
            if (data.length != uncompressedLength) {
                throw new IOException("Container holds " + data.length + " bytes, not " + uncompressedLength);
            }
            return data;
        }
    }
}
