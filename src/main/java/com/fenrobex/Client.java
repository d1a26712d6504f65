package com.fenrobex;

import com.fenrobex.cache.def.NpcDefinition;
import com.fenrobex.cache.graphics.SimpleImage;
import com.fenrobex.cache.graphics.font.AdvancedFont;
import com.fenrobex.cache.graphics.widget.Widget;
import com.fenrobex.cache.graphics.widget.WidgetLoader;
import com.fenrobex.cache.graphics.widget.impl.CombatAchievementsWidget;
import com.fenrobex.corelogic.Logic;
import com.fenrobex.draw.Rasterizer2D;
import com.fenrobex.draw.Rasterizer3D;
import com.fenrobex.draw.rasterizer.Clips;
import com.fenrobex.draw.widget.components.Background;
import com.fenrobex.engine.GameEngine;
import com.fenrobex.engine.impl.MouseHandler;
import com.fenrobex.entity.Npc;
import com.fenrobex.entity.particle.ParticleConfigurations;
import com.fenrobex.entity.particle.ParticleSystem;
import com.fenrobex.js5.Js5ArchiveIndex;
import com.fenrobex.js5.Js5List;
import com.fenrobex.js5.Js5System;
import com.fenrobex.model.content.StatusBars;
import com.fenrobex.net.Protocol;
import com.fenrobex.net.tcp.buffer.BufferedNetSocket;
import com.fenrobex.nex_voice_sounds.NexVoiceHandler;
import com.fenrobex.nex_voice_sounds.NexVoiceSoundManager;
import com.fenrobex.sign.SignLink;
import com.fenrobex.util.status.ChatCrown;
import com.fenrobex.util.status.GameModeRights;
import com.fenrobex.util.status.PlayerRank;
import com.fenrobex.util.status.PlayerRights;

import java.awt.Font;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The game client: start-up, the game loop's logic and the frame it draws.
 */
public class Client extends GameEngine {
    public static Client instance;
    public static AdvancedFont smallFont;
    public static AdvancedFont regularFont;
    private static AdvancedFont[] fonts;

    /** The interface open over the game view, or -1. */
    public static int widget_overlay_id = -1;
    /** The interface shown in each of the 14 tabs, or -1, and the tab shown. */
    public static int[] tabInterfaceIDs = new int[14];
    public static int sidebarId = 3;
    public static int spellId;
    public static boolean update_chat_producer;
    public static int chatScrollAmount;
    /** The height of the chat messages, at least the 110 pixels the chat box shows. */
    public static int chatScrollHeight = 110;
    public static int tick;
    /** A tooltip shows once the mouse has stayed tooltipDelay cycles on its widget, counted in tooltipHoverCycles. */
    public static int tooltipDelay = 30;
    public static int tooltipHoverCycles;
    /** The camera zoom, 300 (far) to 1100 (near). */
    public static int cameraZoom = 600;
    public static boolean loggedIn;
    public static boolean isShiftPressed;

    static {
        java.util.Arrays.fill(tabInterfaceIDs, -1);
    }

