/*
 * Tests that LauncherConfig reads a cache download link and version from JSON fetched over HTTP. A
 * JDK HttpServer is started on the loopback before each test and stopped after it. The server
 * offers two fixed bodies, a complete one and one without "cacheVersion". Each test builds a
 * config from one of the two URLs, and for the incomplete body it checks the exception message.
 */
package com.fenrobex;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LauncherConfigTest {

    private HttpServer server;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the system pick a free port, and url() reads the chosen port back, so tests
        // never depend on a fixed port being open.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/config.json", "{\n \"cacheZipUrl\": \"http://127.0.0.1/cache.zip\",\n \"cacheVersion\": 21\n}");
        serve("/broken.json", "{\"cacheZipUrl\": \"http://127.0.0.1/cache.zip\"}");
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    private void serve(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count of the body, which is what gets written.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    void readsTheLinkAndVersion() throws Exception {
        LauncherConfig config = new LauncherConfig(url("/config.json"));
        assertEquals("http://127.0.0.1/cache.zip", config.getCacheZipUrl());
        assertEquals(21, config.getCacheVersion());
    }

    @Test
    void missingVersionFailsWithItsMessage() {
        // Exception.class accepts any exception type, so only the message is pinned down.
        Exception e = assertThrows(Exception.class, () -> new LauncherConfig(url("/broken.json")));
        assertEquals("Missing 'cacheVersion' in configuration", e.getMessage());
    }
}
