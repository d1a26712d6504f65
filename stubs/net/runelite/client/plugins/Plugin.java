// Stand-in for the launcher host's plugin base: the host calls startUp when it enables a plugin and shutDown when it stops it.
package net.runelite.client.plugins;

public abstract class Plugin {
    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }
}
