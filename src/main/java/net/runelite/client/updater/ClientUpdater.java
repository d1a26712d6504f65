/*
 * Keeps a cached client jar current by comparing a one-line version string fetched over HTTP with
 * a version file stored beside the jar. When the versions differ or the jar is missing, it
 * downloads the jar and then records the new version. Each call to ensureLatest builds a fresh
 * instance bound to one directory, so the only state carried between runs is the files on disk.
 * Splash progress stays between 0.20 and 0.45, and on failure an existing jar is reused; with no
 * jar, an error dialog is shown and null is returned.
 */
package net.runelite.client.updater;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Objects;

import javax.swing.JOptionPane;

import net.runelite.client.RuneLite;
import net.runelite.client.ui.SplashScreen;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for ensuring the latest game client jar is available locally.
 * The updater downloads the jar from a remote host if the version changes.
 */
public final class ClientUpdater {
	private static final Logger log = LoggerFactory.getLogger(ClientUpdater.class);

	// Defaults of the settings fenrobex.clientVersionUrl and fenrobex.clientJarUrl.
	private static final String VERSION_URL = "https://downloads.example/ClientVersion.txt";
	private static final String CLIENT_JAR_URL = "https://downloads.example/Kronix.jar";

	/**
	 * Both names are resolved inside cacheDirectory: the version file holds the version of the jar
	 * last installed there.
	 */
	private static final String LOCAL_VERSION_FILE = "client.version";
	private static final String LOCAL_JAR_FILE = "Kronix.jar";

	private final File cacheDirectory;

	private ClientUpdater(File cacheDirectory) {
		this.cacheDirectory = Objects.requireNonNull(cacheDirectory, "cacheDirectory");
	}

	public static File ensureLatest() {
		return ensureLatest(RuneLite.CACHE_DIR);
	}

	public static File ensureLatest(File targetDirectory) {
		return new ClientUpdater(targetDirectory).ensureLatestInternal();
	}

	/**
	 * Decision order: an unknown remote version reuses the existing jar or fails; a matching
	 * version with the jar present reuses it; otherwise the jar is downloaded. For example, local
	 * "5" and remote "6" leads to a download, while "6" and "6" does not. Every exception,
	 * including the IOException thrown for a missing jar, ends up in the catch block.
	 */
	private File ensureLatestInternal() {
		try {
			ensureCacheDirectory();

			updateSplash(0.20, "Checking for updates", "Contacting update server", null);

			String remoteVersion = fetchRemoteVersion();
			Path jarPath = cacheDirectory.toPath().resolve(LOCAL_JAR_FILE);

			if (remoteVersion == null) {
				log.warn("Could not determine remote client version.");
				updateSplash(0.20, "Checking for updates", "Unable to reach update server", null);
				if (!Files.exists(jarPath)) {
					throw new IOException("Client jar missing and remote version unknown.");
				}
				updateSplash(0.40, "Checking for updates", "Using existing client", null);
				return jarPath.toFile();
			}

			String localVersion = readLocalVersion();
			// A missing version file gives a null local version, which never equals the non-null
			// remote one, so a first run always downloads; a matching version file with no jar
			// also downloads.
			if (remoteVersion.equals(localVersion) && Files.exists(jarPath)) {
				log.info("Local client jar is up to date (version {}).", remoteVersion);
				updateSplash(0.40, "Checking for updates", "Client is up to date", null);
				return jarPath.toFile();
			}

			log.info("Updating client jar from version {} to {}.", localVersion, remoteVersion);

			updateSplash(0.25, "Updating Kronix", "Downloading client", null);
			downloadJar(jarPath);

			updateSplash(0.42, "Updating Kronix", "Applying update", null);
			// The version is written only after downloadJar has moved the jar into place, so an
			// interrupted download leaves the old version recorded and the next run tries again.
			writeLocalVersion(remoteVersion);
			updateSplash(0.45, "Updating Kronix", "Update complete", null);

			return jarPath.toFile();
		} catch (Exception ex) {
			log.error("Failed to update client jar.", ex);
			updateSplash(0.20, "Checking for updates", "Update failed", null);
			// The download replaces the jar only once complete, so an older jar is still usable.
			Path jarPath = cacheDirectory.toPath().resolve(LOCAL_JAR_FILE);
			// This returns null only when no jar exists at all.
			if (Files.exists(jarPath)) {
				updateSplash(0.40, "Checking for updates", "Using existing client", null);
				return jarPath.toFile();
			}
			showErrorDialog("Failed to update client. " + ex.getMessage());
			return null;
		}
	}

	private void ensureCacheDirectory() throws IOException {
		// A failed mkdirs raises an IOException, which ensureLatestInternal turns into the
		// fallback path.
		if (!cacheDirectory.exists()) {
			if (!cacheDirectory.mkdirs()) {
				throw new IOException("Unable to create cache directory: " + cacheDirectory.getAbsolutePath());
			}
		}
	}

