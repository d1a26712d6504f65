package net.runelite.client.plugins.petperks;

/**
 * Whether a perk can be rolled on any pet or belongs to one pet only
 */
public enum PerkType
{
	SHARED("Shared"),
	UNIQUE("Unique");

	private final String displayName;

	PerkType(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDisplayName()
	{
		return displayName;
	}
}
