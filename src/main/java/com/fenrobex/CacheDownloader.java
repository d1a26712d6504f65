package com.fenrobex;

import com.fenrobex.sign.SignLink;
import com.google.common.base.Preconditions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Objects;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

/**
 * Downloads and extracts the Cache.
 */

public class CacheDownloader {

    private static final Logger log = Logger.getLogger(CacheDownloader.class.getName());

    /**
     * Static, so the value is shared by all instances. It is set in the constructor and written to
     * version.dat after extraction.
     */
    public static int cacheVersionRemote;
    public static int cacheVersionLocal;
    private static final int BUFFER = 65536;
    private Path fileLocation;
    private final Client client;
    private LauncherConfig config;
    private String cacheLink;

    public CacheDownloader(Client client) {
        // Fails at construction with NullPointerException if the cache directory is null, before
        // any path is built from it.
        Objects.requireNonNull(SignLink.getCacheDirectory());
        this.client = client;
        
        // getArchivedName reads cacheLink, so cacheLink must be set before fileLocation is
        // computed. For this link the path ends in ".GameCache.zip", giving "GameCache.zip".
        this.cacheLink = System.getProperty("fenrobex.cacheLink", "https://files.example/scl/fi/placeholder/.GameCache.zip?dl=1");
        
        //Version number is set in Configuration.java
        cacheVersionRemote = Configuration.CACHE_VERSION;

        // With the dynamic config on, the launcher configuration gives the link and version.
        if (Boolean.parseBoolean(System.getProperty("fenrobex.useDynamicConfig", String.valueOf(Configuration.USE_DYNAMIC_CONFIG)))) {
            try {
                config = new LauncherConfig(System.getProperty("fenrobex.launcherConfigUrl", Configuration.LAUNCHER_CONFIG_URL));
                cacheLink = config.getCacheZipUrl();
                cacheVersionRemote = config.getCacheVersion();
            } catch (Exception e) {
                log.warning("No launcher configuration, using the built-in cache link and version: " + e.getMessage());
            }
        }

        /*
         * Relies on the Cache being archived.
         */
        this.fileLocation = Paths.get(SignLink.getCacheDirectory(), getArchivedName());

    }

