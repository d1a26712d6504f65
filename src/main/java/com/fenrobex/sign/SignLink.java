package com.fenrobex.sign;

import java.io.File;

/**
 * Owns the client's cache directory, under the user's home.
 */
public class SignLink {

    /**
     * The cache directory, without a trailing separator. It follows user.home as it is when
     * asked.
     */
    public static String getCacheDirectory() {
        return new File(System.getProperty("user.home"), ".kronix").getPath();
    }
}
