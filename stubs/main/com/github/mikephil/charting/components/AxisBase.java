// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): an axis with its value formatter,
// granularity, minimum/maximum, grid/axis-line flags, limit lines and the label positions (mEntries) the chart computes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected float mGranularity = 1f;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mCustomAxisMin = false;
    protected List<LimitLine> mLimitLines = new ArrayList<>();
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    public float[] mEntries = new float[0];
    public int mEntryCount;

    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }
    public void setGranularity(float granularity) { mGranularity = granularity; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; }
    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }

    /** The label at position index of mEntries, made by the formatter (as the renderer draws it). */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) return "";
        return mAxisValueFormatter == null ? String.valueOf(mEntries[index]) : mAxisValueFormatter.getFormattedValue(mEntries[index], this);
    }

    /** Sets the range from the data (a custom minimum stays) and places a label every granularity step. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) { mEntryCount = 0; mEntries = new float[0]; return; }
        if (!mCustomAxisMin) mAxisMinimum = dataMin;
        mAxisMaximum = Math.max(dataMax, mAxisMinimum);
        float step = mGranularity > 0f ? mGranularity : 1f;
        float first = (float) Math.ceil(mAxisMinimum / step) * step;
        mEntryCount = first > mAxisMaximum ? 0 : (int) ((mAxisMaximum - first) / step) + 1;
        mEntries = new float[mEntryCount];
        for (int i = 0; i < mEntryCount; i++) mEntries[i] = first + i * step;
    }
}
