// Stand-in for the launcher host's splash screen: prints each start-up stage instead of drawing it.
package net.runelite.client.ui;

public final class SplashScreen {
    private SplashScreen() {
    }

    public static void stage(double overallProgress, String actionText, String subActionText) {
        stage(overallProgress, actionText, subActionText, null);
    }

    public static void stage(double overallProgress, String actionText, String subActionText, String progressText) {
        System.out.printf("[splash] %3.0f%% %s%s%s%n", overallProgress * 100,
                actionText == null ? "" : actionText + ": ", subActionText,
                progressText == null ? "" : " (" + progressText + ")");
    }
}
