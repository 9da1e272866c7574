/*
 * Reads values in sequence from a ByteBuffer, each read moving the buffer's position forward. The
 * little-endian order from Encodings applies to every value read. readBoolean and readLong return
 * defaults when data runs out; the other reads let the buffer's exception through.
 */
package com.renvafen.gearfitpro.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ByteReader {
  private final ByteBuffer buffer;

  public ByteReader(ByteBuffer buffer) {
    this.buffer = buffer;
    // Sets the order on the buffer passed in, so the caller's buffer object changes too.
    this.buffer.order(Encodings.BYTE_ORDER);
  }

  public static ByteReader wrap(byte[] buffer) {
    return new ByteReader(ByteBuffer.wrap(buffer));
  }

  public String readAsciiString(int size) {
    return new String(readBytes(size), Encodings.ASCII_CHARSET);
  }

  public String readString(int size, Charset charset) {
    return new String(readBytes(size), charset);
  }

  /**
   * On an exhausted buffer this yields false instead of throwing.
   */
  public boolean readBoolean() {
    byte result = 0;
    try {
      result = buffer.get();
    }catch (Exception e){}
    return (result != 0x00);
  }

  public byte readByte() {
    return buffer.get();
  }

  public int readInt() {
    return buffer.getInt();
  }

  // Returns -1 when the buffer cannot supply a full long.
  public long readLong() {
    try {
      return buffer.getLong();
    }catch (Exception e){}
    return -1;
  }

  /**
   * With fewer than size bytes left, ByteBuffer throws and the position stays where it was.
   */
  public byte[] readBytes(int size) {
    byte[] content = new byte[size];
    buffer.get(content);
    return content;
  }
}
