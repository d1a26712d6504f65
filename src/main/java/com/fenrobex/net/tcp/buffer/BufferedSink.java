package com.fenrobex.net.tcp.buffer;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes through a buffer of the given size; each write is sent at once.
 */
public class BufferedSink {
    private final OutputStream out;

    public BufferedSink(OutputStream out, int size) {
        this.out = new BufferedOutputStream(out, size);
    }

    public synchronized void write(byte[] buffer, int off, int len) throws IOException {
        out.write(buffer, off, len);
        out.flush();
    }

    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            // the connection is being given up anyway
        }
    }
}
