// Stand-in for DecoView (com.hookedonplay.decoviewlib, 1.x API): a View holding arc series and running their events
// in the order added on the main looper (delay and duration are kept on the event, not waited for). Draws plain arcs.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.ChartSeries;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.hookedonplay.decoviewlib.util.GenericFunctions;

import java.util.ArrayList;

public class DecoView extends View {
    private final ArrayList<ChartSeries> mChartSeries = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecoView(Context context) {
        super(context);
        GenericFunctions.initialize(getContext());
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GenericFunctions.initialize(getContext());
    }

    /** Returns the index events use to target the series. */
    public int addSeries(SeriesItem item) {
        mChartSeries.add(new ChartSeries(item));
        return mChartSeries.size() - 1;
    }

    public ChartSeries getChartSeries(int index) { return mChartSeries.get(index); }

    public boolean isEmpty() { return mChartSeries.isEmpty(); }

    public void addEvent(DecoEvent event) { mHandler.post(() -> execute(event)); }

    /** Removes every series and every event not yet run. */
    public void deleteAll() {
        mHandler.removeCallbacksAndMessages(null);
        mChartSeries.clear();
        invalidate();
    }

    private void execute(DecoEvent event) {
        int index = event.getIndex();
        for (int i = 0; i < mChartSeries.size(); i++) {
            if (index >= 0 && i != index) continue;
            ChartSeries series = mChartSeries.get(i);
            if (event.getEventType() == DecoEvent.EventType.EVENT_MOVE) series.startAnimateMove(event);
            else series.startAnimateHideShow(event, true);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        for (ChartSeries series : mChartSeries) {
            if (!series.isVisible()) continue;
            float w = series.getSeriesItem().getLineWidth();
            mPaint.setStrokeWidth(w);
            mPaint.setColor(series.getSeriesItem().getColor());
            canvas.drawArc(w / 2, w / 2, getWidth() - w / 2, getHeight() - w / 2, -90f, 360f * series.getPositionPercent(), false, mPaint);
        }
    }
}
