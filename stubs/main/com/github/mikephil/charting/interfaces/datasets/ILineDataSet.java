// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
