/*
 * Adapts a connected TCP socket to AbstractSocket, tuning it once in the constructor, then
 * forwarding reads to a BufferedSource over its input stream and writes to a BufferedSink over its
 * output stream.
 */
package com.fenrobex.net.tcp.buffer;

import com.fenrobex.net.AbstractSocket;

import java.io.IOException;
import java.net.Socket;

public class BufferedNetSocket extends AbstractSocket {

    Socket socket;
    BufferedSource source;
    BufferedSink sink;

    public BufferedNetSocket(Socket source, int sourceBufferSize, int sinkBufferSize) throws IOException {
        this.socket = source;
        // A blocked read fails after 120000 ms (two minutes) instead of waiting forever, and
        // no-delay sends small writes without Nagle batching.
        this.socket.setSoTimeout(120000);
        this.socket.setTcpNoDelay(true);
        this.socket.setReceiveBufferSize(65536);
        this.socket.setSendBufferSize(65536);
        this.source = new BufferedSource(this.socket.getInputStream(), sourceBufferSize);
        this.sink = new BufferedSink(this.socket.getOutputStream(), sinkBufferSize);
    }

    @Override
    public boolean isAvailable(int length) throws IOException {
        return source.isAvailable(length);
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public int readUnsignedByte() throws IOException {
        return source.readUnsignedByte();
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        return source.read(buffer, off, len);
    }

    @Override
    public void write(byte[] buffer, int off, int len) throws IOException {
        sink.write(buffer, off, len);
    }

    @Override
    public void close() {
        sink.close();
        // Swallowing the socket's IOException lets source.close still run.
        try {
            this.socket.close();
        } catch (IOException e) {
            // Errors while closing the socket are ignored.
        }
        source.close();
    }

    @Override
    protected void finalize() {
        // A socket collected without an explicit close is still shut, so close can run twice.
        close();
    }

}
