// Stand-in for the launcher host: its directories, and a main that does the host's part for the game client
// (splash stages, loading the client through ClientLoader, showing it in a window).
package net.runelite.client;

import java.awt.Component;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.runelite.client.rs.ClientLoader;
import net.runelite.client.ui.SplashScreen;

public final class RuneLite {
    public static final File RUNELITE_DIR = new File(System.getProperty("user.home"), ".runelite");
    public static final File CACHE_DIR = new File(RUNELITE_DIR, "cache");

    private RuneLite() {
    }

    public static void main(String[] args) throws Exception {
        SplashScreen.stage(0, null, "Starting the launcher");
        Component client = new ClientLoader().get();
        SplashScreen.stage(1, null, "Showing " + client.getClass().getName()
                + " (loaded by " + client.getClass().getClassLoader().getClass().getSimpleName() + ")");
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("Kronix");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(client);
            frame.pack();
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
