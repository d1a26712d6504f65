/*
 * Routes AWT wheel events for the game canvas. While the dev console is open it gets each event.
 * Otherwise the rotation is stored for useRotation to drain, and handleInterfaceScrolling tries a
 * sidebar tab and an open main interface. Only when no main interface scrolled does the wheel
 * scroll the chat box under the pointer or, when logged in, zoom the camera.
 */
package com.fenrobex.engine.impl;

import com.fenrobex.Client;
import com.fenrobex.cache.graphics.widget.Widget;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import net.runelite.rs.api.RSMouseWheelHandler;

public class MouseWheelHandler implements MouseWheel, MouseWheelListener, RSMouseWheelHandler {
    /**
     * Holds only the latest rotation, overwritten rather than summed, and is read and written
     * under this object's lock.
     */
    int mouseWheelRotation;
    public static boolean mouseWheelDown;
    public static int mouseWheelX;
    public static int mouseWheelY;

    public MouseWheelHandler() {
        this.mouseWheelRotation = 0;
    }

    /**
     * Returns the stored rotation and zeroes it in the same locked step, so later calls give 0
     * until a new event arrives.
     */
    @Override
    public synchronized int useRotation() {
        int rotation = this.mouseWheelRotation;
        this.mouseWheelRotation = 0;
        return rotation;
    }

    public void addTo(Component component) {
        component.addMouseWheelListener(this);
    }

    public void removeFrom(Component component) {
        component.removeMouseWheelListener(this);
    }

    public boolean canZoom = true;

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        int rotation = e.getWheelRotation();

