package com.fenrobex.sign;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Owns the client's cache directory, under the user's home, and the files of the cache store in
 * it: main_file_cache.dat2 (the data) and one main_file_cache.idxN a archive, with idx255 holding
 * the archives' reference tables.
 */
public class SignLink {
    public static File cacheDir;
    public static RandomAccessFile cacheData;
    public static RandomAccessFile[] cacheIndices;
    public static RandomAccessFile cacheMasterIndex;

    /**
     * The cache directory, without a trailing separator, made if it is missing. It follows
     * user.home as it is when asked.
     */
    public static String getCacheDirectory() {
        File directory = new File(System.getProperty("user.home"), ".kronix");
        directory.mkdirs();
        return directory.getPath();
    }

    /**
     * Opens the store of the cache directory for reading: the data file, the first archiveCount
     * index files and the master index.
     */
    public static void init(int archiveCount) throws IOException {
        cacheDir = new File(getCacheDirectory());
        cacheData = open("main_file_cache.dat2");
        cacheIndices = new RandomAccessFile[archiveCount];
        for (int archive = 0; archive < archiveCount; archive++) {
            cacheIndices[archive] = open("main_file_cache.idx" + archive);
        }
        cacheMasterIndex = open("main_file_cache.idx255");
    }

    private static RandomAccessFile open(String name) throws IOException {
        return new RandomAccessFile(new File(cacheDir, name), "r");
    }
}
