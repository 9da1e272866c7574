// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
