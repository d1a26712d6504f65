/*
 * Tests CacheDownloader against a local HTTP server on a free loopback port. Before each test,
 * user.home points to a fresh temporary folder, so SignLink's cache directory lies inside it. The
 * server is also loaded with fixed archives and a launcher config, and it counts requests per path
 * so tests can assert how many downloads happened. Tests pick the archive through the
 * fenrobex.cacheLink property. That property and the dynamic-config properties are cleared after
 * each test.
 */
package com.fenrobex;

import com.fenrobex.sign.SignLink;
import com.sun.net.httpserver.HttpServer;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CacheDownloaderTest {

    @TempDir
    Path home;

    private HttpServer server;
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    private File cache;

    @BeforeEach
    void start() throws Exception {
        // Must come before getCacheDirectory, which reads user.home at call time and creates the
        // folder.
        System.setProperty("user.home", home.toString());
        cache = new File(SignLink.getCacheDirectory());
        // Port 0 lets the system choose a free port; url reads the chosen port back, and it works
        // here before start because the socket is already bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/files/.GameCache.zip", "application/zip", zip("main_file_cache.dat2", "main_file_cache.idx0", "main_file_cache.idx255"));
        // ../outside.txt resolves from the cache folder to the temporary home itself, which the
        // refusal test checks.
        serve("/evil.zip", "application/zip", zip("main_file_cache.dat2", "main_file_cache.idx0", "../outside.txt"));
        // This zip holds no numbered index file, neither idx0 nor idx255.
        serve("/noindex.zip", "application/zip", zip("main_file_cache.dat2", "main_file_cache.idx"));
        serve("/page.zip", "application/octet-stream", "<html>sign in</html>".getBytes(StandardCharsets.UTF_8));
        serve("/cache.7z", "application/x-7z-compressed", sevenZip());
        // The config points at the good zip and gives version 19.
        serve("/config.json", "application/json", ("{\"cacheZipUrl\": \"" + url("/files/.GameCache.zip") + "\", \"cacheVersion\": 19}").getBytes(StandardCharsets.UTF_8));
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop(0);
        System.clearProperty("fenrobex.cacheLink");
        System.clearProperty("fenrobex.useDynamicConfig");
        System.clearProperty("fenrobex.launcherConfigUrl");
    }

    private static byte[] zip(String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Each entry's content is its own name, so a test can check an installed file by
                // reading it.
                zip.write(name.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private byte[] sevenZip() throws Exception {
        // SevenZOutputFile writes to a File, so the archive is built in the temporary home,
        // outside the cache folder, and read back as bytes.
        File archive = home.resolve("cache.7z").toFile();
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            for (String name : new String[]{"main_file_cache.dat2", "main_file_cache.idx0"}) {
                out.putArchiveEntry(out.createArchiveEntry(new File(name), name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeArchiveEntry();
            }
        }
        return Files.readAllBytes(archive.toPath());
    }

    private void serve(String path, String type, byte[] body) {
        server.createContext(path, exchange -> {
            // Counts the request before answering, keyed by the registered path, so a query string
            // on the link still counts under that path.
            requests.computeIfAbsent(path, key -> new AtomicInteger()).incrementAndGet();
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private int downloads(String path) {
        // A path never requested counts as 0.
        return requests.getOrDefault(path, new AtomicInteger()).get();
    }

    @Test
    void installsOnceThenKeepsTheCacheUntilTheVersionChanges() throws Exception {
        // The link carries a query string and a file name starting with a dot; the test expects
        // the archive file to be gone after install.
        System.setProperty("fenrobex.cacheLink", url("/files/.GameCache.zip") + "?dl=1");
        new CacheDownloader(null).downloadCache();
        assertTrue(new File(cache, "main_file_cache.dat2").isFile());
        assertEquals(String.valueOf(Configuration.CACHE_VERSION), Files.readString(cache.toPath().resolve("version.dat")));
        assertFalse(new File(cache, "GameCache.zip").exists(), "the archive is deleted after install");

        // Same version as recorded in version.dat: the request count stays at 1.
        new CacheDownloader(null).downloadCache();
        assertEquals(1, downloads("/files/.GameCache.zip"));

        // With dynamic config on, the version comes from config.json; the test expects one more
        // download and version.dat to read 19.
        System.setProperty("fenrobex.useDynamicConfig", "true");
        System.setProperty("fenrobex.launcherConfigUrl", url("/config.json"));
        new CacheDownloader(null).downloadCache();
        assertEquals(2, downloads("/files/.GameCache.zip"));
        assertEquals("19", Files.readString(cache.toPath().resolve("version.dat")));
    }

    @Test
    void installsA7zArchiveByItsName() throws Exception {
        System.setProperty("fenrobex.cacheLink", url("/cache.7z"));
        new CacheDownloader(null).downloadCache();
        assertEquals("main_file_cache.idx0", Files.readString(cache.toPath().resolve("main_file_cache.idx0")));
    }

    @Test
    void refusesFilesThatAreNoArchiveAndEntriesOutsideTheCache() throws Exception {
        // The body is an HTML page served as octet-stream; nothing may be installed and the
        // downloaded file may not remain.
        System.setProperty("fenrobex.cacheLink", url("/page.zip"));
        new CacheDownloader(null).downloadCache();
        assertFalse(new File(cache, "main_file_cache.dat2").exists());
        assertFalse(new File(cache, "page.zip").exists());

        System.setProperty("fenrobex.cacheLink", url("/evil.zip"));
        new CacheDownloader(null).downloadCache();
        assertFalse(home.resolve("outside.txt").toFile().exists());
    }

    @Test
    void anArchiveThatFailsVerificationIsDownloadedAgainAtTheNextStart() throws Exception {
        System.setProperty("fenrobex.cacheLink", url("/noindex.zip"));
        new CacheDownloader(null).downloadCache();
        // The failed archive records -1 in version.dat, and the next start downloads it again,
        // making two requests.
        assertEquals("-1", Files.readString(cache.toPath().resolve("version.dat")));
        new CacheDownloader(null).downloadCache();
        assertEquals(2, downloads("/noindex.zip"));
    }
}
