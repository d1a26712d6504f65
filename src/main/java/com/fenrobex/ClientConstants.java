package com.fenrobex;

/**
 * Start-up switches read by the launcher.
 */
public class ClientConstants {

    /**
     * True: the launcher keeps the client jar current and loads the client from it. False
     * (development): the client is loaded from the launcher's own class path. Set with
     * -Dfenrobex.useJarUpdater=false.
     */
    public static final boolean useJarUpdater = Boolean.parseBoolean(System.getProperty("fenrobex.useJarUpdater", "true"));
}
