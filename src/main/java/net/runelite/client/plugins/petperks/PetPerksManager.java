package net.runelite.client.plugins.petperks;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages pet perks data and WISE perk daily XP tracking
 */
@Singleton
public class PetPerksManager
{
	private static final Logger log = LoggerFactory.getLogger(PetPerksManager.class);

	// Map to store pet perks by NPC ID -> List of perks
	private final Map<Integer, List<PetPerk>> petPerks = new HashMap<>();

	// Map to store pet item IDs by NPC ID -> item ID (for icon display)
	private final Map<Integer, Integer> petItemIds = new HashMap<>();

	// Current pet NPC ID (independent of follower status)
	private Integer currentPetNpcId = null;

	// WISE perk daily XP cap tracking
	private static final int WISE_DAILY_CAP = 5_000_000;
	/**
	 * setWiseXpGained clamps this value into 0 to WISE_DAILY_CAP. recordWiseBonusXp never adds
	 * more than what is left below the cap.
	 */
	private int wiseBonusXpGainedToday = 0;
	/**
	 * Uses the system default time zone. The counter therefore resets at local midnight, on the
	 * first call after the date changes.
	 */
	private LocalDate lastResetDate = LocalDate.now();

	/**
	 * Get perks for a specific pet (by NPC ID)
	 */
	public List<PetPerk> getPetPerks(int npcId)
	{
		// Returns the stored list itself, or null if nothing was ever set for this key. An empty
		// list means the pet is known but has no perks.
		return petPerks.get(npcId);
	}

	/**
	 * Set perks for a pet
	 */
	public void setPetPerks(int npcId, int itemId, List<PetPerk> perks)
	{
		// The item ID is stored even when there are no perks. This lets the overlay tell a known
		// pet without perks apart from an unknown one.
		petItemIds.put(npcId, itemId);

		// Handle empty perks list (pet with no perks assigned)
		if (perks != null && !perks.isEmpty())
		{
			// Copied so that later changes to the caller's list do not alter what is stored.
			petPerks.put(npcId, new ArrayList<>(perks));
			log.info("[PetPerksManager] Set {} perks for NPC ID {} (Item ID: {}) - Perks: {}", perks.size(), npcId, itemId, perks);
		}
		else
		{
			petPerks.put(npcId, new ArrayList<>());
			log.info("[PetPerksManager] Set pet with NO perks for NPC ID {} (Item ID: {})", npcId, itemId);
		}
	}

	/**
	 * Get the item ID for a pet
	 */
	public Integer getPetItemId(int npcId)
	{
		return petItemIds.get(npcId);
	}

	/**
	 * Clear all stored pet perks
	 */
	public void clearAllPerks()
	{
		petPerks.clear();
		petItemIds.clear();
		log.debug("Cleared all pet perks");
	}

	/**
	 * Remove perks for a pet
	 */
	public void removePetPerks(int npcId)
	{
		petPerks.remove(npcId);
		petItemIds.remove(npcId);
		log.debug("Removed perks and item ID for NPC ID: {}", npcId);
	}

	/**
	 * Clear perks for a specific NPC
	 */
	public void clearPetPerks(int npcId)
	{
		petPerks.remove(npcId);
		petItemIds.remove(npcId);
		log.info("[PetPerksManager] Cleared perks and item ID for NPC ID: {}", npcId);
	}

	/**
	 * Check if perks exist for a pet
	 */
	public boolean hasPetPerks(int npcId)
	{
		// A key set with an empty list counts as having no perks.
		return petPerks.containsKey(npcId) && !petPerks.get(npcId).isEmpty();
	}

	/**
	 * Get example perks (for demo purposes only)
	 */
	public List<PetPerk> getExamplePerks()
	{
		List<PetPerk> examplePerks = new ArrayList<>();
		examplePerks.add(PetPerk.LUCKY);
		examplePerks.add(PetPerk.WISE);
		examplePerks.add(PetPerk.WARRIOR);
		return examplePerks;
	}

