// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    String getLabel();
    float getXMin();
    float getXMax();
}
