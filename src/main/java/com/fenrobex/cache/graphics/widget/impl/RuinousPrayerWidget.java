package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.widget.Widget;

/**
 * Builds ruinous prayer tab 25407: 25 prayer slots in a 5 by 5 grid, one hover per slot, and the
 * prayer points display.
 */
public class RuinousPrayerWidget extends Widget {

    /**
     * Prayer index i uses config frame 720 + i, giving 720 to 744.
     */
    public static final int RUINOUS_PRAYER_CONFIG_BASE = 720;
    /**
     * The sprite, name and hover arrays must each hold at least this many entries in the same
     * prayer order, because index i reads all three.
     */
    public static final int RUINOUS_PRAYER_COUNT = 25;
    
    // Ruinous prayer book sprites
    private static final int GLOW_SPRITE = 1101; // Glow behind activated prayers
    
    // Position offsets
    private static final int SPRITE_OFFSET_X = 3;
    private static final int SPRITE_OFFSET_Y = 2;
    private static final int GLOW_OFFSET_X = 1;
    private static final int GLOW_OFFSET_Y = 0;
    private static final int SLOT_WIDTH = 37;
    private static final int SLOT_HEIGHT = 37;
    private static final int START_X = 4;
    private static final int START_Y = 10;
    /**
     * X steps through 4, 41, 78, 115 and 152. The next step, 189, exceeds 160 and wraps, which
     * gives 5 columns. Rows land at y 10, 47, 84, 121 and 158.
     */
    private static final int MAX_X = 160; // 5 columns
    private static final int TAB_WIDTH = 197;
    private static final int TAB_HEIGHT = 270;
    
    // Ruinous prayer sprite IDs mapping to config frames 720-744
    private static final int[][] RUINOUS_PRAYER_SPRITES = {
        // {depleted_off, enabled}
        {2045, 2021}, // Rejuvenation
        {2046, 2022}, // Ancient Strength
        {2047, 2023}, // Ancient Sight
        {2048, 2024}, // Ancient Will
        {2049, 2025}, // Ruinous Grace
        {2050, 2026}, // Dampen Magic
        {2051, 2027}, // Dampen Range
        {2052, 2028}, // Dampen Melee
        {2053, 2029}, // Trinitas
        {2054, 2030}, // Berserker
        {1850, 2044}, // Protect Item
        {2055, 2031}, // Purge
        {2056, 2032}, // Metabolise
        {2057, 2033}, // Decimate
        {2058, 2034}, // Annihilate
        {2059, 2035}, // Vaporise
        {2060, 2036}, // Rebuke
        {1851, 2037}, // Fumus' Vow
        {1852, 2038}, // Umbra's Vow
        {1853, 2039}, // Cruor's Vow
        {1854, 2040}, // Glacies's Vow
        {2189, 2041}, // Wrath
        {2188, 2042}, // Vindication
        {2043, 1472}, // Intensify
        {1216, 1236}  // Turmoil
    };
    
    // Ruinous prayer hover widget ID base
    private static final int RUINOUS_PRAYER_HOVER_BASE = 25458;
    
    // Position offsets to center hover on prayer sprites (if needed)
    private static final int HOVER_OFFSET_X = 0; // Adjust if hover is off-center
    private static final int HOVER_OFFSET_Y = 0; // Adjust if hover is off-center
    
    
    // Text display widget IDs
    private static final int RUINOUS_PRAYER_ICON_ID = 25484;
    /**
     * Buttons and sprites use 25408 to 25457 and hovers use 25458 to 25482, so these IDs come
     * after both. Raising RUINOUS_PRAYER_COUNT pushes the button range into the hover base.
     */
    private static final int RUINOUS_PRAYER_TEXT_ID = 25485;
    private static final int PRAYER_ICON_SPRITE = 1473;
    private static final int SIDEBAR_WIDTH = 185; // Prayer sidebar width
    private static final int PRAYER_POINTS_WIDTH = 50; // Width for prayer points text
    private static final int PRAYER_POINTS_CENTER_X = (SIDEBAR_WIDTH - PRAYER_POINTS_WIDTH) / 2; // Centered position
    /**
     * The icon is placed at y 239 and the text at y 241.
     */
    private static final int PRAYER_POINTS_Y = 234; // Y position for text display
    
