/*
 * Builds a combat achievements task interface and keeps its scrolling task list laid out. unpack
 * registers the header, four filter dropdowns and a scroller holding 570 rows of eight children
 * each, filled with six sample tasks in rotation, then calls updateTaskLayout to set the real row
 * positions. Row widget ids step by 10 from TASK_ROW_START_ID, with the row's expand button on the
 * base id and its texts at offsets 2, 3, 6 and 7. A click on a base id flips that row in the
 * shared static expanded array, and a text change on a row rebuilds the layout. updateTaskLayout
 * stacks non-empty rows, 40 px when collapsed or 80 px when expanded, and parks every other piece
 * at y 100000.
 */
package com.fenrobex.cache.graphics.widget.impl;

import com.fenrobex.cache.graphics.dropdown.Dropdown;
import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;

public class CombatAchievementsWidget extends Widget {

	private static final int INTERFACE_ID = 109105;
	private static final int BACKGROUND_SPRITE_ID = 2605;
	private static final int HEADER_BUTTON_SPRITE_ID = 2603;
	private static final int HEADER_BUTTON_HOVER_SPRITE_ID = 2604;
	private static final int CLOSE_BUTTON_SPRITE_ID = 107;
	private static final int CLOSE_BUTTON_HOVER_SPRITE_ID = 108;
	private static final int EXPAND_SPRITE_ID = 2612;
	private static final int COLLAPSE_SPRITE_ID = 2613;
	private static final int[] TIER_SPRITES = new int[] {
		2606,
		2607,
		2608,
		2609,
		2610,
		2611
	};

	private static final String[] TIER_OPTIONS = {
		"All",
		"Easy",
		"Medium",
		"Hard",
		"Elite",
		"Master",
		"Grandmaster"
	};
	private static final String[] TYPE_OPTIONS = {
		"All",
		"Kill Count",
		"Mechanical",
		"Perfection",
		"Restriction",
		"Speed",
		"Stamina"
	};
	private static final String[] MONSTER_OPTIONS = {
		"All",
		"Aberrant Spectre",
		"Alchemical Hydra",
		"Barrows",
		"Basilisk Knight",
		"Black Dragon",
		"Bloodveld",
		"Brutal Black Dragon",
		"Callisto",
		"Cerberus",
		"Chambers of Xeric",
		"Chaos Elemental",
		"Chaos Fanatic",
		"Commander Zilyana",
		"Corporeal Beast",
		"Corrupted Hunllef",
		"Crazy Archaeologist",
		"Crystalline Hunllef",
		"Dagannoth Prime",
		"Dagannoth Rex",
		"Dagannoth Supreme",
		"Demonic Gorilla",
		"Deranged Archaeologist",
		"Duke Sucellus",
		"Fire Giant",
		"Fortis Colosseum",
		"Fragment of Seren",
		"Galvek",
		"Gargoyle",
		"General Graardor",
		"Giant Mole",
		"Glough",
		"Greater Demon",
		"Grotesque Guardians",
		"Hellhound",
		"Hespori",
		"K'ril Tsutsaroth",
		"Kalphite Queen",
		"King Black Dragon",
		"Kraken",
		"Kree'arra",
		"Kurask",
		"Leviathan",
		"Lizardman Shaman",
		"Nex",
		"Phosani's Nightmare",
		"Sarachnis",
		"Scorpia",
		"Scurrius",
		"Skeletal Wyvern",
		"Skotizo",
		"The Mimic",
		"The Nightmare",
		"Theatre of Blood",
		"Thermonuclear Smoke Devil",
		"TzKal-Zuk",
		"TzTok-Jad",
		"Various",
		"Vardorvis",
		"Venenatis",
		"Vet'ion",
		"Vorkath",
		"Whisperer",
		"Wyrm",
		"Zulrah"
	};
	private static final String[] COMPLETED_OPTIONS = {
		"All",
		"Incomplete",
		"Complete"
	};

