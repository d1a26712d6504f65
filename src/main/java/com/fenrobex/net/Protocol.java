package com.fenrobex.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The game protocol. A packet is an opcode byte, a 2-byte length and the payload; ints are 4
 * bytes big-endian, strings a 2-byte length and UTF-8.
 */
public final class Protocol {
    /** Client to server: name. */
    public static final int LOGIN = 1;
    /** Client to server: widget id. */
    public static final int BUTTON = 2;
    /** Client to server: container id, slot, option index. */
    public static final int ITEM_ACTION = 3;
    /** Client to server: widget id, option index. */
    public static final int DROPDOWN = 4;
    /** Client to server: widget id, text. */
    public static final int INPUT = 5;
    /** Client to server: text. */
    public static final int COMMAND = 6;
    /** Client to server: text. */
    public static final int REPORT = 7;

    /** Server to client: rights, rank, game mode. */
    public static final int LOGIN_ANSWER = 1;
    /** Server to client: interface id, -1 to close. */
    public static final int OPEN_INTERFACE = 2;
    /** Server to client: tab, interface id. */
    public static final int SIDEBAR = 3;
    /** Server to client: widget id, text. */
    public static final int TEXT = 4;
    /** Server to client: container id, then item id + 1 and amount a slot. */
    public static final int ITEMS = 5;
    /** Server to client: rights, rank, game mode, name, text. */
    public static final int CHAT = 6;
    /** Server to client: config id, value. */
    public static final int CONFIG = 7;
    /** Server to client: NPC index, NPC id, text. */
    public static final int NPC_TEXT = 8;
    /** Server to client: no payload; the game tick a live server sends, so the client's reads do not time out. */
    public static final int TICK = 9;

    private Protocol() {
    }

    /** A packet of the fields in order: Integers as ints, Strings as strings, int arrays as ints. */
    public static byte[] packet(int opcode, Object... fields) {
        try {
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(payload);
            for (Object field : fields) {
                if (field instanceof String) {
                    byte[] text = ((String) field).getBytes(StandardCharsets.UTF_8);
                    out.writeShort(text.length);
                    out.write(text);
                } else if (field instanceof int[]) {
                    for (int value : (int[]) field) {
                        out.writeInt(value);
                    }
                } else {
                    out.writeInt((Integer) field);
                }
            }
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            DataOutputStream header = new DataOutputStream(packet);
            header.writeByte(opcode);
            header.writeShort(payload.size());
            payload.writeTo(packet);
            return packet.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String readString(ByteBuffer payload) {
        byte[] text = new byte[payload.getShort() & 0xFFFF];
        payload.get(text);
        return new String(text, StandardCharsets.UTF_8);
    }
}
