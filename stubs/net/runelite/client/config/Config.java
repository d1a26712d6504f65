// Stand-in for the launcher host's base type of plugin settings.
package net.runelite.client.config;

public interface Config {
}