    // Ruinous prayer names for hover text
    private static final String[] RUINOUS_PRAYER_NAMES = {
        "Rejuvenation", "Ancient Strength", "Ancient Sight", "Ancient Will",
        "Ruinous Grace", "Dampen Magic", "Dampen Range", "Dampen Melee",
        "Trinitas", "Berserker", "Protect Item", "Purge", "Metabolise",
        "Decimate", "Annihilate", "Vaporise", "Rebuke", "Fumus' Vow",
        "Umbra's Vow", "Cruor's Vow", "Glacies's Vow", "Wrath", "Vindication",
        "Intensify", "Turmoil"
    };
    
    // Ruinous prayer hover texts with levels and descriptions
    private static final String[] RUINOUS_PRAYER_HOVERS = {
        "Level 60<br>Rejuvenation<br>3x Restore rate for Hitpoints.",
        "Level 61<br>Ancient Strength<br>+20% Attack and Strength.", 
        "Level 62<br>Ancient Sight<br>+20% Ranged Attack<br>and Strength.", 
        "Level 63<br>Ancient Will<br>+20% Magic Attack and<br>+3% Magic Damage.",
        "Level 66<br>Ruinous Grace<br>2 Prayer points are drained<br>in place of run energy<br>whilst running.", 
        "Level 67<br>Dampen Magic<br>100% protection from<br>magic attacks (40% in PvP).",
        "Level 69<br>Dampen Range<br>100% protection from<br>ranged attacks (40% in PvP).",
        "Level 71<br>Dampen Melee<br>100% protection from<br>melee attacks (40% in PvP).",
        "Level 72<br>Trinitas<br>Increases your Attack,<br>Strength, Ranged and Magic by<br>15%.",
        "Level 74<br>Berserker<br>Boosted combat stats<br>last 35% longer.",
        "Level 75<br>Protect Item<br>Keep one extra item upon death.",
        "Level 75<br>Purge<br>Reduces prayer points by<br>33% of damage dealt.",
        "Level 77<br>Metabolise<br>25 ticks after activation,<br>attack 1 tick earlier<br>after eating food.",
        "Level 82<br>Decimate<br>+25% Attack, +20% Strength",
        "Level 84<br>Annihilate<br>+16% Ranged Attack,<br>+15% Ranged Strength",
        "Level 86<br>Vaporise<br>+20% Magic Attack,<br>+2% Magic Damage",
        "Level 78<br>Rebuke<br>Increases recoil damage by 10%.",
        "Level 87<br>Fumus' Vow<br>Attacks that inflict poison<br>will deal poison damage<br>instantly.",
        "Level 88<br>Umbra's Vow<br>Attacks drain 5% of the<br>opponent's Defence, up to<br>15% of their base level.",
        "Level 89<br>Cruor's Vow<br>Heals 3 Hitpoints and<br>drains 3 Prayer points<br>upon killing a target.",
        "Level 90<br>Glacies's Vow<br>Attacks drain 5% of a<br>monster's Magic, up to<br>15% of their base level.",
        "Level 91<br>Wrath<br>Upon death, deals damage<br>up to 25% of your base<br>Prayer level in a 5x5 radius.",
        "Level 93<br>Vindication<br>Heals 25% of your base<br>Prayer level if you fall<br>below 10% health,<br>draining prayer.",
        "Level 95<br>Intensify<br>+33% accuracy in all<br>attack styles.",
        "Level 99<br>Turmoil<br>Increases your defence by 33%,<br>strength by 28%, and attack<br>by 25%. Magic & Range by 18%"
    };
    
