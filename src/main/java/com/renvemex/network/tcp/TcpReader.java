package com.renvemex.network.tcp;

import com.renvemex.network.exception.NetworkException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads packets in the form TcpMessage.serialize writes: length (4 bytes, little-endian) of the
 * command byte and body, the command byte, the body.
 */
public final class TcpReader {

  private final DataInputStream input;

  public TcpReader(InputStream input) {
    this.input = new DataInputStream(input);
  }

  public TcpMessage readMessage() throws NetworkException {
    try {
      int length = (input.readUnsignedByte()) | (input.readUnsignedByte() << 8)
          | (input.readUnsignedByte() << 16) | (input.readUnsignedByte() << 24);
      if (length < 1) {
        throw new NetworkException("bad packet length " + length, null);
      }
      int command = input.readUnsignedByte();
      byte[] body = new byte[length - 1];
      input.readFully(body);
      return new TcpMessage(command, body);
    } catch (IOException e) {
      throw new NetworkException("read failed", e);
    }
  }
}
