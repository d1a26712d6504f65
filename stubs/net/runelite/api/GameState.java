// Stand-in for the launcher host's game states that the project's plugins name.
package net.runelite.api;

public enum GameState {
    LOGIN_SCREEN,
    LOGIN_SCREEN_AUTHENTICATOR,
    LOGGING_IN,
    LOGGED_IN,
    CONNECTION_LOST,
    HOPPING
}