    /**
     * Gets the local cache version.
     *
     * @return The cache version, or -1 if it cannot be read.
     */
    private int getLocalVersion() {
        // Any failure maps to -1: a missing file, an empty file (readLine returns null and
        // parseInt throws), or text that is not a number.
        try (BufferedReader fr = new BufferedReader(new FileReader(SignLink.getCacheDirectory() + File.separator +
                "version.dat"))) {
            // Only the first line is parsed, and parseInt does not trim, so surrounding spaces
            // also yield -1.
            return Integer.parseInt(fr.readLine());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Writes the new cache version to the cache version file.
     */
    public void writeVersion(int version) {
        File versionFile = new File(SignLink.getCacheDirectory() + File.separator + "version.dat");

        if (versionFile.exists()) {
            // FileWriter truncates the file anyway, so the result of this delete is not checked.
            versionFile.delete();
        }

        // Write failures are logged, not thrown. The caller carries on, and the next start reads a
        // stale version or -1.
        try (BufferedWriter br = new BufferedWriter(new FileWriter(versionFile))) {
            br.write("" + version);
            log.info("Cache version updated to: " + version);
        } catch (Exception ex) {
            log.severe("Failed to write version file: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Deletes the Cache ZIP file.
     */
    public void deleteZip() {
        try {
            // A missing archive is not an error.
            Files.deleteIfExists(fileLocation);
        } catch (IOException ex) {
            log.severe("Cannot delete cache zip file.");
        }
    }

    /**
     * Downloads the Cache from the link provided.
     *
     * @return Always null.
     */
    public CacheDownloader downloadCache() {
        // Every exception is caught and logged here, and the method returns null on every path, so
        // the return value never tells success from failure.
        try {
            File location = new File(SignLink.getCacheDirectory());
            File version = new File(SignLink.getCacheDirectory() + "/version.dat");
            // Check for both .dat and .dat2 variants - main data file must exist
            File mainCacheFile = new File(SignLink.getCacheDirectory(), "main_file_cache.dat2");
            File mainCacheFileAlt = new File(SignLink.getCacheDirectory(), "main_file_cache.dat");
            // Check for index file - .idx0 or .idx are acceptable
            File indexFile0 = new File(SignLink.getCacheDirectory(), "main_file_cache.idx0");
            File indexFile = new File(SignLink.getCacheDirectory(), "main_file_cache.idx");

            // Check if at least one main cache file exists AND at least one index file exists
            boolean hasMainCache = mainCacheFile.exists() || mainCacheFileAlt.exists();
            boolean hasIndexFile = indexFile0.exists() || indexFile.exists();
            // The cache counts as present only with one main data file (.dat2 or .dat) and also
            // one index file (.idx0 or .idx).
            boolean cacheFilesExist = hasMainCache && hasIndexFile;

            if (!location.exists() || !version.exists() || !cacheFilesExist) {
                if (!cacheFilesExist) {
                    log.info("Essential cache files missing (main_file_cache.dat/dat2 or main_file_cache.idx/idx0), downloading cache.");
                } else {
                    log.info("Cache does not exist, downloading.");
                }
                update();
                log.info("Cache download and extraction completed successfully.");
                return null;
            }

            cacheVersionLocal = getLocalVersion();
            log.info("Cache version local=" + cacheVersionLocal
                    + ", remote=" + cacheVersionRemote);

            // Any difference triggers an update, including a local version newer than the remote
            // one. An unreadable version (-1) always triggers one unless the remote version is
            // also -1.
            if (cacheVersionRemote != cacheVersionLocal) {
                log.info("Cache version mismatch, updating cache.");
                update();
                log.info("Cache download and extraction completed successfully.");
                return null;
            }

            log.info("Cache is up to date.");

        } catch (FileNotFoundException e) {
            log.severe("Cache file not found: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            log.severe("IO error during cache download: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            log.severe("Unexpected error during cache download: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The update logic.
     *
     * @throws IOException Error Handle.
     */
    private void update() throws IOException {
        downloadFile(cacheLink, getArchivedName());
    }

    /**
     * Downloads a file into the cache directory, validates it and extracts it.
     *
     * @param address       The address where the file is stored.
     * @param localFileName The local name of the file.
     * @throws IOException Error Handle.
     */
    private void downloadFile(String address, String localFileName) throws IOException {
        OutputStream out = null;
        InputStream in = null;

        // An existing file with this name is overwritten.
        File outputFile = new File(SignLink.getCacheDirectory() + "/" + localFileName);
        boolean downloadSuccessful = false;

        try {
            // Fix Dropbox URL to ensure dl=1 parameter is present
            address = fixDropboxUrl(address);
            
            URL url = new URL(address);
            // The output file is created before the connection is made. If the connection or
            // status check fails, the empty file is removed in the catch block.
            out = new BufferedOutputStream(
                    new FileOutputStream(outputFile), BUFFER);
            
            // Use HttpURLConnection so redirects are followed
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setConnectTimeout(30000);
            // The read timeout applies to each blocking read, not to the whole download.
            httpConn.setReadTimeout(300000);
            // HttpURLConnection follows redirects only within the same protocol; an http to https
            // redirect is not followed and ends as a non-200 code.
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
            
            // Any status other than 200, including 206 and unfollowed 3xx responses, is treated as
            // an error.
            int responseCode = httpConn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP error code: " + responseCode + " - " + httpConn.getResponseMessage());
            }
            
            // Check Content-Type - should be application/zip or similar
            String contentType = httpConn.getContentType();
            // A missing Content-Type skips both the HTML rejection and the MIME warning.
            if (contentType != null) {
                log.info("Content-Type: " + contentType);
                // If we get HTML, it's likely wrong (preview page instead of file)
                if (contentType.contains("text/html")) {
                    throw new IOException("Server returned HTML instead of ZIP file. " +
                            "This usually means the download link is incorrect or requires authentication. " +
                            "URL: " + address);
                }
                // Check for valid ZIP-related MIME types
                if (!contentType.contains("application/zip") && 
                    !contentType.contains("application/x-zip-compressed") &&
                    !contentType.contains("application/octet-stream") &&
                    !contentType.contains("application/x-7z-compressed") &&
                    !contentType.contains("application/binary") &&
                    !contentType.contains("binary/octet-stream")) {
                    // An unknown type is only logged; the magic-byte check below decides whether
                    // the file is used.
                    log.warning("Unexpected Content-Type: " + contentType + " (expected ZIP file)");
                }
            }
            
            in = httpConn.getInputStream();

            byte[] data = new byte[BUFFER];
            long numWritten = 0;
            int numRead;
            // Returns -1 when the length is unknown or larger than an int can hold. Then no
            // download progress is drawn and the size-mismatch warning is skipped.
            int fileSize = httpConn.getContentLength();

            log.info("Starting download from: " + address);
            log.info("File size: " + fileSize + " bytes");

            while ((numRead = in.read(data)) != -1) {
                out.write(data, 0, numRead);
                numWritten += numRead;

                if (fileSize > 0) {
                    // 1,000,000 of 4,000,000 bytes gives 25. Download progress runs 0 to 100, and
                    // ZIP extraction later draws 50 to 100.
                    int percentage = (int) (((double) numWritten / fileSize) * 100);
                    if (client != null) {
                        client.drawLoadingText(percentage, "Relic - Downloading Cache");
                    }
                }
            }

            // Ensure all data is written
            if (out != null) {
                // Buffered bytes (up to 64 KiB) must reach the file before its length and first
                // bytes are read back from disk below; without this flush the length and header
                // checks could see a short or empty file.
                out.flush();
            }

            log.info("Download completed. Downloaded " + numWritten + " bytes.");
            
            // Verify file exists and has content before extraction
            if (!outputFile.exists()) {
                throw new IOException("Downloaded file does not exist: " + outputFile);
            }
            
            if (outputFile.length() == 0) {
                throw new IOException("Downloaded file is empty: " + outputFile);
            }
            
            // Verify file size matches expected
            if (fileSize > 0 && numWritten != fileSize) {
                log.warning("Download size mismatch: expected " + fileSize + " bytes, got " + numWritten + " bytes");
            }
            
            // Check if file is a valid ZIP by reading the first few bytes (magic bytes)
            // This prevents trying to extract HTML pages or error pages as ZIP files
            try (FileInputStream fis = new FileInputStream(outputFile);
                 BufferedInputStream bis = new BufferedInputStream(fis)) {
                byte[] magicBytes = new byte[4];
                int bytesRead = bis.read(magicBytes);
                
                // Fewer than 4 bytes here means the file itself is shorter than 4 bytes.
                if (bytesRead < 4) {
                    throw new IOException("Downloaded file is too small to be a ZIP file: " + outputFile.length() + " bytes");
                }
                
                // ZIP files start with 'PK' (0x50 0x4B) followed by 0x03, 0x05 or 0x07, 7z files
                // with '7z' 0xBC 0xAF
                boolean sevenZip = magicBytes[0] == '7' && magicBytes[1] == 'z' && magicBytes[2] == (byte) 0xBC && magicBytes[3] == (byte) 0xAF;
                if (!sevenZip && (magicBytes[0] != 0x50 || magicBytes[1] != 0x4B ||
                    (magicBytes[2] != 0x03 && magicBytes[2] != 0x05 && magicBytes[2] != 0x07))) {
                    // The first bytes are decoded only to choose a clearer error message for an
                    // HTML page; either branch throws.
                    String start = new String(magicBytes, 0, Math.min(4, bytesRead), StandardCharsets.UTF_8);
                    if (start.startsWith("<") || start.startsWith("<!") || start.toLowerCase().startsWith("html")) {
                        throw new IOException("Downloaded file is an HTML page, not a ZIP file. " +
                                "The Dropbox link may be incorrect or the file may require authentication. " +
                                "Please verify the download URL. File size: " + outputFile.length() + " bytes");
                    }
                    throw new IOException("Downloaded file is not a valid ZIP file (invalid magic bytes: " +
                            String.format("%02X %02X %02X %02X", magicBytes[0], magicBytes[1], magicBytes[2], magicBytes[3]) +
                            "). The server may have returned an error page instead of the file. File size: " + 
                            outputFile.length() + " bytes");
                }
                
                log.info("ZIP file validation passed - file appears to be a valid ZIP archive");
            }

            // Update fileLocation to point to the downloaded file
            this.fileLocation = outputFile.toPath();
            // Set only after every check has passed, so extraction never starts on a rejected
            // file.
            downloadSuccessful = true;
        } catch (IOException ioe) {
            // Any IOException removes the partial file and is rethrown for downloadCache to log.
            log.severe("Error during download: " + ioe.getMessage());
            // Delete partial file on error
            if (outputFile.exists()) {
                try {
                    // Closed first, as an open file cannot be deleted on every platform.
                    if (out != null) {
                        out.close();
                    }
                    if (outputFile.delete()) {
                        log.info("Deleted incomplete download file: " + outputFile);
                    } else {
                        log.warning("Could not delete incomplete file: " + outputFile);
                    }
                } catch (Exception e) {
                    log.warning("Could not delete incomplete file: " + e.getMessage());
                }
            }
            throw ioe;
        } finally {
            // Always close streams, even on error
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioe) {
                log.warning("Error closing streams: " + ioe.getMessage());
            }
        }

        // Only call unZip() after streams are closed and download completed
        if (downloadSuccessful) {
            // Extraction starts only after the finally block has closed the output stream, so the
            // archive is complete on disk.
            try {
                log.info("Download completed, starting extraction...");
                unZip();
                log.info("Cache extraction completed successfully.");
            } catch (IOException ioe) {
                log.severe("Error during extraction: " + ioe.getMessage());
                throw ioe;
            }
        }
    }

    /**
     * Gets the archived name of the Cache file stored on server, derived
     * from the cache link.
     *
     * @return The name of the archive file.
     */
    private String getArchivedName() {
        // Extract filename from URL, ignoring query parameters (e.g., dl=1)
        
        // First try to extract from URL using java.net.URL for proper parsing
        try {
            // getPath excludes the query, so "?dl=1" never reaches the name.
            URL url = new URL(cacheLink);
            String path = url.getPath();
            
            // Extract filename from path (after last /)
            int lastSlashIndex = path.lastIndexOf('/');
            // A path ending in "/" has no name here and falls through to the string fallback.
            if (lastSlashIndex >= 0 && lastSlashIndex < path.length() - 1) {
                String filename = path.substring(lastSlashIndex + 1);
                
                // Remove leading dot if present
                if (filename.startsWith(".") && filename.length() > 1) {
                    // ".GameCache.zip" becomes "GameCache.zip"; a name that is just "." is kept as
                    // is.
                    filename = filename.substring(1);
                }
                
                // Ensure it has .zip or .7z extension
                if (!filename.toLowerCase().endsWith(".zip") && !filename.toLowerCase().endsWith(".7z")) {
                    // The check is case-insensitive, so "x.ZIP" is kept, while "cache" becomes
                    // "cache.zip".
                    filename = filename + ".zip";
                }
                
                return filename;
            }
        } catch (Exception e) {
            log.warning("Error parsing URL to extract filename: " + e.getMessage());
        }
        
        // Fallback: Extract from link string
        int lastSlashIndex = cacheLink.lastIndexOf('/');
        if (lastSlashIndex >= 0 && lastSlashIndex < cacheLink.length() - 1) {
            // Reached when the link cannot be parsed as a URL; the query is stripped by hand.
            String u = cacheLink.substring(lastSlashIndex + 1);
            int queryIndex = u.indexOf('?');
            if (queryIndex >= 0) {
                u = u.substring(0, queryIndex);
            }
            
            // Remove leading dot if present
            if (u.startsWith(".") && u.length() > 1) {
                u = u.substring(1);
            }
            
            // Ensure it has .zip or .7z extension
            if (!u.toLowerCase().endsWith(".zip") && !u.toLowerCase().endsWith(".7z")) {
                u = u + ".zip";
            }
            
            return u;
        }
        
        // Final fallback: generate a generic name
        log.warning("Error retrieving archived name from: " + cacheLink);
        // Used only when the link has no text after its last "/".
        return "cache.zip";
    }

    /**
     * Extracts the Cache ZIP file and installs it into the user's
     * directory.
     *
     * @throws IOException Error Handle.
     */
    public void unZip() throws IOException {
        // The format is picked only from the file extension, lowercased; anything else is tried as
        // ZIP.
        String fileName = fileLocation.getFileName().toString().toLowerCase();
        
        if (fileName.endsWith(".zip")) {
            extractZipFile();
        } else if (fileName.endsWith(".7z")) {
            extract7zFile();
        } else {
            log.warning("Unknown archive format: " + fileName + ", attempting ZIP extraction");
            extractZipFile();
        }
    }
    
    /**
     * Extracts a ZIP file using Java's built-in ZipInputStream
     */
    private void extractZipFile() throws IOException {
        log.info("Starting ZIP cache extraction from: " + fileLocation);
        
        // Verify file exists and is readable before attempting extraction
        if (!fileLocation.toFile().exists()) {
            throw new IOException("ZIP file does not exist: " + fileLocation);
        }
        
        if (!fileLocation.toFile().canRead()) {
            throw new IOException("ZIP file is not readable: " + fileLocation);
        }
        
        // ZipInputStream only reads forward, so the archive is opened twice: once to count regular
        // files for the progress bar, then again to extract them.
        boolean extracted = false;
        try (ZipInputStream zipStream = new ZipInputStream(new FileInputStream(fileLocation.toFile()))) {
            ZipEntry entry;
            int filesExtracted = 0;
            int totalFiles = 0;
            
            // First pass to count files
            try (ZipInputStream countStream = new ZipInputStream(new FileInputStream(fileLocation.toFile()))) {
                ZipEntry countEntry;
                while ((countEntry = countStream.getNextEntry()) != null) {
                    // Directories are not counted, matching filesExtracted, which counts only regular
                    // files.
                    if (!countEntry.isDirectory()) {
                        totalFiles++;
                    }
                    countStream.closeEntry();
                }
            }
            
            log.info("Total files to extract: " + totalFiles);
            
            // Second pass to extract files
            while ((entry = zipStream.getNextEntry()) != null) {
                String entryName = entry.getName();
                
                // Strip the "RelicCache/" prefix if present
                if (entryName.startsWith("RelicCache/")) {
                    // The top-level folder prefix is removed so files land in the cache root. The
                    // bare folder entry becomes empty and is skipped below.
                    entryName = entryName.substring("RelicCache/".length());
                }
                
                // Skip if the entry name is empty after stripping
                if (entryName.isEmpty()) {
                    zipStream.closeEntry();
                    continue;
                }
                
                // An entry whose name resolves outside the cache directory, such as "../x", throws
                // IOException and stops the extraction; the finally block below still runs.
                File entryFile = resolveEntryFile(entryName);
                
                if (entry.isDirectory()) {
                    // Create directory
                    if (!entryFile.exists()) {
                        entryFile.mkdirs();
                    }
                } else {
                    // Create parent directories if they don't exist
                    File parentDir = entryFile.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        // checkState throws IllegalStateException, which the IOException handler
                        // below does not catch. The finally block still deletes the archive and
                        // records version -1.
                        Preconditions.checkState(parentDir.mkdirs(), "Cannot create directory: " + parentDir.getAbsolutePath());
                    }
                    
                    // Extract file
                    try (FileOutputStream fos = new FileOutputStream(entryFile);
                         BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                        
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        
                        // -1 marks the end of the current entry, not of the archive.
                        while ((bytesRead = zipStream.read(buffer)) != -1) {
                            bos.write(buffer, 0, bytesRead);
                        }
                    }
                    
                    filesExtracted++;
                    
                    // Update progress
                    if (client != null && totalFiles > 0) {
                        // Show extraction as 50-100% of the loading process
                        int extractionProgress = (filesExtracted * 50) / totalFiles;
                        int totalProgress = 50 + extractionProgress;
                        client.drawLoadingText(totalProgress, "Relic - Installing Cache...");
                    }
                    
                    log.fine("Extracted: " + entryName);
                }
                
                zipStream.closeEntry();
            }
            
            log.info("ZIP cache extraction completed successfully. Extracted " + filesExtracted + " files.");
            
            // Verify that essential cache files exist (accept .dat2 or .dat)
            File mainCacheFile2 = new File(SignLink.getCacheDirectory(), "main_file_cache.dat2");
            File mainCacheFile = new File(SignLink.getCacheDirectory(), "main_file_cache.dat");

            // Some archives are zipped with a nested 'cache' folder
            File nestedMainCacheFile2 = new File(SignLink.getCacheDirectory(), "cache" + File.separator + "main_file_cache.dat2");
            File nestedMainCacheFile = new File(SignLink.getCacheDirectory(), "cache" + File.separator + "main_file_cache.dat");

            boolean mainInRoot = mainCacheFile2.exists() || mainCacheFile.exists();
            boolean mainInNested = nestedMainCacheFile2.exists() || nestedMainCacheFile.exists();

            // Flattening happens only when no main data file is at the root but one exists under
            // cache/.
            if (!mainInRoot && mainInNested) {
                // Flatten nested cache/ folder into cache root for both main and index files
                try {
                    // Move main data file
                    File source = nestedMainCacheFile2.exists() ? nestedMainCacheFile2 : nestedMainCacheFile;
                    // If both nested variants exist, .dat2 is moved and the nested .dat stays
                    // where it is.
                    File target = nestedMainCacheFile2.exists() ? mainCacheFile2 : mainCacheFile;
                    File parentDir = target.getParentFile();
                    if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                        log.warning("Failed to create parent directory for cache file: " + parentDir.getAbsolutePath());
                    }
                    Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    log.info("Moved main cache file from nested cache/ directory to root: " + target.getAbsolutePath());

                    // Move master index file (idx255) if present
                    File nestedIdx255 = new File(SignLink.getCacheDirectory(), "cache" + File.separator + "main_file_cache.idx255");
                    if (nestedIdx255.exists()) {
                        File idx255 = new File(SignLink.getCacheDirectory(), "main_file_cache.idx255");
                        Files.move(nestedIdx255.toPath(), idx255.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        log.info("Moved master index file from nested cache/ directory to root: " + idx255.getAbsolutePath());
                    }

                    // Move any other index files if present
                    File nestedCacheDir = new File(SignLink.getCacheDirectory(), "cache");
                    // idx255 is excluded because it was already moved above. listFiles returns
                    // null if cache/ is missing.
                    File[] nestedFiles = nestedCacheDir.listFiles((dir, name) -> name.startsWith("main_file_cache.idx") && !name.equals("main_file_cache.idx255"));
                    if (nestedFiles != null) {
                        for (File nestedIdx : nestedFiles) {
                            File rootIdx = new File(SignLink.getCacheDirectory(), nestedIdx.getName());
                            Files.move(nestedIdx.toPath(), rootIdx.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                        if (nestedFiles.length > 0) {
                            log.info("Moved " + nestedFiles.length + " additional index file(s) from nested cache/ directory to root.");
                        }
                    }
                } catch (Exception moveEx) {
                    // A failed move is only logged. verifyCacheReady decides later whether the
                    // result is usable.
                    log.warning("Failed to normalize cache layout from nested cache/ directory: " + moveEx.getMessage());
                }
            }

            // Recheck after potential normalization
            mainCacheFile2 = new File(SignLink.getCacheDirectory(), "main_file_cache.dat2");
            mainCacheFile = new File(SignLink.getCacheDirectory(), "main_file_cache.dat");

            // A missing main file is only logged here; verifyCacheReady is the step that throws.
            if (!mainCacheFile2.exists() && !mainCacheFile.exists()) {
                log.warning("main_file_cache.dat2 or main_file_cache.dat not found after extraction. Checking cache directory...");
                File cacheDir = new File(SignLink.getCacheDirectory());
                if (cacheDir.exists()) {
                    String[] files = cacheDir.list();
                    if (files != null) {
                        log.info("Files in cache directory: " + String.join(", ", files));
                    }
                }
            } else {
                String foundFile = mainCacheFile2.exists() ? "main_file_cache.dat2" : "main_file_cache.dat";
                log.info("Cache extraction verified - " + foundFile + " found.");
            }
            
            // Refresh cache files and force file system sync
            refreshCacheFiles();
            forceFileSystemSync();
            
            // Final verification - ensure cache is ready for client loading
            verifyCacheReady();
            extracted = true;
            
        } catch (IOException e) {
            // A RuntimeException from verifyCacheReady is not caught here, but the finally block
            // still runs before it propagates.
            log.severe("Error during ZIP cache extraction: " + e.getMessage());
            throw e;
        } finally {
            // Always delete the ZIP file. A failed extraction or verification records version -1,
            // so the next downloadCache downloads again.
            deleteZip();
            writeVersion(extracted ? cacheVersionRemote : -1);
        }
    }
    
    /**
     * Extracts a 7z file using Apache Commons Compress
     */
    private void extract7zFile() throws IOException {
        boolean extracted = false;
        try (SevenZFile sevenZFile = new SevenZFile(fileLocation.toFile())) {
            SevenZArchiveEntry entry;
            int numWritten = 0;
            // Counting reads a temporary copy, so the archive is read three times in all: copy,
            // count and extract.
            int files = countRegularFiles7z(fileLocation.toFile());
            
            log.info("Starting 7z cache extraction. Total files: " + files);
            
            while ((entry = sevenZFile.getNextEntry()) != null) {
                String fileName = entry.getName();
                File newFile = resolveEntryFile(fileName);

                if (entry.isDirectory()) {
                    if (!newFile.exists()) {
                        newFile.mkdirs();
                    }
                } else {
                    // Computed from files handled before this one, so the first shows 0; the third
                    // of 10 shows 20. Skipped entries still advance the count.
                    int percentage = files > 0 ? (int) (numWritten++ / (double) files * 100.0) : 0;
                    if (client != null) {
                        client.drawLoadingText(percentage, "Relic - Installing Cache");
                    }

                    // Skip the archive file itself
                    if (fileName.equals(fileLocation.getFileName().toString())) {
                        log.warning("Skipping archive file: " + fileName);
                        continue;
                    }

                    // Create directories if they don't exist
                    File parentDir = new File(newFile.getParent());
                    if (!parentDir.exists()) {
                        Preconditions.checkState(parentDir.mkdirs(), "Cannot create directory: " + parentDir.getAbsolutePath());
                    }

                    // Write the file
                    try {
                        extract7zEntry(sevenZFile, newFile.getAbsolutePath());
                        log.fine("Extracted: " + fileName);
                    } catch (IOException e) {
                        log.severe("Failed to extract file " + fileName + ": " + e.getMessage());
                        throw e;
                    }
                }
            }
            
            log.info("7z cache extraction completed successfully.");
            extracted = true;
            
        } catch (IOException e) {
            log.severe("Error during 7z cache extraction: " + e.getMessage());
            throw e;
        } finally {
            // Always delete the archive file; a failed extraction records version -1
            deleteZip();
            writeVersion(extracted ? cacheVersionRemote : -1);
        }
    }

    /**
     * Both paths are made canonical before comparing, so ".." parts and symbolic links are
     * resolved first. Path.startsWith compares whole name elements, so a sibling such as "/cache2"
     * does not count as inside "/cache".
     */
    private static File resolveEntryFile(String entryName) throws IOException {
        File base = new File(SignLink.getCacheDirectory()).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        if (!target.toPath().startsWith(base.toPath())) {
            throw new IOException("Archive entry is outside the cache directory: " + entryName);
        }
        return target;
    }

    private void extract7zEntry(SevenZFile sevenZFile, String outputFilePath) throws IOException {
        // An existing file at this path is truncated and overwritten.
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outputFilePath))) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = sevenZFile.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        }
    }

    private static int countRegularFiles7z(File sevenZFile) throws IOException {
        int count = 0;
        // Count entries on a temporary copy of the archive
        File tempFile = File.createTempFile("tempSevenZFile", ".7z");
        try {
            Files.copy(sevenZFile.toPath(), tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

            try (SevenZFile tempSevenZFile = new SevenZFile(tempFile)) {
                SevenZArchiveEntry entry;
                while ((entry = tempSevenZFile.getNextEntry()) != null) {
                    if (!entry.isDirectory()) {
                        count++;
                    }
                }
            }
        } finally {
            // Clean up the temporary file
            tempFile.delete();
        }
        return count;
    }

    /**
     * Formats time in seconds to a human-readable string
     */
    private String formatTime(long seconds) {
        if (seconds < 60) {
            return seconds + "s";
        } else if (seconds < 3600) {
            long minutes = seconds / 60;
            long remainingSeconds = seconds % 60;
            // 125 seconds gives "2:05".
            return String.format("%d:%02d", minutes, remainingSeconds);
        } else {
            long hours = seconds / 3600;
            long remainingMinutes = (seconds % 3600) / 60;
            // At an hour or more this shows hours and minutes with no seconds, so 3725 seconds
            // gives "1:02", the same shape as minutes and seconds.
            return String.format("%d:%02d", hours, remainingMinutes);
        }
    }
    
    /**
     * Formats download speed to a human-readable string
     */
    private String formatSpeed(double kbPerSecond) {
        if (kbPerSecond >= 1024) {
            // 1536 gives "1.5 MB/s".
            return String.format("%.1f MB/s", kbPerSecond / 1024.0);
        } else {
            // Rounds to a whole number, so 512.4 gives "512 KB/s".
            return String.format("%.0f KB/s", kbPerSecond);
        }
    }

    /**
     * Refreshes cache files by updating their timestamps, except for version.dat
     */
    private void refreshCacheFiles() {
        try {
            File cacheDir = new File(SignLink.getCacheDirectory());
            if (cacheDir.exists()) {
                // Only top-level files are touched; subdirectories and their contents keep their
                // timestamps.
                File[] files = cacheDir.listFiles();
                if (files != null) {
                    long currentTime = System.currentTimeMillis();
                    for (File file : files) {
                        if (file.isFile() && !file.getName().equals("version.dat")) {
                            // Update file modification time to current time
                            file.setLastModified(currentTime);
                        }
                    }
                    log.info("Cache files refreshed - timestamps updated to force reload");
                }
            }
        } catch (Exception e) {
            log.warning("Failed to refresh cache files: " + e.getMessage());
        }
    }
    
    /**
     * Requests garbage collection and waits briefly before the cache is loaded
     */
    private void forceFileSystemSync() {
        try {
            // Both calls are only requests to the JVM. The fixed 500 ms sleep always runs unless
            // interrupted, and an interruption is just logged.
            System.gc();
            System.runFinalization();
            
            // Wait before continuing
            Thread.sleep(500);
            
            // Log how many files are in the cache directory
            File cacheDir = new File(SignLink.getCacheDirectory());
            if (cacheDir.exists()) {
                File[] files = cacheDir.listFiles();
                if (files != null) {
                    log.info("File system sync completed - " + files.length + " files in cache directory");
                }
            }
            
            log.info("File system synchronization completed");
            
        } catch (Exception e) {
            log.warning("File system sync failed: " + e.getMessage());
        }
    }
    
    /**
     * Verifies that the cache is fully ready for client loading
     */
    private void verifyCacheReady() {
        try {
            // Check for both .dat2 and .dat variants
            File mainCacheFile = new File(SignLink.getCacheDirectory(), "main_file_cache.dat2");
            File mainCacheFileAlt = new File(SignLink.getCacheDirectory(), "main_file_cache.dat");
            // .dat2 is preferred when both exist. If neither exists, the .dat path is used only to
            // report it as missing.
            File actualMainCacheFile = mainCacheFile.exists() ? mainCacheFile : mainCacheFileAlt;
            
            // Check for index file - prefer .idx255 (master index) but accept .idx0 as fallback
            File masterIndexFile = new File(SignLink.getCacheDirectory(), "main_file_cache.idx255");
            File indexFile0 = new File(SignLink.getCacheDirectory(), "main_file_cache.idx0");
            // Only idx255 or idx0 is accepted here, while downloadCache accepts idx0 or idx. If
            // neither exists, the idx0 path is the one reported in the log.
            File actualIndexFile = masterIndexFile.exists() ? masterIndexFile : indexFile0;
            
            if (!actualMainCacheFile.exists() || !actualIndexFile.exists()) {
                log.severe("Critical cache files missing after extraction!");
                log.severe("Looking for main data file at: " + actualMainCacheFile.getAbsolutePath() 
                    + " (exists: " + actualMainCacheFile.exists() + ")");
                log.severe("Looking for index file at: " + actualIndexFile.getAbsolutePath() 
                    + " (exists: " + actualIndexFile.exists() + ")");
                throw new RuntimeException("Cache extraction incomplete - essential files missing");
            }
            
            // Verify files are readable (not just exist)
            if (!actualMainCacheFile.canRead() || !actualIndexFile.canRead()) {
                log.severe("Cache files are not readable!");
                throw new RuntimeException("Cache files are not accessible");
            }
            
            // Final sync wait to ensure client can access files
            int attempts = 0;
            int maxAttempts = 5;
            boolean allFilesReady = false;
            
            while (attempts < maxAttempts && !allFilesReady) {
                attempts++;
                // Waits 200, 400, 600, 800 and 1000 ms, up to 3000 ms in total. The first check
                // always comes after 200 ms, even when the files are already ready.
                Thread.sleep(200 * attempts); // Increasing wait times
                
                // Re-check file accessibility
                if (actualMainCacheFile.canRead() && actualIndexFile.canRead()) {
                    long mainSize = actualMainCacheFile.length();
                    long indexSize = actualIndexFile.length();
                    
                    if (mainSize > 0 && indexSize > 0) {
                        log.info("Cache files verified - sizes: main=" + mainSize + ", index=" + indexSize);
                        allFilesReady = true;
                    } else {
                        log.info("Cache files found but sizes are 0, retrying... (attempt " + attempts + "/" + maxAttempts + ")");
                    }
                } else {
                    log.info("Cache files not yet accessible, retrying... (attempt " + attempts + "/" + maxAttempts + ")");
                }
            }
            
            if (!allFilesReady) {
                // Files that stay zero-length or unreadable after all five attempts only log a
                // warning; the method returns normally.
                log.warning("Cache files may not be fully ready, but proceeding anyway");
            } else {
                log.info("Cache verification completed successfully - all essential files present and accessible");
            }
            
        } catch (Exception e) {
            log.severe("Cache verification failed: " + e.getMessage());
            // Exceptions thrown in the try block, including the RuntimeExceptions above, are
            // wrapped here, so callers always see "Cache is not ready for client loading" with the
            // cause attached.
            throw new RuntimeException("Cache is not ready for client loading", e);
        }
    }
    
    /**
     * Fixes Dropbox URLs to ensure they download directly instead of showing a preview page.
     * Dropbox URLs need dl=1 parameter for direct download.
     * 
     * @param url The original Dropbox URL
     * @return The fixed URL with dl=1 parameter
     */
    private String fixDropboxUrl(String url) {
        // Matched by substring anywhere in the URL, and a null address is returned unchanged.
        if (url == null || !url.contains("dropbox.com")) {
            return url; // Not a Dropbox URL, return as-is
        }
        
        try {
            URL urlObj = new URL(url);
            String query = urlObj.getQuery();
            
            // If dl=1 is already present, return as-is
            if (query != null && query.contains("dl=1")) {
                return url;
            }
            
            // Remove any existing dl parameter
            if (query != null && query.contains("dl=")) {
                // "a=1&dl=0" becomes "a=1" here and "a=1&dl=1" after the append below.
                query = query.replaceAll("&?dl=[^&]*", "");
            }
            
            // Add dl=1 parameter
            if (query != null && !query.isEmpty()) {
                query = query + "&dl=1";
            } else {
                query = "dl=1";
            }
            
            // Reconstruct URL
            String newUrl = urlObj.getProtocol() + "://" + urlObj.getHost() + urlObj.getPath();
            if (query != null && !query.isEmpty()) {
                newUrl = newUrl + "?" + query;
            }
            
            log.info("Fixed Dropbox URL to ensure direct download: " + newUrl);
            return newUrl;
            
        } catch (Exception e) {
            log.warning("Could not parse/fix Dropbox URL: " + e.getMessage());
            return url;
        }
    }

}
