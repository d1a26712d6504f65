/*
 * Builds every interface the client knows into Widget.cache from a single load call that is given
 * the font array. load publishes the fonts on Widget first and then runs the steps in a fixed
 * order. loadStored walks each group and file of the interfaces archive. decode turns one binary
 * record into a Widget, with ids formed from group and file. After the stored interfaces, each
 * static unpack and each InterfaceBuilder runs in turn, and the friends list runs last.
 */
package com.fenrobex.cache.graphics.widget;

import com.fenrobex.cache.def.Definitions;
import com.fenrobex.cache.graphics.SpriteCache;
import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.impl.CombatAchievementsWidget;
import com.fenrobex.cache.graphics.widget.impl.CostumeStorageWidget;
import com.fenrobex.cache.graphics.widget.impl.DailyCluesWidget;
import com.fenrobex.cache.graphics.widget.impl.DailyRewards;
import com.fenrobex.cache.graphics.widget.impl.EventTimersWidget;
import com.fenrobex.cache.graphics.widget.impl.FriendListWidget;
import com.fenrobex.cache.graphics.widget.impl.PetTraderWidget;
import com.fenrobex.cache.graphics.widget.impl.RuinousPrayerWidget;
import com.fenrobex.cache.graphics.widget.impl.SlayerTaskPickWidget;
import com.fenrobex.cache.graphics.widget.impl.SpriteShopInterface;
import com.fenrobex.cache.graphics.widget.impl.TzhaarChallangesWidget;
import com.fenrobex.cache.graphics.widget.impl.VoteStreakWidget;
import com.fenrobex.cache.graphics.widget.impl.WorldMapWidget;
import com.fenrobex.cache.graphics.widget.impl.accountcreation.ModernAccountCreation;
import com.fenrobex.cache.graphics.widget.impl.accountcreation.overlay.HolderBenefits;
import com.fenrobex.cache.graphics.widget.impl.donator_shop.DonatorWidget;
import com.fenrobex.cache.graphics.widget.impl.invention_widgets.InventionBossDisplayWidget;
import com.fenrobex.cache.graphics.widget.impl.invention_widgets.InventionCandyWorkbench;
import com.fenrobex.cache.graphics.widget.impl.invention_widgets.InventionExchangeWidget;
import com.fenrobex.cache.graphics.widget.impl.invention_widgets.InventionItemSelectWidget;
import com.fenrobex.cache.graphics.widget.impl.invention_widgets.InventionUpgradeStatiosWidget;
import com.fenrobex.cache.graphics.widget.impl.invention_widgets.InventionWidget;
import com.fenrobex.cache.graphics.widget.impl.pet_shrine.PetShrine;
import com.fenrobex.cache.graphics.widget.impl.pet_shrine.PetShrineOverview;
import com.fenrobex.cache.graphics.widget.impl.pet_shrine.PetShrinePerks;
import com.fenrobex.cache.graphics.widget.impl.pet_shrine.PetShrineRoll;
import com.fenrobex.cache.graphics.widget.impl.progress_rank.ProgressRankInformationWidget;
import com.fenrobex.cache.graphics.widget.impl.progress_rank.ProgressRankWidget;
import com.fenrobex.cache.graphics.widget.impl.questtabs.ModernQuestTab;
import com.fenrobex.cache.graphics.widget.impl.webstore.VotingWidget;
import com.fenrobex.js5.Js5;
import com.fenrobex.js5.Js5List;

import java.nio.ByteBuffer;

/**
 * Fills Widget.cache at start-up: the interfaces stored in the cache first, then every interface
 * the client builds, the friends list toggle last since it extends two stored lists.
 * <p>
 * A stored interface is a group of the interfaces archive with the root's id; file n is widget
 * root + n. A widget record is opcodes with their values, ended by 0 (an unknown opcode ends it
 * too): 1 type (1 byte), 2 width (2 bytes), 3 height (2 bytes), 4 text (a string), 5 font index
 * (1 byte), 6 text colour (4 bytes), 7 flags (1 byte: 1 centred, 2 shadowed, 4 filled), 8 enabled
 * and disabled sprite ids (2 bytes each, -1 none), 9 tooltip (a string), 10 option type (1 byte),
 * 11 scroll height (2 bytes), 12 content type (2 bytes), 13 children (a 2-byte count, then a
 * 4-byte id and 2-byte x and y each), 14 hover colour (4 bytes).
 */
public class WidgetLoader {