    public final int[] settings = new int[2000];
    public final int[] tabAmounts = new int[10];
    public final Settings setting = Settings.load();
    public final StatusBars bars = new StatusBars();
    public final DevConsole devConsole = new DevConsole();
    public boolean resized = setting.resized;
    public boolean isMenuOpen;
    public int dropdownInversionFlag;
    public int animation_step = 1;
    public int focusedViewportWidget = -1;
    public int focusedSidebarWidget = -1;
    public int focusedChatWidget = -1;
    public int tabTooltipSupportId = -1;
    public int chatTooltipSupportId = -1;
    public int gameTooltipSupportId = -1;
    public int backDialogueId = -1;
    public int dialogueId = -1;
    public boolean continuedDialogue;
    public boolean searchingShops;
    public boolean searchingBank;
    public String promptInput = "";
    public final String[] donatorShopPriceText = new String[240];
    public int donatorShopSelectedSlot = -1;
    /** The prayer icon being dragged in the prayer book, or null. */
    public GrabbedPrayer prayerGrabbed;
    public int activeInterfaceType;
    public int dragFromSlot;
    public int focusedDragWidget;
    public int mouseDragX;
    public int mouseDragY;
    public int draggingCycles;
    public int atInventoryInterfaceType;
    public int atInventoryInterface;
    public int atInventoryIndex;
    public int item_highlighted;
    public int selectedItemIdSlot;
    public int interfaceitemSelectionTypeIn;
    public int widget_highlighted;
    /** The autocast spell's widget, 65535 or 1 for none. */
    public int autoCastId = 65535;
    /** The name the client logs in with: setting fenrobex.username. */
    public final String username = System.getProperty("fenrobex.username", "Player");
    protected int myPrivilege;
    protected PlayerRank myRank = PlayerRank.NONE;
    protected GameModeRights myGameMode = GameModeRights.NONE;
    private BufferedNetSocket socket;
    private int incomingOpcode = -1;
    private int incomingLength;
    private final Map<Integer, Npc> npcs = new HashMap<>();
    final InterfaceInteraction interaction = new InterfaceInteraction(this);
    protected Widget inputFieldFocus;
    protected final List<ChatMessage> chatMessages = new ArrayList<>();
    private String loadingText = "";
    private int loadingPercent;
    private SimpleImage chatBackground;
    private SimpleImage tabBackground;

    public static final class GrabbedPrayer {
        public final int spriteId;

        public GrabbedPrayer(int spriteId) {
            this.spriteId = spriteId;
        }
    }

    /** A chat line: the sender's rights, rank and game mode give its crowns. */
    public static final class ChatMessage {
        final PlayerRights rights;
        final PlayerRank rank;
        final GameModeRights mode;
        final String name;
        final String text;

        public ChatMessage(PlayerRights rights, PlayerRank rank, GameModeRights mode, String name, String text) {
            this.rights = rights;
            this.rank = rank;
            this.mode = mode;
            this.name = name;
            this.text = text;
        }

        /** The line as drawn: crowns as image tags, the name, then the text in blue; a game message plain. */
        String format() {
            StringBuilder line = new StringBuilder();
            for (ChatCrown crown : new ChatCrown[]{rights.getCrown(), mode.getCrown(), rank.getCrown()}) {
                if (crown != null) {
                    line.append("<img=").append(crown.getSpriteId()).append('>');
                }
            }
            return name == null ? text : line + name + ": <col=0000ff>" + text;
        }
    }

    public Client() {
        instance = this;
        setZoom(setting.zoom);
    }

