package com.fenrobex.net.tcp.buffer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream on its own thread into a ring buffer of the given size, so that callers can ask
 * what has arrived without blocking. Once the stream ends or fails, what is left can still be
 * read, and asking for more throws.
 */
public class BufferedSource implements Runnable {
    private final InputStream in;
    private final byte[] buffer;
    private int position;
    private int limit;
    private IOException failure;
    private final Thread thread;

    public BufferedSource(InputStream in, int size) {
        this.in = in;
        this.buffer = new byte[size];
        this.thread = new Thread(this, "socket-source");
        this.thread.setDaemon(true);
        this.thread.start();
    }

    @Override
    public void run() {
        try {
            while (true) {
                int free;
                int end;
                synchronized (this) {
                    // One byte stays unused, so that a full buffer differs from an empty one.
                    while ((free = (position - limit - 1 + buffer.length) % buffer.length) == 0) {
                        wait();
                    }
                    end = limit;
                }
                int count = in.read(buffer, end, Math.min(free, buffer.length - end));
                synchronized (this) {
                    if (count == -1) {
                        failure = new IOException("The connection was closed");
                        notifyAll();
                        return;
                    }
                    limit = (limit + count) % buffer.length;
                    notifyAll();
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                failure = e;
                notifyAll();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized int available() {
        return (limit - position + buffer.length) % buffer.length;
    }

    public synchronized boolean isAvailable(int length) throws IOException {
        if (length >= buffer.length) {
            throw new IOException(length + " bytes do not fit the " + buffer.length + "-byte buffer");
        }
        if (available() >= length) {
            return true;
        }
        if (failure != null) {
            throw failure;
        }
        return false;
    }

    /** Waits for a byte; -1 once the stream has ended and everything has been read. */
    public synchronized int readUnsignedByte() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
    }

    /** Waits until a byte has arrived, then reads what has, up to len; -1 at the end. */
    public synchronized int read(byte[] destination, int off, int len) throws IOException {
        try {
            while (available() == 0) {
                if (failure != null) {
                    return -1;
                }
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while reading", e);
        }
        int count = Math.min(len, available());
        for (int i = 0; i < count; i++) {
            destination[off + i] = buffer[position];
            position = (position + 1) % buffer.length;
        }
        notifyAll();
        return count;
    }

    public void close() {
        try {
            in.close();
        } catch (IOException e) {
            // the stream is being given up anyway
        }
        thread.interrupt();
    }
}
