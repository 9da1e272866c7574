package com.renvafen.gearfitpro;

/** Type of a field of GearFitProService that nothing reads or writes. */
public class WatchConfig {
}
