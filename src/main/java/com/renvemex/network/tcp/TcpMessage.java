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
