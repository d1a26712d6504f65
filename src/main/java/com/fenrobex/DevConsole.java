package com.fenrobex;

import com.fenrobex.draw.Rasterizer2D;

import java.util.ArrayList;
import java.util.List;

/**
 * The developer console over the game view: a key opens and closes it, typed lines are echoed
 * into its output and sent to the server as commands, and the wheel scrolls the output.
 */
public class DevConsole {
    private static final int HEIGHT = 200;
    private static final int LINE_HEIGHT = 14;
    private static final int VISIBLE_LINES = (HEIGHT - 26) / LINE_HEIGHT;

    private final List<String> output = new ArrayList<>();
    private final StringBuilder input = new StringBuilder();
    private boolean open;
    private int scroll;

    public boolean getConsoleOpen() {
        return open;
    }

    public void toggle() {
        open = !open;
    }

    /** Scrolls the output: up (towards older lines) for a negative rotation. */
    public void handleWheel(int rotation) {
        scroll = Math.max(0, Math.min(Math.max(0, output.size() - VISIBLE_LINES), scroll - rotation * 3));
    }

    public void print(String line) {
        output.add(line);
        scroll = 0;
    }

    /**
     * Takes a typed character: Enter echoes the line and returns it as a command to send,
     * backspace removes a character. Returns null while the line is not finished.
     */
    public String type(char character) {
        if (character == '\n' || character == '\r') {
            String command = input.toString().trim();
            input.setLength(0);
            if (command.isEmpty()) {
                return null;
            }
            print("--> " + command);
            return command;
        }
        if (character == '\b') {
            if (input.length() > 0) {
                input.setLength(input.length() - 1);
            }
        } else if (character >= ' ' && character < 127 && input.length() < 80) {
            input.append(character);
        }
        return null;
    }

    public void draw(int width) {
        Rasterizer2D.setDrawingArea(0, 0, width, HEIGHT);
        Rasterizer2D.draw_filled_rect(0, 0, width, HEIGHT, 0x0B0B0B, 200);
        Rasterizer2D.draw_horizontal_line(0, HEIGHT - 20, width, 0xFF981F);
        int last = output.size() - 1 - scroll;
        for (int line = 0; line < VISIBLE_LINES && last - line >= 0; line++) {
            Client.smallFont.draw(output.get(last - line), 6, HEIGHT - 26 - line * LINE_HEIGHT, 0xFFFFFF, -1);
        }
        Client.smallFont.draw("> " + input + ((Client.tick / 20) % 2 == 0 ? "|" : ""), 6, HEIGHT - 6, 0xFF981F, -1);
    }
}
