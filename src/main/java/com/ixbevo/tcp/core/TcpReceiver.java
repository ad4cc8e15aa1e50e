/*
 * Reads length-prefixed packets from a blocking InputStream: readPacket takes a four-byte length,
 * one command byte and the remaining body through readBytes, which loops until it has exactly the
 * bytes asked for. Every failure leaves readPacket as a TcpException.
 */
package com.ixbevo.tcp.core;

import com.ixbevo.tcp.exception.TcpException;
import com.ixbevo.tcp.model.TcpPacket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class TcpReceiver {

    public final InputStream inputStream;

    public TcpReceiver(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    // Reads exactly the given number of bytes; returns null for a non-positive length or a missing stream.
    public final byte[] readBytes(int length) throws Exception {
        int remaining = length;
        if (remaining <= 0) {
            return null;
        }
        if (this.inputStream != null) {
            // The buffer is capped at 8192 bytes; for length 20000 the loop reads at most 8192,
            // 8192 and 3616 bytes, and short reads just take more turns.
            byte[] chunk = new byte[Math.min(remaining, 8192)];
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
            while (remaining > 0) {
                int read = this.inputStream.read(chunk, 0, Math.min(remaining, chunk.length));
                // The requested count is at least 1, so read returns at least one byte or -1 at
                // end of stream; end of stream before the count is filled gives code 20000.
                if (read <= 0) {
                    throw new TcpException(20000, "TcpReceiver close");
                }
                buffer.write(chunk, 0, read);
                remaining -= read;
            }
            return buffer.toByteArray();
        } else {
            return null;
        }
    }

    public final TcpPacket readPacket() throws TcpException {
        try {
            byte[] header = readBytes(4);
            // Little-endian length that counts the command byte and the body.
            int length = (header[0] & 255) | ((header[1] & 255) << 8) | ((header[2] & 255) << 16) | ((header[3] & 255) << 24);
            byte[] commandBytes = readBytes(1);
            int command = commandBytes[0] & 255;
            // Header 05 00 00 00 gives length 5: one command byte, then a four-byte body. Length 1
            // calls readBytes(0) and yields a null body, as does a length made negative by the top
            // bit of the last header byte.
            byte[] body = readBytes(length - 1);
            return new TcpPacket(command & 255, body);
        } catch (Throwable th) {
            // TcpExceptions from readBytes keep their own code; anything else, such as the
            // NullPointerException raised when the stream is null and readBytes returns null, is
            // wrapped with code 10005.
            if (th instanceof TcpException) {
                throw (TcpException) th;
            }
            throw new TcpException(10005, th);
        }
    }
}