	private static final String[] SAMPLE_TASK_NAMES = {
		"Noxious Foe",
		"Barrows Novice",
		"Defence? What Defence?",
		"Big, Black and Fiery",
		"The Demonic Punching Bag",
		"Bryophyta Novice"
	};
	private static final String[] SAMPLE_TASK_MONSTERS = {
		"Monster: Aberrant Spectre",
		"Monster: Barrows",
		"Monster: Barrows",
		"Monster: Black Dragon",
		"Monster: Bloodveld",
		"Monster: Bryophyta"
	};
	private static final String[] SAMPLE_TASK_TYPES = {
		"Type: Kill Count (+1 point)",
		"Type: Kill Count (+1 point)",
		"Type: Restriction (+1 point)",
		"Type: Kill Count (+1 point)",
		"Type: Kill Count (+1 point)",
		"Type: Kill Count (+1 point)"
	};
	private static final String[] SAMPLE_TASK_DESCRIPTIONS = {
		"Description: Kill an Aberrant Spectre.",
		"Description: Complete a Barrows run.",
		"Description: Kill any Barrows Brother using only magical damage.",
		"Description: Kill a Black Dragon.",
		"Description: Kill a Bloodveld.",
		"Description: Kill Bryophyta."
	};
	private static final int TASK_SCROLL_ID = 109205;
	/**
	 * Row i's ids start at TASK_ROW_START_ID + i*10; for example row 3 uses 109335 to 109342, and
	 * offsets 8 and 9 of each block are never used.
	 */
	private static final int TASK_ROW_START_ID = 109305;
	private static final int TASK_ROWS = 570;
	/**
	 * Each row's scroller children sit in a run of CHILDREN_PER_ROW slots starting at index row*8,
	 * separate from its id block.
	 */
	private static final int CHILDREN_PER_ROW = 8;
	/**
	 * Expand state per row index, shared by every caller and kept across layout rebuilds; it
	 * starts all false, so each row is collapsed until its button is clicked. It follows the row
	 * slot, not the task text shown in it.
	 */
	private static final boolean[] expanded = new boolean[TASK_ROWS];

