/*
 * Tests the client's networking against real loopback sockets and its handling of single server
 * packets. The first test plays the server on a separate thread and feeds the login answer in two
 * pieces. It then reads the login and button packets the client sends and closes the socket to
 * check the logout. Each test gets a fresh temporary user.home and the username Tester. Static
 * Client fields are reset afterwards because they outlive the instance and would leak into the
 * next test.
 */
package com.fenrobex;

import com.fenrobex.cache.graphics.widget.Widget;
import com.fenrobex.js5.Js5ArchiveIndex;
import com.fenrobex.js5.Js5List;
import com.fenrobex.js5.Js5System;
import com.fenrobex.net.Protocol;
import com.fenrobex.sign.SignLink;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.GameFiles;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClientNetworkTest {

    private Client client;

    @BeforeEach
    void client() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        System.setProperty("fenrobex.username", "Tester");
        client = new Client();
    }

    @AfterEach
    void reset() {
        System.clearProperty("fenrobex.username");
        System.clearProperty("fenrobex.serverPort");
        // Static fields, so a test that logs in or opens an overlay would otherwise leave them set
        // for the next test.
        Client.loggedIn = false;
        Client.widget_overlay_id = -1;
    }

    private static String lastChat(Client client) {
        // Formats the newest chat message, the last one in the list.
        return client.chatMessages.get(client.chatMessages.size() - 1).format();
    }

    private void cycleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 250 cycles 20 ms apart, about five seconds; a condition still false afterwards
        // shows up as a failed assertion in the caller.
        for (int cycle = 0; cycle < 250 && !done.getAsBoolean(); cycle++) {
            client.processGameLoop();
            Thread.sleep(20);
        }
    }

    @Test
    void logsInReadsPacketsInPiecesSendsPacketsAndLogsOutWhenTheServerCloses() throws Exception {
        CountDownLatch close = new CountDownLatch(1);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("fenrobex.serverPort", String.valueOf(server.getLocalPort()));
            // Runs on another thread because client.login blocks the test thread while it waits
            // for the answer.
            CompletableFuture<byte[][]> received = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    // 11 bytes for the name Tester, compared later with Protocol.packet(LOGIN,
                    // "Tester").
                    byte[] login = new byte[3 + 2 + "Tester".length()];
                    in.readFully(login);
                    OutputStream out = socket.getOutputStream();
                    byte[] answer = Protocol.packet(Protocol.LOGIN_ANSWER, 5, 12, 2);
                    // Sends two bytes, pauses 100 ms, then sends the rest, so the client must join
                    // a packet that arrives in pieces; the open-interface packet follows in the
                    // same flush.
                    out.write(answer, 0, 2);
                    out.flush();
                    Thread.sleep(100);
                    out.write(answer, 2, answer.length - 2);
                    out.write(Protocol.packet(Protocol.OPEN_INTERFACE, 27400));
                    out.flush();
                    // Opcode, then 0 and 4, then 27405 as four big-endian bytes 0x00, 0x00, 0x6B,
                    // 0x0D.
                    byte[] button = new byte[7];
                    in.readFully(button);
                    // Holds the socket open until the test has checked the logged-in state;
                    // leaving the try block then closes it.
                    close.await(10, TimeUnit.SECONDS);
                    return new byte[][]{login, button};
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });

            client.login();
            assertTrue(Client.loggedIn);
            assertEquals(5, client.myPrivilege);
            assertTrue(lastChat(client).contains("Tester"));
            // The open-interface packet is only applied while game-loop cycles run.
            cycleUntil(() -> Client.widget_overlay_id == 27400);
            assertEquals(27400, Client.widget_overlay_id);
            assertTrue(client.send(Protocol.BUTTON, 27405));

            // Releases the server thread, which returns the packets and closes the socket.
            close.countDown();
            byte[][] packets = received.get(10, TimeUnit.SECONDS);
            assertArrayEquals(Protocol.packet(Protocol.LOGIN, "Tester"), packets[0]);
            assertArrayEquals(new byte[]{Protocol.BUTTON, 0, 4, 0, 0, 0x6B, 0x0D}, packets[1]);
            // After the close, the client logs out within the cycles, resets the overlay to -1 and
            // posts a logout message.
            cycleUntil(() -> !Client.loggedIn);
            assertFalse(Client.loggedIn);
            assertEquals(-1, Client.widget_overlay_id);
            assertTrue(lastChat(client).startsWith("You have been logged out"));
        }
    }

    @Test
    void saysSoWhenNoServerAnswers() throws Exception {
        // Binds a port and closes it at once, so nothing listens there and the login connection is
        // refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("fenrobex.serverPort", String.valueOf(closed.getLocalPort()));
        }
        client.login();
        assertFalse(Client.loggedIn);
        assertTrue(lastChat(client).startsWith("Cannot log in to 127.0.0.1"));
    }

    private static ByteBuffer payload(int opcode, Object... fields) {
        // Skips the 3-byte header so handlePacket receives only the body, as the opcode is passed
        // separately.
        return ByteBuffer.wrap(Protocol.packet(opcode, fields), 3, Protocol.packet(opcode, fields).length - 3);
    }

    @Test
    void appliesEachServerPacket() throws Exception {
        // Writes a game file store into the cache folder and opens it for every archive index, so
        // the configs archive can be loaded before any widget or packet work.
        GameFiles.writeStore(new File(SignLink.getCacheDirectory()));
        SignLink.init(Js5ArchiveIndex.values().length);
        Js5List.configs = Js5System.createJs5(Js5ArchiveIndex.CONFIGS, false, false, true, false);
        Widget.addText(132000, "old", Client.createFonts(), 0, 0, false, false);
        Widget.addContainer(132001, 3, 1, 0, 0, true);
        Widget.cache[132001].inventoryItemId[2] = 7;

        client.handlePacket(Protocol.TEXT, payload(Protocol.TEXT, 132000, "new text"));
        assertEquals("new text", Widget.cache[132000].defaultText);
        // Id and amount come in pairs that fill slots from 0; slot 2, which held 7, is cleared to
        // 0.
        client.handlePacket(Protocol.ITEMS, payload(Protocol.ITEMS, 132001, new int[]{29505, 1, 996, 250}));
        assertArrayEquals(new int[]{29505, 996, 0}, Widget.cache[132001].inventoryItemId);
        assertArrayEquals(new int[]{1, 250, 0}, Widget.cache[132001].inventoryAmounts);
        client.handlePacket(Protocol.SIDEBAR, payload(Protocol.SIDEBAR, 3, 79250));
        assertEquals(79250, Client.tabInterfaceIDs[3]);
        client.handlePacket(Protocol.CONFIG, payload(Protocol.CONFIG, 1306, 2));
        // Config 99999 is out of range and is ignored without an exception; setting 1306 keeps 2.
        client.handlePacket(Protocol.CONFIG, payload(Protocol.CONFIG, 99999, 2));
        assertEquals(2, client.settings[1306]);
        client.handlePacket(Protocol.CHAT, payload(Protocol.CHAT, 5, 12, 3, "Admin", "hi"));
        // The expected images carry the sprite ids of ChatCrown OWNER, INSANE_MODE and
        // SKELETON_RANK, taken from the values 5, 12 and 3.
        assertEquals("<img=1804><img=1809><img=1821>Admin: <col=0000ff>hi", lastChat(client));
        client.handlePacket(Protocol.NPC_TEXT, payload(Protocol.NPC_TEXT, 1, 3000, "At last!"));
        assertEquals("Nex: At last!", lastChat(client));
        // An interface id of -1 closes the overlay.
        client.handlePacket(Protocol.OPEN_INTERFACE, payload(Protocol.OPEN_INTERFACE, -1));
        assertEquals(-1, Client.widget_overlay_id);
    }
}
