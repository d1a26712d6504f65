// Stand-in for the launcher host's fatal error window: prints the error instead of showing it.
package net.runelite.client.ui;

public final class FatalErrorDialog {
    private FatalErrorDialog() {
    }

    public static void showNetErrorWindow(String action, Throwable error) {
        System.err.println("[fatal] error while " + action + ": " + error);
    }
}
