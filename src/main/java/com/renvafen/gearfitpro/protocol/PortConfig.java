package com.renvafen.gearfitpro.protocol;

/**
 * Holds three mutable static port numbers, shared across the process.
 */
public final class PortConfig {
    public static int primaryPort = 18003;
    public static int secondaryPort = 18004;
    public static int tertiaryPort = 18005;
}
