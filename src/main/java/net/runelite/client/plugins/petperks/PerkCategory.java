package net.runelite.client.plugins.petperks;

import java.awt.Color;

/**
 * What a perk helps with; the overlay colours perk names by category when category colours are on
 */
public enum PerkCategory
{
	COMBAT("Combat", new Color(255, 90, 90)),
	SKILLING("Skilling", new Color(90, 220, 90)),
	UTILITY("Utility", new Color(90, 170, 255));

	private final String displayName;
	private final Color color;

	PerkCategory(String displayName, Color color)
	{
		this.displayName = displayName;
		this.color = color;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public Color getColor()
	{
		return color;
	}
}
