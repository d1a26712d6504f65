package com.fenrobex.net;

import java.io.IOException;

/**
 * A connection to the game server: reads that never block on a check of what has arrived, and
 * writes.
 */
public abstract class AbstractSocket {

    /** Whether length bytes can be read without waiting; throws once the connection has ended. */
    public abstract boolean isAvailable(int length) throws IOException;

    public abstract int available() throws IOException;

    public abstract int readUnsignedByte() throws IOException;

    public abstract int read(byte[] buffer, int off, int len) throws IOException;

    public abstract void write(byte[] buffer, int off, int len) throws IOException;

    public abstract void close();
}