	/**
	 * Check if the player has the WISE perk from any of their stored pets
	 * @return true if player has WISE perk from at least one pet
	 */
	public boolean hasWisePerk()
	{
		// Scans every stored pet, not just the current one, so a WISE perk on any known pet
		// enables the bonus.
		for (List<PetPerk> perks : petPerks.values())
		{
			if (perks != null && perks.contains(PetPerk.WISE))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Record bonus XP gained from WISE perk
	 * @param baseXp The base XP amount before bonus
	 * @return The bonus XP that should be awarded (up to daily cap)
	 */
	public int recordWiseBonusXp(int baseXp)
	{
		// Must run first so that a new day starts from zero before the cap is checked.
		checkDailyReset();

		if (!hasWisePerk())
		{
			return 0;
		}

		// Calculate 10% bonus XP
		int bonusXp = (int) (baseXp * 0.10);

		// Check if we've hit the daily cap
		int remainingCap = WISE_DAILY_CAP - wiseBonusXpGainedToday;
		// Example: with 4,999,990 already gained, 500 base XP gives a bonus of 50, but only 10 is
		// paid. The int cast truncates, so 25 base XP gives 2, not 2.5.
		int actualBonus = Math.min(bonusXp, remainingCap);

		// Update tracking
		wiseBonusXpGainedToday += actualBonus;

		if (actualBonus > 0)
		{
			log.debug("WISE bonus XP: {} (Total today: {} / {})", actualBonus, wiseBonusXpGainedToday, WISE_DAILY_CAP);
		}

		return actualBonus;
	}

	/**
	 * Get remaining WISE bonus XP available today
	 * @return The amount of bonus XP remaining before hitting the daily cap
	 */
	public int getWiseRemainingXp()
	{
		checkDailyReset();
		return WISE_DAILY_CAP - wiseBonusXpGainedToday;
	}

	/**
	 * Get total WISE bonus XP gained today
	 * @return The total amount of bonus XP gained today from WISE
	 */
	public int getWiseXpGainedToday()
	{
		checkDailyReset();
		return wiseBonusXpGainedToday;
	}

	/**
	 * Get the daily cap amount for WISE bonus XP
	 * @return The daily cap (5,000,000)
	 */
	public int getWiseDailyCap()
	{
		return WISE_DAILY_CAP;
	}

	/**
	 * Check if we need to reset the daily counter (new day)
	 */
	private void checkDailyReset()
	{
		LocalDate today = LocalDate.now();
		if (!today.equals(lastResetDate))
		{
			log.info("Daily reset: WISE bonus XP reset from {} to 0", wiseBonusXpGainedToday);
			wiseBonusXpGainedToday = 0;
			lastResetDate = today;
		}
	}

	/**
	 * Manual reset method
	 */
	public void resetWiseCounter()
	{
		wiseBonusXpGainedToday = 0;
		lastResetDate = LocalDate.now();
		log.info("Manually reset WISE bonus XP counter");
	}

	/**
	 * Set WISE XP gained today
	 * @param xpGained The total XP gained today (will be clamped between 0 and 5M)
	 */
	public void setWiseXpGained(int xpGained)
	{
		// Clamp the value to the daily limit
		wiseBonusXpGainedToday = Math.max(0, Math.min(xpGained, WISE_DAILY_CAP));
		// Marks the value as today's so the next daily check does not wipe it. For example,
		// 6,000,000 is stored as 5,000,000 and -5 is stored as 0.
		lastResetDate = LocalDate.now();
		log.info("Set WISE bonus XP to: {} / {}", wiseBonusXpGainedToday, WISE_DAILY_CAP);
	}

	/**
	 * Set the current pet's NPC ID
	 */
	public void setCurrentPetNpcId(Integer npcId)
	{
		currentPetNpcId = npcId;
		log.info("[PetPerksManager] Set current pet NPC ID: {}", npcId);
	}

	/**
	 * Get the current pet's NPC ID
	 */
	public Integer getCurrentPetNpcId()
	{
		return currentPetNpcId;
	}

	/**
	 * Clear the current pet
	 */
	public void clearCurrentPet()
	{
		currentPetNpcId = null;
		log.info("[PetPerksManager] Cleared current pet");
	}
}
