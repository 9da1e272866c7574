/*
 * Shared wire settings: little-endian numbers, UTF-16LE as the default text charset, and an ASCII
 * charset.
 */
package com.renvafen.gearfitpro.protocol;

import java.nio.ByteOrder;
import java.nio.charset.Charset;

public final class Encodings {
  public static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

  public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-16LE");

  public static final Charset ASCII_CHARSET = Charset.forName("US-ASCII");
}
