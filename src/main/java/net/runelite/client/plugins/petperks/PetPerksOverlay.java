package net.runelite.client.plugins.petperks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.ImageComponent;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.PanelComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.runelite.client.ui.overlay.tooltip.Tooltip;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;

/**
 * Overlay that displays the player's pet with their item icon
 * Hovering over the icon shows a tooltip with the pet's name and perks
 */
public class PetPerksOverlay extends OverlayPanel
{
	private final Client client;
	private final PetPerksConfig config;
	private final TooltipManager tooltipManager;
	private final PetPerksManager perksManager;
	private final ItemManager itemManager;

	// Tooltip panel for hover display
	private final PanelComponent tooltipPanel = new PanelComponent();

	private static final int TOOLTIP_WIDTH = 220;
	private static final int ICON_SIZE = 36;

	@Inject
	private PetPerksOverlay(Client client, PetPerksConfig config, TooltipManager tooltipManager,
							PetPerksManager perksManager, ItemManager itemManager)
	{
		this.client = client;
		this.config = config;
		this.tooltipManager = tooltipManager;
		this.perksManager = perksManager;
		this.itemManager = itemManager;

		setPosition(OverlayPosition.TOP_LEFT);
		// Only the width is fixed; the height follows the lines added.
		tooltipPanel.setPreferredSize(new Dimension(TOOLTIP_WIDTH, 0));
		// 40 by 40 fits the 36-pixel icon plus the 2-pixel border on each side.
		panelComponent.setPreferredSize(new Dimension(ICON_SIZE + 4, ICON_SIZE + 4));
		panelComponent.setBorder(new Rectangle(2, 2, 2, 2));
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		graphics.setFont(FontManager.getRunescapeSmallFont());

		// Find the player's pet follower
		NPC pet = findPetFollower();

		// With no pet, the panel still draws "No pet" so the overlay stays on screen.
		if (pet == null)
		{
			// Display placeholder if no pet detected
			panelComponent.getChildren().clear();
			panelComponent.getChildren().add(LineComponent.builder()
				.left("No pet")
				.leftColor(Color.GRAY)
				.build());

			panelComponent.setBackgroundColor(config.backgroundColor());
			return super.render(graphics);
		}

		// Get pet info
		NPCComposition petComposition = pet.getTransformedComposition();
		String petName = "Unknown Pet";

		if (petComposition != null && petComposition.getName() != null)
		{
			petName = petComposition.getName();
		}

		// Clear panel and display item icon for this pet
		panelComponent.getChildren().clear();
		// The NPC ID is the key for both the icon lookup and the perks lookup.
		int petNpcId = pet.getId();
		displayPetIcon(petNpcId);

		panelComponent.setBackgroundColor(config.backgroundColor());

		// Check if mouse is hovering over the panel
		Rectangle bounds = getBounds();
		Point mouseCanvasPosition = client.getMouseCanvasPosition();
		if (bounds != null && mouseCanvasPosition != null)
		{
			// Rectangle.contains needs a java.awt.Point, not the RuneLite Point that the client
			// returns.
			java.awt.Point mousePoint = new java.awt.Point(
				mouseCanvasPosition.getX(),
				mouseCanvasPosition.getY()
			);

			if (bounds.contains(mousePoint))
			{
				// Build tooltip
				showTooltip(pet, petName);
			}
		}

		return super.render(graphics);
	}

	/**
	 * Show tooltip with pet name and perks
	 */
	private void showTooltip(NPC pet, String petName)
	{
		// The same panel is reused for every tooltip, so it must be cleared first or lines would
		// pile up on each frame.
		tooltipPanel.getChildren().clear();

		// Header: Pet Name
		tooltipPanel.getChildren().add(TitleComponent.builder()
			.text(petName)
			.color(config.textColor())
			.build());

		// Always show perks (or example perks if none are known)
		addPetPerks(pet.getId());

		tooltipPanel.setBackgroundColor(config.backgroundColor());
		// Tooltips last for one frame only, so this must be added on every frame while the mouse
		// is over the panel.
		tooltipManager.add(new Tooltip(tooltipPanel));
	}

	/**
	 * Find the pet follower NPC using multiple detection methods
	 */
	private NPC findPetFollower()
	{
		// First, check if we already know about this pet (tracked instance)
		Integer currentPetNpcId = perksManager.getCurrentPetNpcId();
		// Tried first. The match is by ID only, so the first NPC in the scene with that ID is
		// used.
		if (currentPetNpcId != null)
		{
			// Find the pet by its known NPC ID
			for (NPC npc : client.getNpcs())
			{
				if (npc != null && npc.getId() == currentPetNpcId)
				{
					return npc;
				}
			}
		}

		// Method 1: Use client.getFollower()
		NPC follower = client.getFollower();
		if (follower != null)
		{
			return follower;
		}

		// Method 2: Check follower index from player
		int followerIndex = client.getFollowerIndex();
		Player localPlayer = client.getLocalPlayer();

		// A negative follower index means there is no follower.
		if (localPlayer == null || followerIndex < 0)
		{
			return null;
		}

		// Search through NPCs to find the follower
		for (NPC npc : client.getNpcs())
		{
			if (npc == null)
			{
				continue;
			}

			if (npc.getIndex() == followerIndex)
			{
				// Verify it's actually a follower/pet by checking the transformed composition
				NPCComposition composition = npc.getTransformedComposition();
				// An index match alone is not enough; the NPC must also be flagged as a follower.
				if (composition != null && composition.isFollower())
				{
					return npc;
				}
			}
		}

		return null;
	}

