/*
 * Starts PetPerksPlugin through Guice, using the HostClient stub and an empty PetPerksConfig
 * implementation, and keeps the single overlay that the plugin registers. The tests set the
 * follower and its stored perks, render two frames with the mouse at (5, 5), and read the tooltip
 * lines. They also check that shutDown removes the overlay and work through the Wise perk's daily
 * bonus arithmetic.
 */
package net.runelite.client.plugins.petperks;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.Point;
import net.runelite.client.HostClient;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.PanelComponent;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PetPerksPluginTest {

    private final HostClient client = new HostClient();
    private Injector injector;
    private PetPerksPlugin plugin;
    private PetPerksManager perksManager;
    private TooltipManager tooltipManager;
    private Overlay overlay;

    @BeforeEach
    void startPlugin() throws Exception {
        injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(PetPerksConfig.class).toInstance(new PetPerksConfig() {
            });
        });
        perksManager = injector.getInstance(PetPerksManager.class);
        tooltipManager = injector.getInstance(TooltipManager.class);
        plugin = injector.getInstance(PetPerksPlugin.class);
        plugin.startUp();
        List<Overlay> overlays = injector.getInstance(OverlayManager.class).getOverlays();
        assertEquals(1, overlays.size());
        overlay = overlays.get(0);
        client.mouseCanvasPosition = new Point(5, 5);
    }

    /** Two frames, as the host draws them: the hover test uses the bounds of the frame before. */
    private List<String> hoveredTooltip() {
        Graphics2D graphics = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB).createGraphics();
        for (int frame = 0; frame < 2; frame++) {
            // Clearing before each frame leaves only the tooltips that the last frame added.
            tooltipManager.clear();
            overlay.render(graphics);
        }
        if (tooltipManager.getTooltips().isEmpty()) {
            return List.of();
        }
        // The first panel child is skipped, so the returned lines start at the second child; each
        // one is a LineComponent's left text.
        return ((PanelComponent) tooltipManager.getTooltips().get(0).getComponent()).getChildren().stream()
                .skip(1).map(line -> ((LineComponent) line).getLeft()).collect(Collectors.toList());
    }

    @Test
    void shutDownRemovesTheOverlay() throws Exception {
        plugin.shutDown();
        assertTrue(injector.getInstance(OverlayManager.class).getOverlays().isEmpty());
    }

    @Test
    void noPetDrawsThePanelWithoutTooltip() {
        assertEquals(List.of(), hoveredTooltip());
        assertTrue(overlay.getBounds().width > 0);
    }

    @Test
    void storedPerksShowWithTheRemainingWiseXp() {
        client.follower = new NPC(7001, 1, new NPCComposition("Ember whelp", true));
        perksManager.setPetPerks(7001, 13001, List.of(PetPerk.WISE));
        // With 3,800,000 of the 5,000,000 daily cap already used, 1,200,000 remain.
        perksManager.setWiseXpGained(3_800_000);
        assertEquals(List.of("\u2022 Wise [Shared \u2022 Skilling]",
                " +10% experience (up to 5,000,000 XP daily)",
                "  Remaining: " + String.format("%,d", 1_200_000) + " XP"), hoveredTooltip());

        // Moved to (200, 200), the mouse is off the panel, so no tooltip is drawn.
        client.mouseCanvasPosition = new Point(200, 200);
        assertEquals(List.of(), hoveredTooltip());
    }

    @Test
    void aKnownPetWithoutPerksGetsTheShrineHintAndAnUnknownOneTheExamples() {
        client.follower = new NPC(7002, 1, new NPCComposition("Moss kitten", true));
        // A known pet with null perks gets the shrine hint as its third tooltip line.
        perksManager.setPetPerks(7002, 13002, null);
        assertEquals("Visit the Pet Shrine to", hoveredTooltip().get(2));

        // Pet 7003 has no stored entry, so the overlay falls back to example perks.
        client.follower = new NPC(7003, 2, new NPCComposition("Stone pup", true));
        List<String> lines = hoveredTooltip();
        assertEquals("(Using example perks)", lines.get(0));
        assertEquals("\u2022 Lucky [Shared \u2022 Utility]", lines.get(2));
    }

    @Test
    void wiseBonusIsATenthTruncatedAndCappedPerDay() {
        // With no Wise perk stored, 1000 XP earns no bonus.
        assertEquals(0, perksManager.recordWiseBonusXp(1000));
        perksManager.setPetPerks(7001, 13001, List.of(PetPerk.WISE));
        // A tenth of 25 is 2.5, truncated to 2.
        assertEquals(2, perksManager.recordWiseBonusXp(25));
        perksManager.setWiseXpGained(4_999_990);
        // 500 XP would give a bonus of 50, but only 10 remain below the 5,000,000 cap after
        // 4,999,990.
        assertEquals(10, perksManager.recordWiseBonusXp(500));
        assertEquals(0, perksManager.getWiseRemainingXp());
        // A negative stored total reads back as 0.
        perksManager.setWiseXpGained(-5);
        assertEquals(0, perksManager.getWiseXpGainedToday());
    }
}
