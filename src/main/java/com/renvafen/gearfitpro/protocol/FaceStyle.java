/*
 * Lists seven watch face styles, from DIGITAL (ordinal 0) to STYLE (ordinal 6).
 */
package com.renvafen.gearfitpro.protocol;

/**
 * Watch face styles.
 */
public enum FaceStyle {
    DIGITAL,
    PEDOMETER,
    WEATHER,
    EVENT,
    DUAL,
    DEFAULT_STYLE,
    STYLE
}