	/**
	 * Display the item icon for the pet
	 */
	private void displayPetIcon(int npcId)
	{
		Integer itemId = perksManager.getPetItemId(npcId);

		if (itemId == null)
		{
			// No item ID found, show placeholder
			panelComponent.getChildren().add(LineComponent.builder()
				.left("?")
				.leftColor(Color.GRAY)
				.build());
			return;
		}

		// Get the item image from the item manager
		BufferedImage itemImage = itemManager.getImage(itemId);

		if (itemImage != null)
		{
			panelComponent.getChildren().add(new ImageComponent(itemImage));
		}
		else
		{
			// Fallback if image couldn't be loaded
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Pet")
				.leftColor(config.textColor())
				.build());
		}
	}

	/**
	 * Add pet perks to the tooltip
	 */
	private void addPetPerks(int npcId)
	{
		List<PetPerk> perks = perksManager.getPetPerks(npcId);
		// Three cases follow. A known item ID with no perks shows the shrine hint. Nothing known
		// shows labelled example perks. Otherwise the stored perks are shown.
		Integer petItemId = perksManager.getPetItemId(npcId);

		// Check if we have a pet item ID but no perks for it (pet with no perks assigned)
		if (petItemId != null && (perks == null || perks.isEmpty()))
		{
			// Pet exists but has no perks - show helpful message
			tooltipPanel.getChildren().add(LineComponent.builder()
				.left("No perks assigned yet!")
				.leftColor(new Color(255, 165, 0))
				.build());
			// The empty line acts as a spacer.
			tooltipPanel.getChildren().add(LineComponent.builder()
				.left("")
				.build());
			tooltipPanel.getChildren().add(LineComponent.builder()
				.left("Visit the Pet Shrine to")
				.leftColor(new Color(200, 200, 200))
				.build());
			tooltipPanel.getChildren().add(LineComponent.builder()
				.left("roll perks for this pet!")
				.leftColor(new Color(200, 200, 200))
				.build());
			return;
		}

		if (perks == null || perks.isEmpty())
		{
			// Using example perks (demo mode - no pet item ID available)
			tooltipPanel.getChildren().add(LineComponent.builder()
				.left("(Using example perks)")
				.leftColor(new Color(255, 165, 0))
				.build());
			tooltipPanel.getChildren().add(LineComponent.builder()
				.left("")
				.build());
			// Replaces only the local list; the examples are never stored for this NPC.
			perks = perksManager.getExamplePerks();
		}

		// Display perks with enhanced formatting
		for (PetPerk perk : perks)
		{
			// Choose perk name color based on configuration
			Color perkNameColor = config.useCategoryColors()
				? perk.getCategory().getColor()
				: config.perkColor();

			// Perk name
			String perkLine = "\u2022 " + perk.getDisplayName();
			if (config.showPerkDetails())
			{
				// Appends the type and category names in square brackets, joined by another
				// bullet.
				perkLine += " [" + perk.getType().getDisplayName() + " \u2022 " + perk.getCategory().getDisplayName() + "]";
			}

			tooltipPanel.getChildren().add(LineComponent.builder()
				.left(perkLine)
				.leftColor(perkNameColor)
				.build());

			// Perk description (indented)
			tooltipPanel.getChildren().add(LineComponent.builder()
				.left(" " + perk.getDescription())
				.leftColor(new Color(220, 220, 220))
				.build());

			// Special handling for WISE perk - show remaining XP tracker
			if (perk == PetPerk.WISE)
			{
				int remaining = perksManager.getWiseRemainingXp();
				// Grouped with the default locale's separator, so 1234567 becomes "1,234,567" in
				// English.
				String remainingFormatted = String.format("%,d", remaining);

				// Color code based on remaining amount
				int gained = perksManager.getWiseXpGainedToday();
				int cap = perksManager.getWiseDailyCap();
				// Example: 3,800,000 gained out of 5,000,000 is 76%, which shows orange.
				double percentage = (gained * 100.0) / cap;

				Color remainingColor;
				// Red only at exactly 0 remaining. Orange when more than 75% is used, that is
				// above 3,750,000 gained. Green otherwise.
				if (remaining == 0)
				{
					remainingColor = new Color(255, 50, 50); // Red - maxed out
				}
				else if (percentage > 75)
				{
					remainingColor = new Color(255, 165, 0); // Orange - getting close
				}
				else
				{
					remainingColor = new Color(50, 255, 50); // Green - plenty left
				}

				tooltipPanel.getChildren().add(LineComponent.builder()
					.left("  Remaining: " + remainingFormatted + " XP")
					.leftColor(remainingColor)
					.build());
			}
		}
	}
}
