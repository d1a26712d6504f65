package com.fenrobex;

import com.fenrobex.sign.SignLink;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Properties;

/**
 * The player's client settings, kept in settings.properties in the cache directory: the camera
 * zoom, how many cycles an item must be dragged before it moves, and the resized and stretched
 * modes.
 */
public class Settings {
    public int zoom = 600;
    public int drag_item_value = 5;
    public boolean resized;
    public boolean stretched;

    private static File file() {
        return new File(SignLink.getCacheDirectory(), "settings.properties");
    }

    /** The saved settings, or the defaults where none are saved or they cannot be read. */
    public static Settings load() {
        Settings settings = new Settings();
        Properties saved = new Properties();
        try (Reader reader = Files.newBufferedReader(file().toPath())) {
            saved.load(reader);
            settings.zoom = Integer.parseInt(saved.getProperty("zoom", "600"));
            settings.drag_item_value = Integer.parseInt(saved.getProperty("drag_item_value", "5"));
            settings.resized = Boolean.parseBoolean(saved.getProperty("resized"));
            settings.stretched = Boolean.parseBoolean(saved.getProperty("stretched"));
        } catch (IOException | NumberFormatException e) {
            // no saved settings yet, or unreadable ones: the defaults stand
        }
        return settings;
    }

    public void save() {
        Properties saved = new Properties();
        saved.setProperty("zoom", String.valueOf(zoom));
        saved.setProperty("drag_item_value", String.valueOf(drag_item_value));
        saved.setProperty("resized", String.valueOf(resized));
        saved.setProperty("stretched", String.valueOf(stretched));
        file().getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file().toPath())) {
            saved.store(writer, "Client settings");
        } catch (IOException e) {
            System.err.println("Cannot save settings: " + e.getMessage());
        }
    }
}