    /**
     * Call this only after the fonts are loaded: Widget.fonts holds this same array, not a copy,
     * and the steps below read it.
     */
    public static void load(AdvancedFont[] fonts) {
        Widget.fonts = fonts;
        // With no interfaces archive, only the client-built interfaces are set up, and the stored
        // ids keep whatever Widget.cache already held.
        if (Js5List.interfaces != null) {
            loadStored(Js5List.interfaces, fonts);
        }
        CombatAchievementsWidget.unpack(fonts);
        CostumeStorageWidget.unpack(fonts);
        DailyCluesWidget.unpack(fonts);
        DailyRewards.unpack(fonts);
        EventTimersWidget.unpack(fonts);
        PetTraderWidget.unpack(fonts);
        RuinousPrayerWidget.unpack();
        SlayerTaskPickWidget.unpack(fonts);
        TzhaarChallangesWidget.unpack(fonts);
        VoteStreakWidget.unpack(fonts);
        DonatorWidget.unpack(fonts);
        InventionWidget.unpack(fonts);
        ProgressRankInformationWidget.unpack(fonts);
        ProgressRankWidget.unpack(fonts);
        // The builders run in array order through the shared InterfaceBuilder load call, after all
        // the static unpack calls above.
        InterfaceBuilder[] builders = {
                new SpriteShopInterface(), new WorldMapWidget(), new ModernAccountCreation(), new HolderBenefits(),
                new InventionBossDisplayWidget(), new InventionCandyWorkbench(), new InventionExchangeWidget(),
                new InventionItemSelectWidget(), new InventionUpgradeStatiosWidget(), new PetShrine(),
                new PetShrineOverview(), new PetShrinePerks(), new PetShrineRoll(), new ModernQuestTab(),
                new VotingWidget()
        };
        for (InterfaceBuilder builder : builders) {
            builder.load();
        }
        FriendListWidget.unpack();
    }

    private static void loadStored(Js5 archive, AdvancedFont[] fonts) {
        // Each widget id is root + file, so file 3 of group 500 lands at index 503; an id past
        // Widget.cache's length throws ArrayIndexOutOfBoundsException.
        for (int root : archive.getGroupIds()) {
            for (int file : archive.getFileIds(root)) {
                byte[] data = archive.getFile(root, file);
                // A file with no data is skipped, and its cache slot is left as it was.
                if (data != null) {
                    Widget.cache[root + file] = decode(root + file, ByteBuffer.wrap(data), fonts);
                }
            }
        }
    }

    /**
     * Fields a record never sets keep Widget's defaults. ByteBuffer.wrap reads big-endian, so
     * width bytes 0x01 0x2C decode as 300.
     */
    static Widget decode(int id, ByteBuffer record, AdvancedFont[] fonts) {
        Widget widget = new Widget();
        widget.id = id;
        for (int opcode = Definitions.opcode(record); opcode != 0; opcode = Definitions.opcode(record)) {
            switch (opcode) {
                case 1:
                    // Masking makes the byte unsigned, giving a range of 0 to 255.
                    widget.type = record.get() & 0xFF;
                    break;
                case 2:
                    // Masking makes the short unsigned, so 0xFFFF reads as 65535 rather than -1.
                    widget.width = record.getShort() & 0xFFFF;
                    break;
                case 3:
                    widget.height = record.getShort() & 0xFFFF;
                    break;
                case 4:
                    widget.defaultText = Definitions.readString(record);
                    break;
                case 5:
                    // The index must lie within fonts, or the decode throws.
                    widget.text_type = fonts[record.get() & 0xFF];
                    break;
                case 6:
                    widget.textColour = record.getInt();
                    break;
                case 7:
                    // The byte's sign doesn't matter, since only the low three bits are tested.
                    int flags = record.get();
                    widget.centerText = (flags & 1) != 0;
                    widget.textShadow = (flags & 2) != 0;
                    widget.filled = (flags & 4) != 0;
                    break;
                case 8:
                    // These shorts stay signed, so 0xFFFF reads as -1, meaning no sprite. Any id
                    // above 32767 also comes out negative and is treated as none.
                    int enabled = record.getShort();
                    int disabled = record.getShort();
                    widget.enabledSprite = enabled < 0 ? null : SpriteCache.get(enabled);
                    widget.disabledSprite = disabled < 0 ? null : SpriteCache.get(disabled);
                    break;
                case 9:
                    widget.tooltip = Definitions.readString(record);
                    break;
                case 10:
                    widget.optionType = record.get() & 0xFF;
                    break;
                case 11:
                    widget.scrollMax = record.getShort() & 0xFFFF;
                    break;
                case 12:
                    widget.contentType = record.getShort() & 0xFFFF;
                    break;
                case 13:
                    // The loop's bound is the length of the children array once totalChildren has
                    // the count. Each child takes 8 bytes, so 3 children consume 24 bytes.
                    widget.totalChildren(record.getShort() & 0xFFFF);
                    for (int i = 0; i < widget.children.length; i++) {
                        widget.children[i] = record.getInt();
                        // The offsets are signed, so a child can sit left of or above its parent.
                        widget.child_x[i] = record.getShort();
                        widget.child_y[i] = record.getShort();
                    }
                    break;
                case 14:
                    widget.defaultHoverColor = record.getInt();
                    break;
                // An unknown opcode stops the decode with the rest of the record unread, because
                // the length of its value is not known.
                default:
                    return widget;
            }
        }
        // Reached when the terminating opcode 0 is read.
        return widget;
    }
}
