package com.fenrobex.cache.def;

import com.fenrobex.js5.Js5;
import com.fenrobex.js5.Js5List;

import java.nio.ByteBuffer;

/**
 * Reads definitions from the configs archive (and holds the encoding that the cache's other records
 * share): a group a kind of definition, a file a definition
 * id. A definition is a run of opcodes, each followed by its value, ended by opcode 0; an opcode
 * the reader does not know ends it too.
 */
public final class Definitions {

    private Definitions() {
    }

    /**
     * The encoded definition, or null where the configs archive is not open or has no such file.
     */
    static ByteBuffer file(int group, int id) {
        Js5 configs = Js5List.configs;
        byte[] data = configs == null || id < 0 ? null : configs.getFile(group, id);
        return data == null ? null : ByteBuffer.wrap(data);
    }

    /**
     * A string: one byte a character, ended by a 0 byte.
     */
    public static String readString(ByteBuffer buffer) {
        StringBuilder text = new StringBuilder();
        for (int c = buffer.get() & 0xFF; c != 0; c = buffer.get() & 0xFF) {
            text.append((char) c);
        }
        return text.toString();
    }

    /**
     * The next opcode, or 0 at the end of the data.
     */
    public static int opcode(ByteBuffer buffer) {
        return buffer.hasRemaining() ? buffer.get() & 0xFF : 0;
    }
}