	public static void unpack(AdvancedFont[] font) {
		Widget root = addTabInterface(INTERFACE_ID);

		addSprite(INTERFACE_ID + 1, BACKGROUND_SPRITE_ID);
		closeButton(INTERFACE_ID + 2, CLOSE_BUTTON_SPRITE_ID, CLOSE_BUTTON_HOVER_SPRITE_ID, false);
		hoverButton(INTERFACE_ID + 3, "Toggle filters", HEADER_BUTTON_SPRITE_ID, HEADER_BUTTON_HOVER_SPRITE_ID);

		//Header
		addText(INTERFACE_ID + 4, "Combat Achievements - Tasks", font, 2, 0xFF981F, true, true);
		drawProgressBar(INTERFACE_ID + 5, 461, 31, 0, 0, 0);
		addText(INTERFACE_ID + 6, "You have rewards to collect from Ghommal!", font, 2, 0x00FF00, true, true);

		//Filters
		int dropdownWidth = 110;
		dropdownMenu(INTERFACE_ID + 11, dropdownWidth, 0, TIER_OPTIONS, Dropdown.COMBAT_ACHIEVEMENTS_TIER, font, 1);
		dropdownMenu(INTERFACE_ID + 12, dropdownWidth, 0, TYPE_OPTIONS, Dropdown.COMBAT_ACHIEVEMENTS_TYPE, font, 1);
		dropdownMenu(INTERFACE_ID + 13, dropdownWidth, 0, MONSTER_OPTIONS, Dropdown.COMBAT_ACHIEVEMENTS_MONSTER, font, 1);
		dropdownMenu(INTERFACE_ID + 14, dropdownWidth, 0, COMPLETED_OPTIONS, Dropdown.COMBAT_ACHIEVEMENTS_COMPLETED, font, 1);
		// Width and height are set again on the cached widgets after creation, giving each filter
		// a 110 by 20 box.
		cache[INTERFACE_ID + 11].width = dropdownWidth;
		cache[INTERFACE_ID + 11].height = 20;
		cache[INTERFACE_ID + 12].width = dropdownWidth;
		cache[INTERFACE_ID + 12].height = 20;
		cache[INTERFACE_ID + 13].width = dropdownWidth;
		cache[INTERFACE_ID + 13].height = 20;
		cache[INTERFACE_ID + 14].width = dropdownWidth;
		cache[INTERFACE_ID + 14].height = 20;
		cache[INTERFACE_ID + 13].inverted = true;
		cache[INTERFACE_ID + 14].inverted = true;

		//Task list scroller
		Widget scroll = addInterface(TASK_SCROLL_ID);
		scroll.width = 361;
		scroll.height = 238;
		// This is only a starting value; updateTaskLayout at the end of unpack replaces it with
		// the stacked height of the rows.
		scroll.scrollMax = 800;
		// Slots are allocated for 570 rows of 8, which is 4560 children; updateTaskLayout derives
		// the row count back from this array length.
		scroll.totalChildren(TASK_ROWS * CHILDREN_PER_ROW);

        int child = 0;
		int y = 0;
        int rowHeight = 40;

        //Adds the task rows to the scroller.
        for (int i = 0; i < TASK_ROWS; i++) {
			// The expand button takes the row's base id because the click handlers accept only ids
			// whose offset from TASK_ROW_START_ID is a multiple of 10.
			int expandId = TASK_ROW_START_ID + (i * 10);
			int tierIconId = expandId + 1;
			int titleTextId = expandId + 2;
			int monsterTextId = expandId + 3;
			int backgroundId = expandId + 4;
			int detailBackgroundId = expandId + 5;
			int typeTextId = expandId + 6;
			int descriptionTextId = expandId + 7;

			// Even rows use sprite 2614 and odd rows 2615, and the detail background reuses the
			// row's sprite.
			int backgroundSprite = (i % 2 == 0) ? 2614 : 2615;
			addSprite(backgroundId, backgroundSprite);
			addSprite(detailBackgroundId, backgroundSprite);

			addClickableSprites(expandId, "Expand task", EXPAND_SPRITE_ID, COLLAPSE_SPRITE_ID);
			addSprites(tierIconId, TIER_SPRITES);
			// Sample text cycles through the six entries by row index, so row 7 repeats row 1,
			// "Barrows Novice".
			String name = SAMPLE_TASK_NAMES[i % SAMPLE_TASK_NAMES.length];
			String monster = SAMPLE_TASK_MONSTERS[i % SAMPLE_TASK_MONSTERS.length];
			String typeText = SAMPLE_TASK_TYPES[i % SAMPLE_TASK_TYPES.length];
			String descriptionText = SAMPLE_TASK_DESCRIPTIONS[i % SAMPLE_TASK_DESCRIPTIONS.length];

			addText(titleTextId, name, font, 1, 0xFFFFFF, false, true);
			addText(monsterTextId, monster, font, 0, 0xFFFFFF, false, true);
			addText(typeTextId, typeText, font, 0, 0xFFFFFF, false, true);
			addText(descriptionTextId, descriptionText, font, 0, 0xFFFFFF, false, true);

			// Children are added in a fixed slot order (background, expand, tier icon, title,
			// monster, detail background, type, description) that updateTaskLayout relies on when
			// it indexes base+0 to base+7; this slot order differs from the id offset order.
			scroll.child(child++, backgroundId, 33, y);
			scroll.child(child++, expandId, 38, y + 11);
			scroll.child(child++, tierIconId, 66, y + 8);
			scroll.child(child++, titleTextId, 93, y + 4);
			scroll.child(child++, monsterTextId, 93, y + 22);
			scroll.child(child++, detailBackgroundId, 33, y + rowHeight);
			scroll.child(child++, typeTextId, 34, y + rowHeight + 4);
			scroll.child(child++, descriptionTextId, 34, y + rowHeight + 18);
			// These starting positions space every row 40 px apart with its details overlapping
			// the next row; updateTaskLayout rewrites them before unpack returns.
			y += rowHeight;
		}

		//Add the root children of this interface.
		root.totalChildren(11);

		int rootChild = 0;

		root.child(rootChild++, INTERFACE_ID + 1, 21, 6);
		root.child(rootChild++, INTERFACE_ID + 2, 473, 13);
		root.child(rootChild++, INTERFACE_ID + 3, 28, 13);
		root.child(rootChild++, INTERFACE_ID + 4, 260, 16);
		root.child(rootChild++, INTERFACE_ID + 5, 31, 45);
		root.child(rootChild++, INTERFACE_ID + 6, 260, 53);
		root.child(rootChild++, TASK_SCROLL_ID, 118, 88);
		// The filter dropdowns are added bottom first, from +14 at y 286 up to +11 at y 133, 51 px
		// apart.
		root.child(rootChild++, INTERFACE_ID + 14, 31, 286);
		root.child(rootChild++, INTERFACE_ID + 13, 31, 235);
		root.child(rootChild++, INTERFACE_ID + 12, 31, 184);
		root.child(rootChild++, INTERFACE_ID + 11, 31, 133);

		// Must run after the scroller and all title texts exist, since it reads their cache
		// entries and the scroller's child arrays.
		updateTaskLayout();
	}

