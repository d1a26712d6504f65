package com.fenrobex;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

/**
 * Manages launcher configuration by fetching settings from a JSON file
 * hosted on a web server. This allows for dynamic configuration of
 * cache links and versions. Uses Gson for JSON parsing.
 */
public class LauncherConfig {

    private static final Logger log = Logger.getLogger(LauncherConfig.class.getName());

    private String cacheZipUrl;
    private int cacheVersion;

    /**
     * Constructs a LauncherConfig instance by fetching configuration from the specified URL.
     *
     * @param configUrl the URL to fetch the JSON configuration from
     * @throws Exception if fetching or parsing fails, or required fields are missing
     */
    public LauncherConfig(String configUrl) throws Exception {
        log.info("Fetching launcher configuration from: " + configUrl);
        URL url = new URL(configUrl);
        URLConnection conn = url.openConnection();
        // Both timeouts are ten seconds; without them a stalled server could block the connect or
        // the read with no time limit.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks and lines are joined with nothing between them. JSON
                // treats newlines between tokens as insignificant whitespace, so this is harmless.
                json.append(line);
            }

            // Throws if the top-level JSON value is not an object, for example an array.
            JsonObject jsonObject = JsonParser.parseString(json.toString()).getAsJsonObject();

            if (!jsonObject.has("cacheZipUrl")) {
                throw new Exception("Missing 'cacheZipUrl' in configuration");
            }
            // has() is also true for a key set to JSON null. Then getAsString throws instead of
            // producing the "Missing" message.
            cacheZipUrl = jsonObject.get("cacheZipUrl").getAsString();

            if (!jsonObject.has("cacheVersion")) {
                throw new Exception("Missing 'cacheVersion' in configuration");
            }
            // Throws for a value that is not numeric. A fractional number is narrowed to an int.
            cacheVersion = jsonObject.get("cacheVersion").getAsInt();

            log.info("Launcher configuration loaded successfully: cacheUrl=" + cacheZipUrl + ", version=" + cacheVersion);
        }
    }

    /**
     * Gets the URL to download the cache ZIP file.
     *
     * @return the cache ZIP URL
     */
    public String getCacheZipUrl() {
        return cacheZipUrl;
    }

    /**
     * Gets the current cache version.
     *
     * @return the cache version number
     */
    public int getCacheVersion() {
        return cacheVersion;
    }
}