    public static void unpack() {
        // Parent tab interface for ruinous prayers (separate ID, not part of regular prayers)
        Widget tab = addTabInterface(25407);
        tab.type = 0;
        // Set main container dimensions
        tab.width = TAB_WIDTH;
        tab.height = TAB_HEIGHT;
        
        // Create the 25 ruinous prayer slots (2 widgets each: button + sprite)
        for (int i = 0; i < RUINOUS_PRAYER_COUNT; i++) {
            // Even offsets are buttons. The sprite at buttonId + 1 is positioned in the layout
            // loop below.
            int buttonId = 25408 + (i * 2); // Button widget ID
            int configFrame = RUINOUS_PRAYER_CONFIG_BASE + i; // Config frame value (720-744)
            
            // Add ruinous prayer button
            addRuinousPrayer(
                25407, // parent tab
                buttonId, // button widget ID  
                configFrame, // config frame (720-744)
                RUINOUS_PRAYER_SPRITES[i][0], // disabled (depleted/off)
                RUINOUS_PRAYER_SPRITES[i][1], // enabled (activated/on)
                GLOW_SPRITE, // glow behind activated prayers
                1,
                0,
                RUINOUS_PRAYER_NAMES[i], // prayer name
                i == RUINOUS_PRAYER_COUNT - 1 // isLastPrayer (Turmoil is the 25th prayer, index 24)
            );
            
            // Add hover text for each ruinous prayer
            addRuinousPrayerHover(
                25407, // parent tab
                RUINOUS_PRAYER_HOVER_BASE + i, // hover widget ID 
                RUINOUS_PRAYER_HOVERS[i], // formatted hover text with line breaks
                HOVER_OFFSET_X,
                HOVER_OFFSET_Y
            );
        }
        
        // Add text display widgets before setting children count
        addPrayerPointsDisplay(25407, RUINOUS_PRAYER_ICON_ID, RUINOUS_PRAYER_TEXT_ID, PRAYER_ICON_SPRITE);
        
        // 25 buttons + 25 sprites + 25 hovers + 2 text widgets = 77 children
        int totalChildren = (RUINOUS_PRAYER_COUNT * 2) + RUINOUS_PRAYER_COUNT + 2; // buttons+sprites + hovers + text widgets
        // 77 = 25 * 2 + 25 + 2. The two loops and two calls below fill indices 0 to 76 in order,
        // with the icon and text at 75 and 76, so this count must change along with them.
        tab.totalChildren(totalChildren);
        
        int childIndex = 0;
        int x = START_X;
        int y = START_Y;
        
        // Position buttons first, then sprites on top
        for (int i = 0; i < RUINOUS_PRAYER_COUNT; i++) {
            int buttonId = 25408 + (i * 2);
            int spriteId = 25408 + (i * 2) + 1;
            
            // Position button first (bottom layer)
            tab.child(childIndex++, buttonId, x, y);
            // Position sprite second (top layer)
            tab.child(childIndex++, spriteId, x + SPRITE_OFFSET_X, y + SPRITE_OFFSET_Y);
            
            // Move to next position (5 columns x 5 rows)
            x += SLOT_WIDTH;
            if (x > MAX_X) {
                x = START_X;
                y += SLOT_HEIGHT;
            }
        }
        
        // Position hovers after the buttons and sprites
        x = START_X;
        y = START_Y;
        
        // This loop steps the same way as the slot loop, so hover i lines up with prayer i.
        for (int i = 0; i < RUINOUS_PRAYER_COUNT; i++) {
            int hoverId = RUINOUS_PRAYER_HOVER_BASE + i;
            
            tab.child(childIndex++, hoverId, x, y);
            
            // Move to next position (5 columns x 5 rows) - SAME as buttons
            x += SLOT_WIDTH;
            if (x > MAX_X) {
                x = START_X;
                y += SLOT_HEIGHT;
            }
        }
        
        // Add text display widgets after all hovers
        tab.child(childIndex++, RUINOUS_PRAYER_ICON_ID, 63, PRAYER_POINTS_Y + 5);
        
        tab.child(childIndex++, RUINOUS_PRAYER_TEXT_ID, 84, PRAYER_POINTS_Y + 7);
    }
}