    /**
     * The four fonts, index 0 to 3: small, regular, bold and fancy, made on the first call. Sets
     * smallFont and regularFont.
     */
    public static synchronized AdvancedFont[] createFonts() {
        if (fonts == null) {
            fonts = new AdvancedFont[]{
                    new AdvancedFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10)),
                    new AdvancedFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12)),
                    new AdvancedFont(new Font(Font.SANS_SERIF, Font.BOLD, 12)),
                    new AdvancedFont(new Font(Font.SERIF, Font.BOLD, 15))
            };
            smallFont = fonts[0];
            regularFont = fonts[1];
        }
        return fonts;
    }

    @Override
    protected void startUp() {
        drawLoadingText(0, "Checking the cache");
        new CacheDownloader(this).downloadCache();
        drawLoadingText(100, "Checking Nex voices");
        NexVoiceSoundManager.ensureDownloaded(this);
        try {
            drawLoadingText(100, "Opening the cache");
            SignLink.init(Js5ArchiveIndex.values().length);
            Js5List.configs = Js5System.createJs5(Js5ArchiveIndex.CONFIGS, false, false, true, false);
            Js5List.interfaces = Js5System.createJs5(Js5ArchiveIndex.INTERFACES, true, false, true, false);
        } catch (Exception e) {
            System.err.println("Cannot open the cache store: " + e);
            drawLoadingText(100, "Error: the cache could not be opened");
        }
        drawLoadingText(100, "Loading interfaces");
        WidgetLoader.load(createFonts());
        ParticleConfigurations.initialize();
        addChatMessage(null, "Welcome to Kronix.");
        drawLoadingText(100, "Logging in");
        login();
    }

    /**
     * Connects to the game server (settings fenrobex.serverHost and fenrobex.serverPort) and logs
     * in with the username, waiting up to ten seconds for the answer. Says in chat when it cannot.
     */
    void login() {
        String host = System.getProperty("fenrobex.serverHost", "127.0.0.1");
        int port = Integer.getInteger("fenrobex.serverPort", 43594);
        try {
            Socket connection = new Socket();
            connection.connect(new InetSocketAddress(host, port), 5000);
            socket = new BufferedNetSocket(connection, 5000, 5000);
            send(Protocol.LOGIN, username);
            for (long deadline = System.currentTimeMillis() + 10000; !loggedIn && socket != null && System.currentTimeMillis() < deadline; ) {
                readPackets();
                Thread.sleep(20);
            }
            if (!loggedIn) {
                throw new IOException("the server did not answer the login");
            }
        } catch (IOException | InterruptedException e) {
            logout("Cannot log in to " + host + ":" + port + " (" + e.getMessage() + ").");
        }
    }

    /** Ends the connection and says why in chat. */
    private void logout(String reason) {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        loggedIn = false;
        incomingOpcode = -1;
        widget_overlay_id = -1;
        addChatMessage(null, reason);
    }

    /** Sends a packet of the fields (see Protocol.packet); false when not connected. */
    public boolean send(int opcode, Object... fields) {
        if (socket == null) {
            return false;
        }
        try {
            byte[] packet = Protocol.packet(opcode, fields);
            socket.write(packet, 0, packet.length);
            return true;
        } catch (IOException e) {
            logout("Connection lost (" + e.getMessage() + ").");
            return false;
        }
    }

    /** Applies every packet that has arrived in full. */
    private void readPackets() throws IOException {
        while (socket != null) {
            if (incomingOpcode == -1) {
                if (!socket.isAvailable(3)) {
                    return;
                }
                incomingOpcode = socket.readUnsignedByte();
                incomingLength = (socket.readUnsignedByte() << 8) | socket.readUnsignedByte();
            }
            if (!socket.isAvailable(incomingLength)) {
                return;
            }
            byte[] payload = new byte[incomingLength];
            for (int read = 0; read < payload.length; ) {
                read += socket.read(payload, read, payload.length - read);
            }
            int opcode = incomingOpcode;
            incomingOpcode = -1;
            handlePacket(opcode, ByteBuffer.wrap(payload));
        }
    }

    /** Applies a server packet; see Protocol for what each carries. */
    void handlePacket(int opcode, ByteBuffer payload) {
        switch (opcode) {
            case Protocol.LOGIN_ANSWER:
                myPrivilege = payload.getInt();
                myRank = PlayerRank.get(payload.getInt());
                myGameMode = GameModeRights.get(payload.getInt());
                loggedIn = true;
                addChatMessage(null, "Logged in as " + username + ".");
                break;
            case Protocol.OPEN_INTERFACE:
                widget_overlay_id = payload.getInt();
                break;
            case Protocol.SIDEBAR:
                int tab = payload.getInt();
                tabInterfaceIDs[tab] = payload.getInt();
                break;
            case Protocol.TEXT:
                int textId = payload.getInt();
                Widget text = Widget.get(textId);
                if (text != null) {
                    text.defaultText = Protocol.readString(payload);
                }
                CombatAchievementsWidget.handleTextUpdate(textId);
                break;
            case Protocol.ITEMS:
                Widget container = Widget.get(payload.getInt());
                if (container != null && container.inventoryItemId != null) {
                    for (int slot = 0; slot < container.inventoryItemId.length; slot++) {
                        boolean sent = payload.remaining() >= 8;
                        container.inventoryItemId[slot] = sent ? payload.getInt() : 0;
                        container.inventoryAmounts[slot] = sent ? payload.getInt() : 0;
                    }
                }
                break;
            case Protocol.CHAT:
                PlayerRights rights = PlayerRights.get(payload.getInt());
                PlayerRank rank = PlayerRank.get(payload.getInt());
                GameModeRights mode = GameModeRights.get(payload.getInt());
                String name = Protocol.readString(payload);
                addChatMessage(rights, rank, mode, name, Protocol.readString(payload));
                break;
            case Protocol.CONFIG:
                int config = payload.getInt();
                int value = payload.getInt();
                if (config >= 0 && config < settings.length) {
                    settings[config] = value;
                }
                break;
            case Protocol.NPC_TEXT:
                Npc npc = npcs.computeIfAbsent(payload.getInt(), index -> new Npc(index, null));
                npc.definition = NpcDefinition.get(payload.getInt());
                npc.spokenText = Protocol.readString(payload);
                addChatMessage(null, npc.getName() + ": " + npc.spokenText);
                NexVoiceHandler.processNpcOverheadText(npc);
                break;
            case Protocol.TICK:
                break;
            default:
                System.err.println("Unknown packet " + opcode + " of " + payload.remaining() + " bytes");
        }
    }

    /**
     * Draws a loading bar with the text, at once. Start-up runs before the game loop draws
     * frames, so this is how its progress shows.
     */
    public void drawLoadingText(int percent, String text) {
        loadingPercent = percent;
        loadingText = text;
        prepareFrame();
        Rasterizer2D.setDrawingArea(0, 0, canvasWidth, canvasHeight);
        Rasterizer2D.draw_filled_rect(0, 0, canvasWidth, canvasHeight, 0);
        int x = canvasWidth / 2 - 152;
        int y = canvasHeight / 2 - 18;
        Rasterizer2D.draw_rect_outline(x, y, 304, 34, 0x8C1111);
        Rasterizer2D.draw_filled_rect(x + 2, y + 2, loadingPercent * 3, 30, 0x8C1111);
        createFonts();
        regularFont.drawCenteredString(loadingText + " - " + loadingPercent + "%", canvasWidth / 2, y + 22, 0xFFFFFF, -1);
        present();
    }

    @Override
    protected void processGameLoop() {
        tick++;
        isShiftPressed = shiftDown;
        try {
            readPackets();
        } catch (IOException e) {
            logout("You have been logged out: " + e.getMessage() + ".");
        }
        interaction.hover(MouseHandler.mouseX, MouseHandler.mouseY);
        int click = MouseHandler.clickButton;
        if (click != 0) {
            MouseHandler.clickButton = 0;
            interaction.click(click == 1, MouseHandler.clickX, MouseHandler.clickY);
        }
        for (Integer key = keyQueue.poll(); key != null; key = keyQueue.poll()) {
            typed((char) key.intValue());
        }
    }

    /** A typed character: the backquote opens and closes the console, which then takes the typing; else the focused input field does. */
    private void typed(char character) {
        if (character == '`') {
            devConsole.toggle();
        } else if (devConsole.getConsoleOpen()) {
            String command = devConsole.type(character);
            if (command != null && !send(Protocol.COMMAND, command)) {
                devConsole.print("Not connected: the command was not sent.");
            }
        } else if (inputFieldFocus != null) {
            interaction.type(inputFieldFocus, character);
        }
    }

    @Override
    protected void processDrawing() {
        Rasterizer2D.setDrawingArea(0, 0, canvasWidth, canvasHeight);
        Rasterizer2D.draw_filled_rect(0, 0, canvasWidth, canvasHeight, resized ? 0 : 0x3E3529);
        int viewX = resized ? 0 : 4;
        int viewY = resized ? 0 : 4;
        int viewWidth = resized ? canvasWidth : 512;
        int viewHeight = resized ? canvasHeight : 334;
        Rasterizer2D.draw_filled_rect(viewX, viewY, viewWidth, viewHeight, 0);
        Rasterizer2D.setDrawingArea(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
        Rasterizer3D.setupRasterizerClip();
        ParticleSystem.spawnPendingParticles(0, 0, 0);
        ParticleSystem.updateParticles();
        ParticleSystem.renderParticles(0, 0, 0, 0, 0, 0);

        Widget overlay = Widget.get(widget_overlay_id);
        if (overlay != null) {
            Logic.drawInterface(this, overlay, overlayX(), overlayY(), 0);
        }
        Rasterizer2D.setDrawingArea(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
        if (!interaction.hoverText.isEmpty() && !isMenuOpen) {
            Widget.fonts[2].draw(interaction.hoverText, viewX + 4, viewY + 15, 0xFFFFFF, 0);
        }
        drawChatArea();
        drawTabArea();
        interaction.drawMenu(MouseHandler.mouseX, MouseHandler.mouseY);
        if (devConsole.getConsoleOpen()) {
            devConsole.draw(canvasWidth);
        }
    }

    /** Where the open interface is drawn: at (4, 4), or centred when resized. */
    int overlayX() {
        return resized ? canvasWidth / 2 - 356 : 4;
    }

    int overlayY() {
        return resized ? canvasHeight / 2 - 230 : 4;
    }

    /** Where the tab's interface is drawn: (547, 205), or by the lower right corner when resized. */
    int tabX() {
        return !resized ? 547 : settings[297] == 1 ? canvasWidth - 197 : canvasWidth - 215;
    }

    int tabY() {
        return !resized ? 205 : settings[297] == 1 ? (canvasWidth >= 1000 ? canvasHeight - 303 : canvasHeight - 340) : canvasHeight - 299;
    }

    /** The chat box: messages bottom up, scrolled by chatScrollAmount. */
    private void drawChatArea() {
        int top = canvasHeight - 165;
        Rasterizer2D.setDrawingArea(0, top, 519, canvasHeight);
        if (chatBackground == null) {
            chatBackground = Background.INSTANCE.buildBackground(519, 165, true, true);
        }
        chatBackground.drawSprite(0, top);
        chatScrollHeight = Math.max(110, chatMessages.size() * 14 + 7);
        Rasterizer2D.setDrawingArea(8, top + 5, 497, top + 115);
        int baseline = top + 110 + chatScrollAmount;
        for (int i = chatMessages.size() - 1; i >= 0 && baseline > top; i--, baseline -= 14) {
            regularFont.draw(chatMessages.get(i).format(), 11, baseline, 0, -1);
        }
        Rasterizer2D.setDrawingArea(0, top, 519, canvasHeight);
        if (chatScrollHeight > 110) {
            drawScrollbar(110, chatScrollHeight - 110 - chatScrollAmount, top + 5, 497, chatScrollHeight, false);
        }
        Rasterizer2D.draw_horizontal_line(7, top + 120, 506, 0x807660);
        String self = new ChatMessage(PlayerRights.get(myPrivilege), myRank, myGameMode, username, "").format();
        regularFont.draw(loggedIn ? self.substring(0, self.lastIndexOf(':') + 1) : "Not logged in", 11, top + 135, 0, -1);
    }

    /** The tab area: the shown tab's interface, then what is drawn over it. */
    private void drawTabArea() {
        int x = tabX();
        int y = tabY();
        Rasterizer2D.setDrawingArea(0, 0, canvasWidth, canvasHeight);
        if (tabBackground == null) {
            tabBackground = Background.INSTANCE.buildBackground(204, 275, false, true);
        }
        tabBackground.drawSprite(x - 7, y - 7);
        Rasterizer2D.setDrawingArea(x, y, x + 190, y + 261);
        Widget tab = Widget.get(tabInterfaceIDs[sidebarId]);
        if (tab != null) {
            Logic.drawInterface(this, tab, x, y, 0);
        }
        Rasterizer2D.setDrawingArea(0, 0, canvasWidth, canvasHeight);
        Logic.postDrawTabArea();
    }

    /** Adds a chat line; a null name makes it a game message. */
    public void addChatMessage(String name, String text) {
        addChatMessage(PlayerRights.PLAYER, PlayerRank.NONE, GameModeRights.NONE, name, text);
    }

    public void addChatMessage(PlayerRights rights, PlayerRank rank, GameModeRights mode, String name, String text) {
        chatMessages.add(new ChatMessage(rights, rank, mode, name, text));
        if (chatScrollAmount > 0) {
            chatScrollAmount += 14;
        }
        update_chat_producer = true;
    }

    @Override
    public boolean isResized() {
        return resized;
    }

    @Override
    public boolean isStretchedEnabled() {
        return setting.stretched && !resized;
    }

    public boolean isMenuOpen() {
        return isMenuOpen;
    }

    public int getMyPrivilege() {
        return myPrivilege;
    }

    /** Sets the camera zoom, kept within 300 to 1100, and the setting that saves it. */
    public static void setZoom(int zoom) {
        cameraZoom = Math.max(300, Math.min(1100, zoom));
        Clips.set3dZoom(cameraZoom);
        if (instance != null) {
            instance.setting.zoom = cameraZoom;
        }
    }

    public Widget getInputFieldFocusOwner() {
        return inputFieldFocus;
    }

    /** Whether the shown tab is the magic book (interface 1151). */
    public boolean isMagicBook() {
        return tabInterfaceIDs[sidebarId] == 1151;
    }

    /**
     * Runs value script index of a widget: pairs of an op and its argument, ended by 0. Op 5
     * reads config argument. Returns the last value read, -1 for an op it does not know, -2 where
     * the widget has no such script.
     */
    public int executeScript(Widget widget, int index) {
        if (widget.valueIndexArray == null || index >= widget.valueIndexArray.length) {
            return -2;
        }
        int[] script = widget.valueIndexArray[index];
        int value = 0;
        for (int i = 0; i + 1 < script.length && script[i] != 0; i += 2) {
            if (script[i] != 5 || script[i + 1] < 0 || script[i + 1] >= settings.length) {
                return -1;
            }
            value = settings[script[i + 1]];
        }
        return value;
    }

    /**
     * Whether every value script of the widget meets its required value by its compare type: 1
     * equal, 2 not equal, 3 at least, 4 at most. A widget without scripts is never selected.
     */
    public boolean interfaceIsSelected(Widget widget) {
        if (widget.valueCompareType == null) {
            return false;
        }
        for (int i = 0; i < widget.valueCompareType.length; i++) {
            int value = executeScript(widget, i);
            int required = widget.requiredValues[i];
            boolean holds;
            switch (widget.valueCompareType[i]) {
                case 1:
                    holds = value == required;
                    break;
                case 2:
                    holds = value != required;
                    break;
                case 3:
                    holds = value >= required;
                    break;
                case 4:
                    holds = value <= required;
                    break;
                default:
                    holds = false;
            }
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    /** A number as text; 999,999,999 and more show as "*". */
    public String interfaceIntToString(int value) {
        return value < 999999999 ? String.valueOf(value) : "*";
    }

    /** A coin amount with thousands separators. */
    public String formatCoins(int value) {
        return NumberFormat.getIntegerInstance(Locale.UK).format(value);
    }

    /** A tooltip with %1 to %5 replaced by the widget's value scripts 0 to 4. */
    public String widget_tooltip_text_script(String text, Widget widget) {
        for (int i = 0; i < 5 && text.contains("%"); i++) {
            text = text.replace("%" + (i + 1), interfaceIntToString(executeScript(widget, i)));
        }
        return text;
    }

    /**
     * Runs the client-side support of a widget's content type. No interface of this client has a
     * content type the client fills in (the friends and ignore lists get their names from no
     * packet), so none has work to do.
     */
    public void handle_widget_support(Widget widget) {
    }

    /**
     * Updates a weapon interface's special attack bar. This client has no weapon interfaces and
     * no packet carries special attack energy, so there is no bar to update.
     */
    public void drawSpecialAttack(Widget widget) {
    }

    /** Amounts as shown on items: up to 99,999 as they are, then K, from 10,000,000 M. */
    public static String set_k_or_m(int amount) {
        if (amount < 100000) {
            return String.valueOf(amount);
        }
        if (amount < 10000000) {
            return amount / 1000 + "K";
        }
        return amount / 1000000 + "M";
    }

    /** Amounts in item names: with separators, from 100,000 in thousands, from 10,000,000 in millions. */
    public static String intToKOrMilLongName(int amount) {
        NumberFormat format = NumberFormat.getIntegerInstance(Locale.UK);
        if (amount < 100000) {
            return format.format(amount);
        }
        if (amount < 10000000) {
            return format.format(amount / 1000) + "K";
        }
        return format.format(amount / 1000000) + " million";
    }

    /** A progress bar's colour: red at 0 percent through yellow to green at 100. */
    public static int getProgressBarColor(int interfaceId, int childId, int percent) {
        int clamped = Math.max(0, Math.min(100, percent));
        int red = clamped < 50 ? 255 : 255 * (100 - clamped) / 50;
        int green = clamped < 50 ? 255 * clamped / 50 : 255;
        return (red << 16) | (green << 8);
    }

    /** Reports a client error to the server, or prints it when not connected. */
    public static void addReportToServer(String report) {
        if (instance == null || !instance.send(Protocol.REPORT, report)) {
            System.err.println("[report] " + report);
        }
    }

    /** A vertical scrollbar 16 wide at (x, y): arrows at both ends, the thumb placed by the scroll. */
    public void drawScrollbar(int height, int scrollPosition, int y, int x, int scrollMax, boolean transparent) {
        drawScrollbar(height, scrollPosition, y, x, scrollMax, transparent ? 120 : 255, 0x23201B, 0x4D4233, 0x766654);
    }

    /** The scrollbar in the newer (darker) style. */
    public void draw508Scrollbar(int height, int scrollPosition, int y, int x, int scrollMax, boolean transparent) {
        drawScrollbar(height, scrollPosition, y, x, scrollMax, transparent ? 120 : 255, 0x1E1E1E, 0x3C3C3B, 0x57574F);
    }

    private void drawScrollbar(int height, int scrollPosition, int y, int x, int scrollMax, int alpha, int track, int thumb, int arrow) {
        Rasterizer2D.draw_filled_rect(x, y + 16, 16, height - 32, track, alpha);
        int thumbHeight = Math.max(8, (height - 32) * height / Math.max(1, scrollMax));
        int travel = height - 32 - thumbHeight;
        int thumbY = scrollMax > height ? travel * scrollPosition / (scrollMax - height) : 0;
        Rasterizer2D.draw_filled_rect(x, y + 16 + thumbY, 16, thumbHeight, thumb, alpha);
        Rasterizer2D.draw_rect_outline(x, y + 16 + thumbY, 16, thumbHeight, arrow);
        for (int row = 0; row < 6; row++) {
            Rasterizer2D.draw_horizontal_line(x + 7 - row, y + 5 + row, row * 2 + 2, arrow);
            Rasterizer2D.draw_horizontal_line(x + 7 - row, y + height - 6 - row, row * 2 + 2, arrow);
        }
    }

    /** A bar percent full: a border of border pixels, the backing colour, the bar colour over it. */
    public void drawProgressBar(int x, int y, int width, int height, int percent, int backingColour, int barColour, int border) {
        Rasterizer2D.draw_filled_rect(x, y, width, height, 0);
        Rasterizer2D.draw_filled_rect(x + border, y + border, width - border * 2, height - border * 2, backingColour);
        Rasterizer2D.draw_filled_rect(x + border, y + border, (width - border * 2) * Math.max(0, Math.min(100, percent)) / 100, height - border * 2, barColour);
    }

    /**
     * An input field: a dark box, framed lighter while it has the focus, holding its text (stars
     * for a secret one) or, while empty and unfocused, its placeholder; a caret blinks at the end
     * of a focused field.
     */
    public void drawInputField(Widget field, int parentX, int parentY, int x, int y, int width, int height) {
        boolean focused = inputFieldFocus == field;
        Rasterizer2D.draw_filled_rect(x, y, width, height, 0x1D1A15);
        Rasterizer2D.draw_rect_outline(x, y, width, height, focused ? 0xFF981F : 0x4D4233);
        String text = field.displayAsterisks ? "*".repeat(field.defaultText.length()) : field.defaultText;
        int baseline = y + (height + regularFont.ascent) / 2 - 1;
        if (text.isEmpty() && !focused) {
            regularFont.draw(field.placeholder, x + 4, baseline, 0x8C8270, -1);
        } else {
            regularFont.draw(text + (focused && (tick / 20) % 2 == 0 ? "|" : ""), x + 4, baseline, field.textColour, 0);
        }
    }

    /** Rune items, by item id. */
    public enum RuneType {
        FIRE(554), WATER(555), AIR(556), EARTH(557), MIND(558), BODY(559), DEATH(560), NATURE(561),
        CHAOS(562), LAW(563), COSMIC(564), BLOOD(565), SOUL(566);

        private final int itemId;

        RuneType(int itemId) {
            this.itemId = itemId;
        }

        /** The rune of an item id, or null for an item that is no rune. */
        public static RuneType forId(int itemId) {
            for (RuneType rune : values()) {
                if (rune.itemId == itemId) {
                    return rune;
                }
            }
            return null;
        }
    }
}
