/*
 * Catalogues pet perks as enum constants. Each constant bundles a display name, a free-text
 * description, a PerkType and a PerkCategory, passed positionally to the constructor. The getters
 * only hand these values back. Nothing in this enum reads the percentages or chances written in
 * the descriptions, so they are display text and editing one changes no calculation. Whether a
 * perk counts as shared or unique is set by each constant's PerkType argument, not by the comment
 * block it sits under.
 */
package net.runelite.client.plugins.petperks;

/**
 * Enum representing all possible pet perks and their display names
 */
public enum PetPerk
{
	// Shared Perks

	ARCHER("Archer", "+5% Ranged strength bonus in PvM", PerkType.SHARED, PerkCategory.COMBAT),
	BOWMAN("Bowman", "+5% Ranged accuracy in PvM", PerkType.SHARED, PerkCategory.COMBAT),
	CLUE_HUNTER("Clue Hunter", "5% chance to find clue scrolls while Woodcutting, Fishing, or Mining", PerkType.SHARED, PerkCategory.UTILITY),
	DUPLICATING("Duplicating", "5% chance to double resources (Woodcutting, Fishing, Mining)", PerkType.SHARED, PerkCategory.SKILLING),
	LIGHTWEIGHT("Lightweight", "Subtracts 10kg from player weight", PerkType.SHARED, PerkCategory.UTILITY),
	LOOTING("Looting", "1/20 chance for enemies to drop an additional piece of loot (excludes raids/minigames)", PerkType.SHARED, PerkCategory.COMBAT),
	LUCKY("Lucky", "+3% Drop Rate Bonus", PerkType.SHARED, PerkCategory.UTILITY),
	MAGICIAN("Magician", "+5% Magic accuracy in PvM", PerkType.SHARED, PerkCategory.COMBAT),
	NOTARY("Notary", "5% chance for gathered resources to be noted (stacks with donator benefits)", PerkType.SHARED, PerkCategory.SKILLING),
	RADIANT("Radiant", "Provides light (bullseye lantern equivalent)", PerkType.SHARED, PerkCategory.UTILITY),
	SERAPH("Seraph", "+5 Prayer bonus", PerkType.SHARED, PerkCategory.COMBAT),
	SWORDSMAN("Swordsman", "+5% Melee accuracy in PvM", PerkType.SHARED, PerkCategory.COMBAT),
	TREASURER("Treasurer", "Pet can high alch items for free", PerkType.SHARED, PerkCategory.UTILITY),
	WARRIOR("Warrior", "+5% Melee strength in PvM", PerkType.SHARED, PerkCategory.COMBAT),
	WEALTHY("Wealthy", "+15% coins dropped", PerkType.SHARED, PerkCategory.UTILITY),
	WISE("Wise", "+10% experience (up to 5,000,000 XP daily)", PerkType.SHARED, PerkCategory.SKILLING),
	WIZARD("Wizard", "+5% Magic strength in PvM", PerkType.SHARED, PerkCategory.COMBAT),
	ZOOKEEPER("Zookeeper", "+5% Pet drop rate bonus", PerkType.SHARED, PerkCategory.UTILITY),
	/**
	 * This constant passes PerkType.UNIQUE even though it follows the shared group, so anything
	 * that filters on getType() treats it as unique.
	 */
	VOTED("Vote King", "1/5 chance you will receive double vote tokens when claiming your votes", PerkType.UNIQUE, PerkCategory.UTILITY),

	// Unique Perks