        // An open console takes the wheel alone: nothing is stored, scrolled or zoomed.
        if (Client.instance.devConsole.getConsoleOpen()) {
            Client.instance.devConsole.handleWheel(rotation);
        } else {
            synchronized (this) {
                this.mouseWheelRotation = rotation;
            }

            // A tab scroll does not stop this path, since only a main interface scroll returns
            // true.
            if (!handleInterfaceScrolling(e)) {
                // Chat hit box: x strictly between 0 and 512, y strictly between 165 and 25 pixels
                // above the canvas bottom.
                if (MouseHandler.mouseX > 0 && MouseHandler.mouseX < 512 && MouseHandler.mouseY > Client.canvasHeight - 165 && MouseHandler.mouseY < Client.canvasHeight - 25) {
                    int scrollPos = Client.chatScrollAmount;
                    // Each notch moves 30 pixels, and a positive rotation lowers the amount; e.g.
                    // 60 with rotation 1 becomes 30. It is then clamped to 0 and to
                    // chatScrollHeight - 110, with the upper bound applied last.
                    scrollPos -= rotation * 30;
                    if (scrollPos < 0) {
                        scrollPos = 0;
                    }
                    if (scrollPos > Client.chatScrollHeight - 110) {
                        scrollPos = Client.chatScrollHeight - 110;
                    }
                    if (Client.chatScrollAmount != scrollPos) {
                        Client.chatScrollAmount = scrollPos;
                        Client.update_chat_producer = true;
                    }
                } else if (Client.loggedIn) {
                    // Rewritten on every event that reaches here: true only for privilege 5 with
                    // shift held.
                    if (Client.instance.getMyPrivilege() == 5 && Client.isShiftPressed) {
                        MouseHandler.shiftTeleport = true;
                    } else {
                        MouseHandler.shiftTeleport = false;
                    }
                    // Zoom works only over the game view: x below 512 in fixed mode, or left of
                    // the last 200 canvas pixels when resized.
                    boolean zoom = !Client.instance.isResized() ? MouseHandler.mouseX < 512 : MouseHandler.mouseX < Client.canvasWidth - 200;
                    if (zoom && Client.widget_overlay_id == -1 && !Client.instance.isMenuOpen()) {
                        int zoomValue = Client.cameraZoom;
                        // Any upward rotation raises cameraZoom by 45 and any downward one lowers it
                        // by 45; a rotation of 0 leaves it.
                        if (e.getWheelRotation() > 0) {
                            zoomValue -= 45;
                        } else if (e.getWheelRotation() < 0) {
                            zoomValue += 45;
                        }
                        // Each zoom step is saved to settings at once.
                        Client.setZoom(zoomValue);
                        Client.instance.setting.save();
                    }
                }
            }
        }
    }

    /**
     * Finds the screen origins of the current sidebar tab and of any main overlay, then hit-tests
     * their scrollable children. The tab is tried only when there is no overlay, and the result
     * reflects only the overlay, so it is false whenever none is shown.
     */
    public boolean handleInterfaceScrolling(MouseWheelEvent event) {
        int rotation = event.getWheelRotation();
        int tabInterfaceID = Client.tabInterfaceIDs[Client.sidebarId];
        if (tabInterfaceID != -1 && Client.widget_overlay_id == -1) {
            int offsetX;
            int offsetY;
            if (!Client.instance.isResized()) {
                // Fixed layout puts the tab origin at (547, 205).
                int xOffset = 522 - 6;
                int yOffset = 168;
                offsetX = 31 + xOffset;
                offsetY = 37 + yOffset;
            } else if (Client.instance.settings[297] == 1) {
                offsetX = Client.canvasWidth - 197;
                offsetY = Client.canvasWidth >= 1000 ? Client.canvasHeight - 303 : Client.canvasHeight - 340;
            } else {
                offsetX = Client.canvasWidth - 215;
                offsetY = Client.canvasHeight - 299;
            }
            handleTabInterfaceScrolling(Widget.get(tabInterfaceID), rotation, offsetX, offsetY);
        }

        if (Client.widget_overlay_id != -1) {
            // Fixed mode places the overlay at (4, 4); resized centres it, e.g. a 1000 by 700
            // canvas gives (144, 120).
            int offsetX = !Client.instance.isResized() ? 4 : Client.canvasWidth / 2 - 356;
            int offsetY = !Client.instance.isResized() ? 4 : Client.canvasHeight / 2 - 230;
            return  handleMainInterfaceScrolling(Client.widget_overlay_id, offsetX, offsetY, rotation);
        }
        return false;
    }

    /**
     * Recurses depth-first, adding child offsets to the parent's origin. At each level it can
     * scroll only the first child with a positive scrollMax, and only if the pointer is inside it.
     * With no such child, width and height stay 0, so the hit test fails and tab.children is never
     * read, even for a null tab.
     */
    private void handleTabInterfaceScrolling(Widget tab, int rotation, int offsetX, int offsetY) {
        int positionX = 0, positionY = 0, width = 0, height = 0, childID = 0;
        if (tab != null && tab.children != null) {
            for (int index = 0; index < tab.children.length; index++) {
                Widget child = Widget.cache[tab.children[index]];
                handleTabInterfaceScrolling(child, rotation, offsetX + tab.child_x[index], offsetY + tab.child_y[index]);
                if (child != null && child.scrollMax > 0) {
                    childID = index;
                    positionX = tab.child_x[index];
                    positionY = tab.child_y[index];
                    width = child.width + 16;
                    height = child.height;
                    break;
                }
            }
        }

        if (MouseHandler.mouseX > offsetX + positionX && MouseHandler.mouseY > offsetY + positionY && MouseHandler.mouseX < offsetX + positionX + width && MouseHandler.mouseY < offsetY + positionY + height) {
            Widget rsInterface = Widget.cache[tab.children[childID]];
            // Same 30-per-notch step as chat, clamped to 0..scrollMax - height with the upper
            // bound last; e.g. 240 plus 30 with scrollMax 400 and height 150 is capped at 250.
            rsInterface.scrollPosition += rotation * 30;
            if (rsInterface.scrollPosition < 0) {
                rsInterface.scrollPosition = 0;
            }
            if (rsInterface.scrollPosition > rsInterface.scrollMax - rsInterface.height) {
                rsInterface.scrollPosition = rsInterface.scrollMax - rsInterface.height;
            }
            Client.update_chat_producer = true;
            return;
        }
    }

    /**
     * True when this widget's children, or the children of a nested container, scrolled.
     */
    private boolean handleMainInterfaceScrolling(int interfaceId, int offsetX, int offsetY, int rotation) {
        // Checks each child's descendants before the child itself, so the innermost scrollable
        // under the pointer wins, and the search stops at the first scroll. Any exception, such as
        // from a missing cache entry, gives false.
        try {
            Widget rsi = Widget.cache[interfaceId];
            if (rsi.children != null) {
                for (int index = 0; index < rsi.children.length; index++) {
                    Widget child = Widget.cache[rsi.children[index]];
                    if (child != null) {
                        int childX = offsetX + rsi.child_x[index];
                        int childY = offsetY + rsi.child_y[index];
                        if (handleMainInterfaceScrolling(rsi.children[index], childX, childY, rotation)) {
                            return true;
                        }
                        // Strict bounds: the widget's area plus 16 pixels to the right, edges
                        // excluded.
                        if (child.scrollMax > 0 && MouseHandler.mouseX > childX && MouseHandler.mouseY > childY && MouseHandler.mouseX < childX + child.width + 16 && MouseHandler.mouseY < childY + child.height) {
                            child.scrollPosition += rotation * 30;
                            if (child.scrollPosition < 0) {
                                child.scrollPosition = 0;
                            }
                            if (child.scrollPosition > child.scrollMax - child.height) {
                                child.scrollPosition = child.scrollMax - child.height;
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

}
