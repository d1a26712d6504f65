package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.SimpleImage;
import com.fenrobex.cache.graphics.SpriteCache;
import com.fenrobex.cache.graphics.widget.Widget;

/**
 * Adds a toggle button to interfaces 5065 and 5715, which must already be in the widget cache.
 * This must therefore run after they are loaded.
 */
public class FriendListWidget extends Widget {

    public static void unpack() {
        int buttonX = -1; // Will be calculated dynamically
        int buttonY = 3;
        
        // Only 5065 is used to place the button, and both lists get the same position.
        Widget friendListInterface = Widget.cache[5065];
        if (friendListInterface != null) {
            // Get the Friend List text widget to find its width
            Widget titleWidget = null;
            // Child 1 of 5065 is taken as the title text.
            if (friendListInterface.children != null && friendListInterface.children.length > 1) {
                titleWidget = Widget.cache[friendListInterface.children[1]];
            }
            
            if (titleWidget != null && friendListInterface.child_x != null && friendListInterface.child_x.length > 1) {
                int titleX = friendListInterface.child_x[1];
                int titleWidth = titleWidget.width > 0 ? titleWidget.width : 78; // Use actual width or fallback
                // For example, a title at x 20 with the 78 px fallback width gives 108, which
                // becomes 138 after the +30 shift.
                buttonX = titleX + titleWidth + 10; // Add 10px padding after text
                
                // Keep button within reasonable bounds
                if (buttonX > 180) {
                    // Only values above 180 land here, and they end at 187 after the +30 shift. A
                    // value of exactly 180 skips this and ends at 210.
                    buttonX = 157; // Fallback position when text is too wide
                }
            } else {
                // Both fallback paths end at 170: 140 + 30 here, or 170 directly when 5065 is
                // absent.
                buttonX = 140; // Fallback position
            }
            
            // Push button slightly further to the right
            buttonX += 30;
        } else {
            buttonX = 170; // Default fallback
        }
        
        // Add toggle button to friend list (5065) that switches to ignore list
        addToggleButtonToInterface(5065, 24209, 1161, "Switch to ignore list", buttonX, buttonY);
        
        // Add toggle button to ignore list (5715) that switches to friend list
        addToggleButtonToInterface(5715, 24210, 1159, "Switch to friend list", buttonX, buttonY);
    }
    
    /**
     * Helper method to add a toggle button to a parent interface
     * @param parentId The parent interface ID to add the button to
     * @param toggleButtonId The ID for the toggle button
     * @param spriteId The sprite ID for the button
     * @param tooltip The tooltip text
     * @param x X position relative to parent
     * @param y Y position relative to parent
     */
    private static void addToggleButtonToInterface(int parentId, int toggleButtonId, int spriteId, 
                                                      String tooltip, int x, int y) {
        Widget parent = cache[parentId];
        // If the parent is missing, no widget is created and no child is added. The caller carries
        // on regardless.
        if (parent == null) {
            System.out.println("[DEBUG] FriendListWidget: Interface " + parentId + " not found in cache");
            return;
        }

        // Add the toggle button as a child to the parent interface
        parent.copyAndAddChildren(1); // Expand children array by 1 to add our new button

        // Create the toggle button widget
        Widget toggleButton = cache[toggleButtonId] = new Widget();
        toggleButton.id = toggleButtonId;
        toggleButton.parent = parentId;
        toggleButton.type = 9;
        toggleButton.optionType = 1;
        toggleButton.contentType = 9000;
        toggleButton.tooltip = tooltip;
        
        // Load the sprite for both enabled and disabled states
        SimpleImage sprite = SpriteCache.get(spriteId);
        // Both states use the same sprite, so toggling does not change the picture.
        toggleButton.disabledSprite = sprite;
        toggleButton.enabledSprite = sprite;
        toggleButton.invisible = false;
        toggleButton.opacity = 0;
        toggleButton.spriteOpacity = 255;
        toggleButton.toggled = false;
            
        // Set width and height based on sprite dimensions
        if (toggleButton.enabledSprite != null) {
            // Button size follows the sprite. A null sprite gives 23 by 23 instead.
            toggleButton.width = toggleButton.enabledSprite.width;
            toggleButton.height = toggleButton.enabledSprite.height;
        } else {
            // Default size if sprite is missing
            toggleButton.width = 23;
            toggleButton.height = 23;
        }

        // Add the button as a child to the parent interface at the specified position
        int childIndex = parent.children.length - 1; // The last child we just added
        // This writes into the last slot, which exists only because copyAndAddChildren(1) ran
        // first. Moving this earlier would target an existing child's slot.
        parent.child(childIndex, toggleButtonId, x, y);
        
    }
}
