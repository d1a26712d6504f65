/*
 * Fills a cache folder with Nex's voice sounds by fetching a zip over HTTP and unpacking it there,
 * but only while that folder is missing or empty. ensureDownloaded gets the folder from SignLink
 * and reads the address from a system property, falling back to the configured constant. It then
 * streams each zip entry straight to a file and shows progress through the client's loading text
 * when a client is given. Any IOException stops the install with a message on standard error and
 * is never rethrown.
 */
package com.fenrobex.nex_voice_sounds;

import com.fenrobex.Client;
import com.fenrobex.Configuration;
import com.fenrobex.sign.SignLink;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Nex's voice lines live in nex_voice_sounds in the cache directory. They are downloaded once,
 * as a zip from Configuration.NEX_VOICE_SOUNDS_URL (setting fenrobex.nexVoiceSoundsUrl), when the
 * folder holds no sound yet.
 */
public class NexVoiceSoundManager {

    public static Path getNexVoicesCacheDir() {
        return Paths.get(SignLink.getCacheDirectory(), "nex_voice_sounds");
    }

    /**
     * Downloads and unpacks the voice lines unless the folder already holds some. A failure is
     * logged and start-up goes on without them.
     */
    public static void ensureDownloaded(Client client) {
        Path directory = getNexVoicesCacheDir();
        try {
            if (Files.isDirectory(directory)) {
                try (var files = Files.list(directory)) {
                    // One entry of any kind counts as installed, so nothing is fetched; the try
                    // block closes the listing stream.
                    if (files.findAny().isPresent()) {
                        return;
                    }
                }
            }
            String address = System.getProperty("fenrobex.nexVoiceSoundsUrl", Configuration.NEX_VOICE_SOUNDS_URL);
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // Timeouts are in milliseconds; running out throws SocketTimeoutException, an
            // IOException, so it ends in the catch below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + address);
            }
            Files.createDirectories(directory);
            int unpacked = 0;
            try (ZipInputStream zip = new ZipInputStream(connection.getInputStream())) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    // normalize removes .. steps, so an entry such as ../x resolves outside the
                    // folder, fails startsWith and is skipped; directory entries are skipped
                    // because each file's parents are created before it is written.
                    Path target = directory.resolve(entry.getName()).normalize();
                    if (entry.isDirectory() || !target.startsWith(directory)) {
                        continue;
                    }
                    Files.createDirectories(target.getParent());
                    // Reads only the current entry's bytes from the zip stream and overwrites a
                    // file of the same name.
                    Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                    unpacked++;
                    if (client != null) {
                        client.drawLoadingText(100, "Installing Nex voices (" + unpacked + ")");
                    }
                }
            }
            System.out.println("Installed " + unpacked + " Nex voice sounds into " + directory);
        } catch (IOException e) {
            System.err.println("Nex voice sounds not installed: " + e.getMessage());
        }
    }
}