	private String fetchRemoteVersion() {
		HttpURLConnection connection = null;
		try {
			// A system property can override the default URL. Short five-second timeouts keep
			// startup from stalling when the server is unreachable.
			connection = (HttpURLConnection) new URL(System.getProperty("fenrobex.clientVersionUrl", VERSION_URL)).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestMethod("GET");

			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
				String line = reader.readLine();
				// Only the first line counts. An empty response gives null, which callers treat as
				// an unknown version.
				return line != null ? line.trim() : null;
			}
		} catch (IOException ex) {
			log.warn("Failed to fetch remote client version.", ex);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private String readLocalVersion() {
		Path versionPath = cacheDirectory.toPath().resolve(LOCAL_VERSION_FILE);
		if (!Files.exists(versionPath)) {
			return null;
		}

		try {
			// Trimming removes the newline that writeLocalVersion appends, so the equality check
			// with the trimmed remote version still holds.
			return new String(Files.readAllBytes(versionPath), StandardCharsets.UTF_8).trim();
		} catch (IOException ex) {
			log.warn("Unable to read local client version file.", ex);
			return null;
		}
	}

	private void writeLocalVersion(String version) {
		Path versionPath = cacheDirectory.toPath().resolve(LOCAL_VERSION_FILE);
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(Files.newOutputStream(versionPath), StandardCharsets.UTF_8))) {
			writer.write(version);
			writer.newLine();
		} catch (IOException ex) {
			log.warn("Unable to write local client version file.", ex);
		}
	}

	private void downloadJar(Path destination) throws IOException {
		// The temporary file is created in the same directory as the destination, so the final
		// ATOMIC_MOVE stays on one file system.
		Path temporary = Files.createTempFile(cacheDirectory.toPath(), "kronix-client-", ".jar");

		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(System.getProperty("fenrobex.clientJarUrl", CLIENT_JAR_URL)).openConnection();
			connection.setConnectTimeout(25000);
			connection.setReadTimeout(25000);
			connection.setRequestMethod("GET");

			long contentLength = connection.getContentLengthLong();
			// When the server sends no length, getContentLengthLong returns -1, and progress is
			// scaled against an assumed 30 MiB instead. For example, 15 MiB read gives a ratio of
			// 0.5 and an overall value of 0.25 + 0.5 × 0.15 = 0.325. The ratio is capped at 1, so
			// the bar never passes 0.40.
			long displayedTotal = contentLength > 0 ? contentLength : 30L * 1024L * 1024L;
			updateSplash(0.25, "Updating Kronix", "Downloading client", formatProgress(0, contentLength));

			try (InputStream in = new BufferedInputStream(connection.getInputStream());
			     OutputStream out = Files.newOutputStream(temporary, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
				byte[] buffer = new byte[16384];
				long totalRead = 0;
				int read;

				long lastUiUpdate = System.nanoTime();
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					totalRead += read;

					long now = System.nanoTime();
					// Splash updates are throttled to at most one per 75 ms (75,000,000 ns) so
					// that redrawing does not slow the copy loop.
					if (now - lastUiUpdate > 75_000_000L) {
						double ratio = Math.min((double) totalRead / displayedTotal, 1.0);
						double overall = 0.25 + ratio * 0.15;
						updateSplash(overall, "Updating Kronix", "Downloading client", formatProgress(totalRead, contentLength));
						lastUiUpdate = now;
					}
				}
				updateSplash(0.40, "Updating Kronix", "Download complete", formatProgress(totalRead, contentLength));
			}

			// The old jar is replaced only after the whole stream is written. If the move fails,
			// the IOException propagates and the previous jar remains in place.
			Files.move(temporary, destination, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			// After a successful move the temporary file no longer exists, so this only removes a
			// partial download left by a failure.
			if (Files.exists(temporary) && !temporary.equals(destination)) {
				try {
					Files.deleteIfExists(temporary);
				} catch (IOException ignored) {
					// best effort cleanup
				}
			}
		}
	}

	/**
	 * For example, 5 MiB done of 20 MiB gives "5.0 / 20.0 MiB", while an unknown total of -1 gives
	 * just "5.0 MiB". The decimal separator follows the default locale.
	 */
	private String formatProgress(long done, long total) {
		double doneMiB = bytesToMiB(done);
		if (total > 0) {
			return String.format("%.1f / %.1f MiB", doneMiB, bytesToMiB(total));
		}
		return String.format("%.1f MiB", doneMiB);
	}

	private double bytesToMiB(long bytes) {
		return bytes / (1024.0 * 1024.0);
	}

	/**
	 * It catches Throwable, so even errors raised by the splash screen, such as class-loading
	 * errors, never abort the update.
	 */
	private void updateSplash(double overall, String action, String subAction, String progressText) {
		try {
			SplashScreen.stage(overall, action, subAction, progressText);
		} catch (Throwable ignored) {
			// Splash screen is cosmetic; ignore failures.
		}
	}

	private void showErrorDialog(String message) {
		try {
			JOptionPane.showMessageDialog(null, message, "Update Error", JOptionPane.ERROR_MESSAGE);
		} catch (RuntimeException ignored) {
			// Ignore if UI cannot be created (e.g. headless).
		}
	}
}
