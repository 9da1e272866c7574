// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): a y axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
