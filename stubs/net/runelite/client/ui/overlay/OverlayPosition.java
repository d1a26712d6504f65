// Stand-in for the launcher host's overlay anchors that the project names.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    TOP_LEFT
}
