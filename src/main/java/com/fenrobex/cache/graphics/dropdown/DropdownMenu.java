package com.fenrobex.cache.graphics.dropdown;

public class DropdownMenu {

	private static final int MAX_VISIBLE_HEIGHT = 196;
	private final int fullHeight;
	private final int visibleHeight;
	private final int width;
	private final String[] options;
	private final Dropdown dropdown;
	private final boolean split;
	private boolean open;
	private String optionSelected;

	/**
	 * Creates a new dropdown menu
	 * @param width The width of the dropdown
	 * @param split Whether the options are split into two columns
	 * @param defaultOption The index of the default selected option, or -1 for none
	 * @param options The options to be displayed
	 * @param d The dropdown widget type
	 */
	public DropdownMenu(int width, boolean split, int defaultOption, String[] options, Dropdown d) {
		this.width = width;
		// Each option takes 14 px plus 3 px of border. When split, two options share a row, and an
		// odd last option takes a row of its own. For example, 7 options give 14*4+3 = 59.
		this.fullHeight = split ? (14 * ((options.length + 1) / 2)) + 3 : (14 * options.length) + 3;
		// Capped at 196 px. For example, 65 unsplit options give a full height of 913, a visible
		// height of 196 and a scroll max of 717.
		this.visibleHeight = Math.min(this.fullHeight, MAX_VISIBLE_HEIGHT);
		this.options = options;
		// -1 shows the placeholder text; any other index must lie within options or this throws.
		this.optionSelected = defaultOption == -1 ? "Select an option" : options[defaultOption];
		this.open = false;
		this.dropdown = d;
		this.split = split;
	}

	public int getHeight() {
		return this.visibleHeight;
	}

	public int getFullHeight() {
		return this.fullHeight;
	}

	public int getScrollMax() {
		return Math.max(0, this.fullHeight - this.visibleHeight);
	}

	public int getWidth() {
		return this.width;
	}

	public String[] getOptions() {
		return this.options;
	}

	public boolean isOpen() {
		return this.open;
	}

	public void setOpen(boolean b) {
		this.open = b;
	}

	public String getSelected() {
		return this.optionSelected;
	}

	public void setSelected(String s) {
		this.optionSelected = s;
	}

	public Dropdown getDrop() {
		return this.dropdown;
	}

	public boolean doesSplit() {
		return this.split;
	}
	
}