	ARACHNID("Arachnid", "+10% damage vs. Spiders", PerkType.UNIQUE, PerkCategory.COMBAT),
	/**
	 * From ARACHNID onward, every constant passes PerkType.UNIQUE, while the category varies
	 * freely between COMBAT, UTILITY and SKILLING.
	 */
	BLOODTHIRST("Bloodthirst", "10% Extra healing from Blood Spells in PvM", PerkType.UNIQUE, PerkCategory.COMBAT),
	CLUSTER("Cluster", "Sarachnis drops x2 egg sacs", PerkType.UNIQUE, PerkCategory.UTILITY),
	COURAGEOUS("Courageous", "Pet can enter Corporeal Beast cave", PerkType.UNIQUE, PerkCategory.UTILITY),
	DAGANNOTH_SCENT("Dagannoth Scent", "Prevents Spinolyps aggression in DK lair", PerkType.UNIQUE, PerkCategory.UTILITY),
	DEMONIC("Demonic", "+10% damage against demons", PerkType.UNIQUE, PerkCategory.COMBAT),
	DETECTIVE("Detective", "1/15 chance to complete last clue step instantly", PerkType.UNIQUE, PerkCategory.UTILITY),
	DISARM("Disarm", "Immune to disarm effects", PerkType.UNIQUE, PerkCategory.COMBAT),
	DOMINION_TOWER_EXPERT("Dominion Tower Expert", "+5% Extra points earned in the Dominion Tower", PerkType.UNIQUE, PerkCategory.UTILITY),
	DRACA("Draca", "+10% damage vs. dragons", PerkType.UNIQUE, PerkCategory.COMBAT),
	FRAGMENT("Fragment", "Double crystal shards from open world/skilling", PerkType.UNIQUE, PerkCategory.SKILLING),
	GAUNTLET_EXPERT("Gauntlet Expert", "Pet usable inside Gauntlet; double shards from chest", PerkType.UNIQUE, PerkCategory.UTILITY),
	GOLEM("Golem", "+10% damage vs. TzHaar", PerkType.UNIQUE, PerkCategory.COMBAT),
	GREEN_THUMB("Green Thumb", "Double XP when cleaning herbs", PerkType.UNIQUE, PerkCategory.SKILLING),
	HANDYMAN("Handyman", "Acts as hammer & saw", PerkType.UNIQUE, PerkCategory.UTILITY),
	HARDENED("Hardened", "+10 invisible Mining level", PerkType.UNIQUE, PerkCategory.SKILLING),
	KERIS("Keris", "Acts as passive Keris (33% bonus vs. Kalphites, 1/51 triple damage)", PerkType.UNIQUE, PerkCategory.COMBAT),
	MARKED("Marked", "15% chance for extra Mark of Grace (stacks with donator perk)", PerkType.UNIQUE, PerkCategory.SKILLING),
	NIGHTCRAWLER("Nightcrawler", "+10% damage in dark areas requiring light", PerkType.UNIQUE, PerkCategory.COMBAT),
	NIMBLE("Nimble", "+10% Fishing catch rate", PerkType.UNIQUE, PerkCategory.SKILLING),
	PYROMANIAC("Pyromaniac", "25% chance to burn two logs of same type instantly", PerkType.UNIQUE, PerkCategory.SKILLING),
	RAIDS_I_EXPERT("Raids I Expert", "+10% CoX points", PerkType.UNIQUE, PerkCategory.UTILITY),
	RAIDS_II_EXPERT("Raids II Expert", "+5% drop rate boost for your ToB team", PerkType.UNIQUE, PerkCategory.UTILITY),
	RAIDS_III_EXPERT("Raids III Expert", "+5% Extra points earned inside ToA", PerkType.UNIQUE, PerkCategory.UTILITY),
	RUNIC("Runic", "20% chance to double runes at altars", PerkType.UNIQUE, PerkCategory.SKILLING),
	SOULLESS("Soulless", "Halves prayer drain from Cerberus souls", PerkType.UNIQUE, PerkCategory.COMBAT),
	SUPERNATURAL("Supernatural", "+10% damage vs. undead", PerkType.UNIQUE, PerkCategory.COMBAT),
	TASK_MASTER("Task Master", "Access Town Board interface via Character Summary tab", PerkType.UNIQUE, PerkCategory.UTILITY),
	TEMPEST("Tempest", "Tools immune to waves & unlimited water buckets in Tempoross", PerkType.UNIQUE, PerkCategory.UTILITY),
	TOWER_POWER("Tower Power", "All Slayer Tower monsters drop noted items", PerkType.UNIQUE, PerkCategory.UTILITY),
	TRAPPER("Trapper", "+1 maximum Hunter trap", PerkType.UNIQUE, PerkCategory.SKILLING),
	TWOFOLD("Twofold", "20% chance to double revenant loot", PerkType.UNIQUE, PerkCategory.UTILITY),
	ZEALOT("Zealot", "Stores damage you deal, turning it into a large accuracy and damage boost for a short period upon activation", PerkType.UNIQUE, PerkCategory.COMBAT),
	WARLORDS_MIGHT("Warlord's Might", "+2 Strength bonus, +1 Prayer bonus", PerkType.UNIQUE, PerkCategory.COMBAT),
	CHAOS_FERVOR("Chaos Fervor", "+5% Melee Accuracy, +1 Prayer bonus", PerkType.UNIQUE, PerkCategory.COMBAT),
	SKYBORNE_PRECISION("Skyborne Precision", "+1% Ranged Strength, +2 Ranged Attack, +1 Prayer bonus", PerkType.UNIQUE, PerkCategory.COMBAT),
	LIGHT_OF_SARADOMIN("Light of Saradomin", "+1% Magic Damage, +2 Magic Attack, +1 Prayer bonus", PerkType.UNIQUE, PerkCategory.COMBAT),
	SUNBURNED("Sunburned", "10% chance to ignite your target, burning for 1-5 damage over 4 hits (PvM only)", PerkType.UNIQUE, PerkCategory.COMBAT),
	/**
	 * The semicolon ends the constant list. Declaration order is the order values() returns, so
	 * where a new perk is inserted decides where it appears in any iteration over the enum.
	 */
	EXPERIENCED("Experienced", "+30% experience bonus (all skills)", PerkType.UNIQUE, PerkCategory.SKILLING);

	/**
	 * All four fields are assigned once in the constructor and never changed, so each constant's
	 * data is fixed for the life of the program.
	 */
	private final String displayName;
	private final String description;
	/**
	 * Type and category are independent axes: for example, WISE is SHARED with SKILLING, while
	 * KERIS is UNIQUE with COMBAT.
	 */
	private final PerkType type;
	private final PerkCategory category;

	/**
	 * Enum constructors are implicitly private. The arguments run name, description, type,
	 * category, so a new constant that swaps its two strings still compiles but shows the
	 * description as its title.
	 */
	PetPerk(String displayName, String description, PerkType type, PerkCategory category)
	{
		this.displayName = displayName;
		this.description = description;
		this.type = type;
		this.category = category;
	}

	/**
	 * Returns the human-readable label, which can differ from name(). For example, VOTED's label
	 * is "Vote King" and WARLORDS_MIGHT's is "Warlord's Might".
	 */
	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * Returned exactly as written in the constant, including punctuation such as the commas in
	 * "5,000,000". No formatting or localisation is applied here.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Returns SHARED or UNIQUE as given in the constant's third argument.
	 */
	public PerkType getType()
	{
		return type;
	}

	/**
	 * Returns the category from the fourth argument, which is the value callers use to group or
	 * colour perks by kind.
	 */
	public PerkCategory getCategory()
	{
		return category;
	}
}
