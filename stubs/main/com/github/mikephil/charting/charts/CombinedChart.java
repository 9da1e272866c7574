// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): a chart View showing line and bar data together.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public CombinedChart(Context context) { super(context); }
    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }
}
