package com.renvemex.network.tcp;

import java.util.Arrays;

/**
 * One TCP packet: its command number and its body bytes.
 */
public final class TcpMessage {
    public final int command;
    public final byte[] data;

    public TcpMessage(int command, byte[] data) {
        this.command = command;
        this.data = data == null ? new byte[0] : data;
    }

    /**
     * The packet as sent: the length of command byte plus body (4 bytes, little-endian), the
     * command's low byte, then the body.
     */
    public final byte[] serialize() {
        int length = data.length + 1;
        byte[] out = new byte[4 + length];
        out[0] = (byte) length;
        out[1] = (byte) (length >> 8);
        out[2] = (byte) (length >> 16);
        out[3] = (byte) (length >> 24);
        out[4] = (byte) command;
        System.arraycopy(data, 0, out, 5, data.length);
        return out;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TcpMessage)) {
            return false;
        }
        TcpMessage other = (TcpMessage) o;
        return command == other.command && Arrays.equals(data, other.data);
    }

    @Override
    public final int hashCode() {
        return 31 * command + Arrays.hashCode(data);
    }

    @Override
    public final String toString() {
        return "TcpMessage{command=" + command + ", length=" + data.length + '}';
    }
}