	/**
	 * Accepts only a row's expand id: 109325 gives offset 20 and row 2, while 109326 is ignored
	 * because its offset is not a multiple of 10. Each rejection is printed and leaves state
	 * unchanged.
	 */
	public static void toggleRowByButton(int buttonId) {
		if (buttonId < TASK_ROW_START_ID) {
			System.out.println("CombatAchievements toggle ignored (below range): " + buttonId);
			return;
		}
		int offset = buttonId - TASK_ROW_START_ID;
		if (offset % 10 != 0) {
			System.out.println("CombatAchievements toggle ignored (not base id): " + buttonId);
			return;
		}
		int row = offset / 10;
		if (row < 0 || row >= TASK_ROWS) {
			System.out.println("CombatAchievements toggle ignored (row out of bounds): " + row);
			return;
		}
		// Flipping and then rebuilding the whole layout moves every later row down or up by 40 px.
		expanded[row] = !expanded[row];
		updateTaskLayout();
	}

	/**
	 * Same id check and toggle as toggleRowByButton but without printing, returning false for any
	 * id that is not a row's expand id and true once the row has been toggled and laid out again.
	 */
	public static boolean handleButtonClick(int buttonId) {
		if (buttonId < TASK_ROW_START_ID) {
			return false;
		}
		int offset = buttonId - TASK_ROW_START_ID;
		if (offset % 10 != 0) {
			return false;
		}
		int row = offset / 10;
		if (row < 0 || row >= TASK_ROWS) {
			return false;
		}
		expanded[row] = !expanded[row];
		updateTaskLayout();
		return true;
	}

	/**
	 * Hides all task rows by moving them off-screen.
	 */
	public static void hideAllRows() {
		// Does nothing until unpack has created the scroller with its child positions. scrollMax
		// is left as it was, and the next updateTaskLayout call puts the non-empty rows back.
		Widget scroll = cache[TASK_SCROLL_ID];
		if (scroll == null || scroll.child_y == null) {
			return;
		}
		int totalChildren = scroll.children != null ? scroll.children.length : 0;
		//Compute the number of rows from the scroll children based on the static row layout.
		int rowCount = Math.min(totalChildren / CHILDREN_PER_ROW, TASK_ROWS);
		for (int i = 0; i < rowCount; i++) {
			int base = i * CHILDREN_PER_ROW;
			//Move every child in the row off-screen.
			for (int j = 0; j < CHILDREN_PER_ROW; j++) {
				scroll.child_y[base + j] = 100000;
			}
		}
	}

	/**
	 * Rebuilds the task layout when one of the row text widgets is updated.
	 */
	public static void handleTextUpdate(int widgetId) {
		// Ids other than a row's title, monster, type or description text return without any work.
		if (!isTaskTextWidget(widgetId)) {
			return;
		}
		//Rebuild the layout so rows with empty titles are collapsed.
		updateTaskLayout();
	}


