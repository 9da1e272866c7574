// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): a line data set with its mode, circles and fill.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private boolean mDrawCircles = true;
    private boolean mDrawFilled = false;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    public void setMode(Mode mode) { mMode = mode; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
}
