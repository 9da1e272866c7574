// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): the colour template the app uses.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {0xFF2ECC71, 0xFFF1C40F, 0xFFE74C3C, 0xFF3498DB};
}