	/**
	 * Returns true when the provided id matches one of the row text children that triggers a layout refresh.
	 */
	private static boolean isTaskTextWidget(int widgetId) {
        //Calculate the widget offset relative to the first task row id.
		int relative = widgetId - TASK_ROW_START_ID;
		// Ids below the first row, and rows past 569, are not task texts.
		if (relative < 0) {
			return false;
		}
		int row = relative / 10;
		if (row >= TASK_ROWS) {
			return false;
		}
		// Example: 109377 gives relative 72, row 7, offset 2, the title, so it counts; 109379
		// gives offset 4, the background sprite, and does not. Only the title decides emptiness in
		// updateTaskLayout, but changes to the other three texts trigger a rebuild too.
		int childOffset = relative % 10;
		//Title, monster, type, and description widgets on each row.
		return childOffset == 2 || childOffset == 3 || childOffset == 6 || childOffset == 7;
	}

	/**
	 * Rebuilds the row positions inside the scroller. Existing rows are shifted upwards to fill gaps when a row has no text.
	 */
	public static void updateTaskLayout() {
		// Returns early if unpack has not yet built the scroller or its position array.
		Widget scroll = cache[TASK_SCROLL_ID];
		if (scroll == null || scroll.child_y == null) {
			return;
		}
		//Determines how many rows exist based on the scroll children.
		int totalChildren = scroll.children != null ? scroll.children.length : 0;
		// The row count comes from the child array length, so 4560 children give 570 rows; any
		// rows beyond TASK_ROWS are ignored.
		int rowCount = totalChildren / CHILDREN_PER_ROW;
		if (rowCount > TASK_ROWS) {
			rowCount = TASK_ROWS;
		}
		// Hidden pieces are parked at y 100000, far below any height the rows reach (at most
		// 570*80 = 45600).
		int offscreen = 100000;
		// y accumulates the stacked height, which becomes scrollMax but never less than the
		// scroller height plus 1; with all 570 rows collapsed it reaches 22800, and with every
		// title empty it stays 0 and scrollMax becomes 239.
		int y = 0;
		for (int i = 0; i < rowCount; i++) {
			int base = i * CHILDREN_PER_ROW;
			int titleId = TASK_ROW_START_ID + (i * 10) + 2;
			//Finds if the row is empty.
			Widget titleWidget = cache[titleId];
			// A row counts as empty when its title widget is missing or its text is null or only
			// whitespace; the other texts are not checked.
			boolean isEmpty = titleWidget == null || titleWidget.defaultText == null || titleWidget.defaultText.trim().isEmpty();
			// An empty row keeps its expand state in the array but takes no space, so the rows
			// after it close the gap.
			if (isEmpty) {
				//When a row is empty, then hide all the pieces it owns and do not add to height.
				scroll.child_y[base] = offscreen;
				scroll.child_y[base + 1] = offscreen;
				scroll.child_y[base + 2] = offscreen;
				scroll.child_y[base + 3] = offscreen;
				scroll.child_y[base + 4] = offscreen;
				scroll.child_y[base + 5] = offscreen;
				scroll.child_y[base + 6] = offscreen;
				scroll.child_y[base + 7] = offscreen;
				continue;
			}
			// Header pieces sit at fixed offsets from the row's top y, following the slot order
			// set in unpack.
			boolean isExpanded = expanded[i];
            //Row background
			scroll.child_y[base] = y;
            //Expand icon.
			scroll.child_y[base + 1] = y + 11;
            //Tier sprite.
			scroll.child_y[base + 2] = y + 8;
            //Title text.
			scroll.child_y[base + 3] = y + 4;
            //Monster text.
			scroll.child_y[base + 4] = y + 22;
			// Expanded rows take 80 px: details start 40 px down, with the type text 1 px above
			// the detail background and the description 13 px below it. Example: row 0 expanded
			// and row 1 collapsed put row 1's background at y 80 and the next row at y 120.
			if (isExpanded) {
                int detailY = y + 40;
				scroll.child_y[base + 5] = detailY;
				scroll.child_y[base + 6] = detailY - 1;
				scroll.child_y[base + 7] = detailY + 13;
				y += 80;
			} else {
				//When the row is collapsed, then hide the detail elements in place.
				scroll.child_y[base + 5] = offscreen;
				scroll.child_y[base + 6] = offscreen;
				scroll.child_y[base + 7] = offscreen;
				y += 40;
			}
		}
		//Update the scroller to cover the current layout height.
		scroll.scrollMax = Math.max(scroll.height + 1, y);
	}
}
