/*
 * Declares the user-editable settings for this plugin. Each default method supplies the value used
 * until the user changes it, and position fixes the order in which the entries are listed in the
 * settings panel.
 */
package net.runelite.client.plugins.petperks;

import java.awt.Color;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

/**
 * The group name prefixes every keyName when values are stored, so renaming it detaches users'
 * saved settings.
 */
@ConfigGroup("petperks")
public interface PetPerksConfig extends Config
{
	@ConfigItem(
		keyName = "showPetName",
		name = "Show Pet Name",
		description = "Display the name of your current pet follower",
		position = 1
	)
	default boolean showPetName()
	{
		return true;
	}

	@ConfigItem(
		keyName = "backgroundColor",
		name = "Background Color",
		description = "Background color of the pet perks panel",
		position = 2
	)
	default Color backgroundColor()
	{
		// The fourth argument is alpha, 156 out of 255, so the panel is partly transparent over
		// the game view.
		return new Color(70, 61, 50, 156);
	}

	@ConfigItem(
		keyName = "textColor",
		name = "Text Color",
		description = "Text color for pet information",
		position = 3
	)
	default Color textColor()
	{
		return Color.WHITE;
	}

	@ConfigItem(
		keyName = "perkColor",
		name = "Perk Color",
		description = "Text color for pet perks in tooltip",
		position = 4
	)
	default Color perkColor()
	{
		return Color.YELLOW;
	}

	@ConfigItem(
		keyName = "showPerkDetails",
		name = "Show Perk Details",
		description = "Display perk type and category information",
		position = 5
	)
	default boolean showPerkDetails()
	{
		return true;
	}

	@ConfigItem(
		keyName = "useCategoryColors",
		name = "Use Category Colors",
		description = "Color-code perks by their category (Combat/Skilling/Utility)",
		position = 6
	)
	default boolean useCategoryColors()
	{
		return true;
	}
}
