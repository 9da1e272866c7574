// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): a chart View holding its data, description and
// x/left/right axes (the library's Chart members folded in). No renderer: onDraw only writes the description and the x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    protected T mData;
    protected Description mDescription = new Description();
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(T data) {
        mData = data;
        if (data != null) notifyDataSetChanged();
    }
    public T getData() { return mData; }

    /** Recomputes the x axis range and label positions from the data. */
    public void notifyDataSetChanged() {
        // Only the x axis is refitted here; the library also refits both y axes to the data.
        if (mData != null) mXAxis.calculate(mData.getXMin(), mData.getXMax());
    }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Description getDescription() { return mDescription; }
    public void setDescription(Description desc) { mDescription = desc; }

    @Override
    protected void onDraw(Canvas canvas) {
        // Null data draws nothing here, while the library's chart draws its no-data text.
        if (mData == null || mData.getEntryCount() == 0) return;
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextSize(mXAxis.getTextSize());
        float w = getWidth() / (float) Math.max(1, mXAxis.mEntryCount);
        // Labels are spaced evenly along the bottom edge, ignoring axis position and label
        // rotation, unlike the library's renderer.
        for (int i = 0; i < mXAxis.mEntryCount; i++) canvas.drawText(mXAxis.getFormattedLabel(i), i * w, getHeight() - 2, mPaint);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null)
            canvas.drawText(mDescription.getText(), 0, mPaint.getTextSize(), mPaint);
    }
}
