/*
 * Plugin whose only work is to add the injected PetPerksOverlay to the overlay manager on start-up
 * and remove that same instance on shut-down, so the overlay draws only while the plugin runs.
 */
package net.runelite.client.plugins.petperks;

import javax.inject.Inject;

import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

/**
 * Shows the player's pet and, on hover, its perks
 */
@PluginDescriptor(
	name = "Pet Perks",
	description = "Shows your pet and the perks it gives",
	tags = {"pet", "perks", "follower"}
)
public class PetPerksPlugin extends Plugin
{
	@Inject
	private OverlayManager overlayManager;

	@Inject
	private PetPerksOverlay overlay;

	@Override
	protected void startUp()
	{
		overlayManager.add(overlay);
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(overlay);
	}
}
