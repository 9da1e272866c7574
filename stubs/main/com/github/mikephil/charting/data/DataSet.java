// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): a labelled list of entries with its colour
// and draw-values flag (the library's BaseDataSet members folded in).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    private final String mLabel;
    private int mColor = 0xFF8CEAFF;
    private boolean mDrawValues = true;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
    }

    public List<T> getValues() { return mValues; }
    @Override public int getEntryCount() { return mValues.size(); }
    @Override public T getEntryForIndex(int index) { return mValues.get(index); }
    @Override public String getLabel() { return mLabel; }
    /**
     * Both bounds are computed afresh from the entries on each call, whereas the library returns
     * values cached by calcMinMax, which can be stale after direct list edits.
     */
    @Override public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) min = Math.min(min, e.getX());
        return min;
    }
    @Override public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) max = Math.max(max, e.getX());
        return max;
    }
    public void setColor(int color) { mColor = color; }
    public int getColor() { return mColor; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
}
