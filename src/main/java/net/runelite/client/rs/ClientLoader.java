/*
 * Lazily creates the game client Component once and returns that same object on later calls. get
 * calls doLoad, which updates the splash screen and calls loadVanilla. loadVanilla reads a
 * reflected boolean flag to choose a class loader: one over the updater's downloaded jar, or this
 * class's own loader. It then instantiates the client class through its no-argument constructor. A
 * failed load is stored in place of the client, so each later get rethrows that failure instead of
 * retrying.
 */
package net.runelite.client.rs;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import net.runelite.client.ui.FatalErrorDialog;
import net.runelite.client.ui.SplashScreen;
import net.runelite.client.updater.ClientJarClassLoader;
import net.runelite.client.updater.ClientUpdater;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientLoader implements Supplier<Component> {
    private static final Logger log = LoggerFactory.getLogger(ClientLoader.class);

    /**
     * Holds either the loaded Component or the Throwable from a failed load, and stays null until
     * the first successful doLoad call.
     */
    private Object client;

    @Override
    public synchronized Component get() {
        // Because get is synchronized and checks for null here, concurrent first callers trigger
        // at most one load.
        if (client == null) {
            try {
                client = doLoad();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        // A stored failure is wrapped and thrown again on every call.
        if (client instanceof Throwable) {
            throw new RuntimeException((Throwable) client);
        }

        return (Component) client;
    }

    private static Component loadVanilla() throws
            IOException,
            ClassNotFoundException,
            InstantiationException,
            IllegalAccessException {
        ClassLoader parent = ClientLoader.class.getClassLoader();
        boolean useJarUpdater = isUseJarUpdater();
        ClassLoader effectiveClassLoader;

        if (useJarUpdater) {
            File clientJar = ClientUpdater.ensureLatest();
            if (clientJar != null && clientJar.exists()) {
                URL jarUrl = clientJar.toURI().toURL();
                URLClassLoader urlClassLoader = new ClientJarClassLoader(new URL[]{jarUrl}, parent);
                // Setting the thread's context loader lets code on this thread that resolves
                // classes or resources through it find them in the jar.
                Thread.currentThread().setContextClassLoader(urlClassLoader);
                effectiveClassLoader = urlClassLoader;
            } else {
                // When there is no usable jar, this falls back to the current loader; if that
                // loader lacks the client class, forName throws and doLoad reports the error.
                effectiveClassLoader = parent;
            }
        } else {
            log.info("Development mode: Loading client directly from classpath");
            effectiveClassLoader = parent;
        }

        Class<?> clientClass = Class.forName("com.fenrobex.Client", true, effectiveClassLoader);
        return loadFromClass(clientClass);
    }

    private static boolean isUseJarUpdater() {
        try {
            Class<?> clientConstantsClass = Class.forName("com.fenrobex.ClientConstants");
            Field useJarUpdaterField = clientConstantsClass.getField("useJarUpdater");
            return useJarUpdaterField.getBoolean(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            log.warn("Could not access ClientConstants.useJarUpdater, defaulting to jar updater mode", e);
            // A missing class or field enables the jar updater, so only an explicit false value
            // selects classpath loading.
            return true;
        }
    }

    private static Component loadFromClass(Class<?> clientClass) throws IllegalAccessException, InstantiationException {
        return (Component) clientClass.newInstance();
    }

    private Object doLoad() throws InstantiationException {
        try {
            // These splash values sit just above the 0.45 the updater reaches, so the progress bar
            // keeps moving forward.
            SplashScreen.stage(.465, "Starting", "Starting Kronix");

            Component rs = loadVanilla();

            SplashScreen.stage(.50, null, "Starting core classes");

            return rs;
        } catch (IOException | ClassNotFoundException | InstantiationException | IllegalAccessException | SecurityException e) {
            log.error("Error loading RS!", e);
            // The dialog is queued on the Swing event thread, and the exception is returned rather
            // than thrown so that get can store it.
            SwingUtilities.invokeLater(() -> FatalErrorDialog.showNetErrorWindow("loading the client", e));
            return e;
        }
    }
}
