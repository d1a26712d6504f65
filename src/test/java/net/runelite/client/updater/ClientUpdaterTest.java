/*
 * Serves a version file and a jar from a local HttpServer and points ClientUpdater at them through
 * system properties. The tests check how ensureLatest uses the client.version file and the jar it
 * keeps in a temporary folder: the first download, reuse, falling back to the kept jar when the
 * host is down or the download fails, and null when nothing is available. The last test checks
 * which classes ClientJarClassLoader takes from the jar.
 */
package net.runelite.client.updater;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ClientUpdaterTest {

    @TempDir
    Path dir;

    private HttpServer server;
    private final AtomicInteger jarDownloads = new AtomicInteger();
    private final byte[] jar = "jar bytes".getBytes(StandardCharsets.UTF_8);

    @BeforeEach
    void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/ClientVersion.txt", "7\n".getBytes(StandardCharsets.UTF_8));
        serve("/Kronix.jar", jar);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("fenrobex.clientVersionUrl", base + "/ClientVersion.txt");
        System.setProperty("fenrobex.clientJarUrl", base + "/Kronix.jar");
    }

    @AfterEach
    void stop() {
        server.stop(0);
        // Clearing the properties stops one test's server URLs from leaking into the next test.
        System.clearProperty("fenrobex.clientVersionUrl");
        System.clearProperty("fenrobex.clientJarUrl");
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // Only jar requests are counted, so the tests can tell a reuse apart from a second
            // download.
            if (path.endsWith(".jar")) {
                jarDownloads.incrementAndGet();
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @Test
    void downloadsOnceThenKeepsTheJarAndFallsBackToItWhenTheHostIsDown() throws Exception {
        // The first call downloads the jar and records the served version "7" in client.version.
        File first = ClientUpdater.ensureLatest(dir.toFile());
        assertArrayEquals(jar, Files.readAllBytes(first.toPath()));
        assertEquals("7", Files.readString(dir.resolve("client.version")).trim());

        // On the second call the version is unchanged, so the kept file is returned and the jar is
        // not fetched again; the count stays at 1.
        assertEquals(first, ClientUpdater.ensureLatest(dir.toFile()));
        assertEquals(1, jarDownloads.get());

        server.stop(0);
        // With the server stopped, the kept jar is still returned.
        assertEquals(first, ClientUpdater.ensureLatest(dir.toFile()));
    }

    @Test
    void aChangedVersionDownloadsAgainAndAFailedDownloadKeepsTheOlderJar() throws Exception {
        // The kept version 6 differs from the served 7, but the jar URL now points at a path that
        // no context matches, so the download fails and the old one-byte jar is returned.
        Files.writeString(dir.resolve("client.version"), "6\n");
        Files.write(dir.resolve("Kronix.jar"), new byte[]{1});
        String jarUrl = System.getProperty("fenrobex.clientJarUrl");
        System.setProperty("fenrobex.clientJarUrl", jarUrl.replace("/Kronix.jar", "/missing/Kronix.jar"));
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(ClientUpdater.ensureLatest(dir.toFile()).toPath()));

        System.setProperty("fenrobex.clientJarUrl", jarUrl);
        // With the real URL restored, the version still differs and the served jar replaces the
        // old one.
        assertArrayEquals(jar, Files.readAllBytes(ClientUpdater.ensureLatest(dir.toFile()).toPath()));
    }

    @Test
    void noJarAndNoHostGivesNull() {
        server.stop(0);
        assertNull(ClientUpdater.ensureLatest(dir.toFile()));
    }

    @Test
    void clientClassesComeFromTheJarAndTheRestFromTheParent() throws Exception {
        Path jarFile = dir.resolve("client.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jarFile))) {
            for (String name : new String[]{"com/fenrobex/ClientConstants.class", "net/runelite/client/updater/ClientUpdater.class"}) {
                out.putNextEntry(new JarEntry(name));
                out.write(getClass().getClassLoader().getResourceAsStream(name).readAllBytes());
            }
        }
        try (ClientJarClassLoader loader = new ClientJarClassLoader(new URL[]{jarFile.toUri().toURL()}, getClass().getClassLoader())) {
            // ClientConstants is defined by the new loader, while ClientUpdater resolves to the
            // class already loaded by the parent.
            assertEquals(loader, loader.loadClass("com.fenrobex.ClientConstants").getClassLoader());
            assertEquals(ClientUpdater.class, loader.loadClass("net.runelite.client.updater.ClientUpdater"));
        }
    }
}
