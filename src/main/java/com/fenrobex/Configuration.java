package com.fenrobex;

/**
 * Contains client configuration.
 */
public class Configuration {

    // Launcher Configuration
    public static final boolean USE_DYNAMIC_CONFIG = false;
    public static final String LAUNCHER_CONFIG_URL = "https://config.example/launcher-config.json";

    // Default cache URL and version
    public static final String CACHE_LINK = "https://files.example/cache.zip";
    /**
     * Parsed when the class initialises, so a non-numeric string here fails class loading with a
     * NumberFormatException.
     */
    public static final int CACHE_VERSION = Integer.parseInt("18");

    // Nex Boss Voice Sounds
    public static final String NEX_VOICE_SOUNDS_URL = "https://files.example/nex_voice_sounds.zip";
}
