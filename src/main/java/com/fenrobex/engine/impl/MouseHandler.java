package com.fenrobex.engine.impl;

import com.fenrobex.engine.GameEngine;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse over the game canvas, in frame coordinates (a stretched canvas is scaled back).
 * Clicks are queued for the game loop: clickX/clickY/clickButton hold the last one until the
 * loop takes it (clickButton 1 left, 2 right, 0 none).
 */
public class MouseHandler extends MouseAdapter {
    public static int mouseX = -1;
    public static int mouseY = -1;
    /** Set while an owner holds shift outside the chat box, so a click teleports. */
    public static boolean shiftTeleport;
    public static volatile int clickButton;
    public static volatile int clickX;
    public static volatile int clickY;

    private final GameEngine engine;

    public MouseHandler(GameEngine engine) {
        this.engine = engine;
    }

    private int frameX(MouseEvent e) {
        return engine.isStretchedEnabled() ? e.getX() * GameEngine.canvasWidth / Math.max(1, e.getComponent().getWidth()) : e.getX();
    }

    private int frameY(MouseEvent e) {
        return engine.isStretchedEnabled() ? e.getY() * GameEngine.canvasHeight / Math.max(1, e.getComponent().getHeight()) : e.getY();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        mouseX = frameX(e);
        mouseY = frameY(e);
        clickX = mouseX;
        clickY = mouseY;
        clickButton = e.isMetaDown() || e.getButton() == MouseEvent.BUTTON3 ? 2 : 1;
        engine.requestCanvasFocus();
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        mouseX = frameX(e);
        mouseY = frameY(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        mouseMoved(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        mouseX = -1;
        mouseY = -1;
    }
}
