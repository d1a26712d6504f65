// Example: plays the launcher host for PetPerksPlugin. Injects it with the host stand-ins, starts it, and for four
// followers (none, a pet with stored perks, a known pet without perks, an unknown pet) draws two frames of its overlays
// with the mouse over the panel, then the tooltips, into one PNG; stops it at the end.
package net.runelite.client.plugins.petperks;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.HostClient;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.PanelComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.runelite.client.ui.overlay.tooltip.Tooltip;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;

/**
 * Renders PetPerksPlugin's overlays and tooltips for four follower cases side by side in one
 * image. HostClient is bound as the Client, and an anonymous PetPerksConfig overrides nothing.
 * main sets the follower and the stored perk records on PetPerksManager before each column.
 * drawFrames then renders every registered overlay twice and draws the tooltips queued during the
 * second pass. The player and mouse position are set once after startUp; only the follower and the
 * perk records change between columns.
 */
public final class PetPerksPluginExample {
    /**
     * Width of one column: the image is 4 × 330 = 1320 pixels wide, and drawFrames shifts each
     * column right by column × 330.
     */
    private static final int FRAME_WIDTH = 330;

    public static void main(String[] args) throws Exception {
        HostClient client = new HostClient();
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            // The anonymous subclass has an empty body, so every config method keeps the behaviour
            // PetPerksConfig itself gives it.
            binder.bind(PetPerksConfig.class).toInstance(new PetPerksConfig() {
            });
        });
        PetPerksPlugin plugin = injector.getInstance(PetPerksPlugin.class);
        OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
        TooltipManager tooltipManager = injector.getInstance(TooltipManager.class);
        PetPerksManager perksManager = injector.getInstance(PetPerksManager.class);

        plugin.startUp();
        client.localPlayer = new Player("Adventurer", 90, new WorldPoint(3212, 3424, 0));
        // Set before any frame is drawn, so every overlay pass sees the same mouse position.
        client.mouseCanvasPosition = new Point(10, 10);

        BufferedImage image = new BufferedImage(4 * FRAME_WIDTH, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(40, 90, 40));
        // Fills the whole 1320 × 300 image first, so transparent parts of the overlays show
        // against a solid colour.
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

        drawFrames("no pet", 0, graphics, overlayManager, tooltipManager);

        client.follower = new NPC(7001, 12, new NPCComposition("Ember whelp", true));
        // The record is keyed by 7001, the same first argument the follower NPC was built with,
        // and is stored before drawing so this column's overlays can find it.
        perksManager.setPetPerks(7001, 13001, List.of(PetPerk.WISE, PetPerk.LUCKY, PetPerk.DRACA));
        // This value stays on the manager for the later columns too, since nothing here resets it.
        perksManager.setWiseXpGained(3_800_000);
        drawFrames("pet with stored perks", 1, graphics, overlayManager, tooltipManager);

        client.follower = new NPC(7002, 13, new NPCComposition("Moss kitten", true));
        // An empty list still stores a record for 7002, which is what separates this case from the
        // unknown pet.
        perksManager.setPetPerks(7002, 13002, List.of());
        drawFrames("known pet without perks", 2, graphics, overlayManager, tooltipManager);

        // No setPetPerks call is made for 7003, so no record is stored for it.
        client.follower = new NPC(7003, 14, new NPCComposition("Stone pup", true));
        drawFrames("unknown pet", 3, graphics, overlayManager, tooltipManager);

        plugin.shutDown();
        // Counts the overlays still registered after shutDown.
        System.out.println("[host] shut down; overlays left: " + overlayManager.getOverlays().size());

        graphics.dispose();
        // The output path is the first argument, or pet-perks.png in the working directory when
        // none is given.
        File out = new File(args.length > 0 ? args[0] : "pet-perks.png");
        ImageIO.write(image, "png", out);
        System.out.println("[host] wrote " + out.getAbsolutePath());
    }

    /** The host's frame: overlays first (the first frame lays them out, the second is hovered), then tooltips. */
    private static void drawFrames(String title, int column, Graphics2D graphics, OverlayManager overlayManager,
                                   TooltipManager tooltipManager) {
        System.out.println("[host] " + title);
        // All columns share one Graphics2D, so the origin is moved here and moved back at the end;
        // for column 2 this shifts it by 660, then 50 down for the tooltips, and both are undone
        // together.
        graphics.translate(column * FRAME_WIDTH, 0);
        for (int frame = 0; frame < 2; frame++) {
            // Clearing at the start of each pass means only the tooltips queued during the second
            // pass are left to draw.
            tooltipManager.clear();
            for (Overlay overlay : overlayManager.getOverlays()) {
                overlay.render(graphics);
            }
        }
        // Tooltips go 50 pixels below the column's top, under the overlays.
        graphics.translate(0, 50);
        for (Tooltip tooltip : tooltipManager.getTooltips()) {
            tooltip.getComponent().render(graphics);
            // The casts require each tooltip component to be a PanelComponent, and each child to
            // be either a TitleComponent or a LineComponent; any other type throws
            // ClassCastException.
            for (LayoutableRenderableEntity line : ((PanelComponent) tooltip.getComponent()).getChildren()) {
                System.out.println("  " + (line instanceof TitleComponent
                        ? ((TitleComponent) line).getText() : ((LineComponent) line).getLeft()));
            }
        }
        // Undoes both translations, so the next column starts from the image's origin.
        graphics.translate(-column * FRAME_WIDTH, -50);
    }
}
