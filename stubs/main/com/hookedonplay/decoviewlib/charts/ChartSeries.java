// Stand-in for DecoView (com.hookedonplay.decoviewlib, 1.x API): one series as shown by a DecoView: its
// current position and visibility; a move reports its progress to the series' listeners (no animation is drawn).
package com.hookedonplay.decoviewlib.charts;

import com.hookedonplay.decoviewlib.events.DecoEvent;

public class ChartSeries {
    private static final int STEPS = 10;
    private final SeriesItem mSeriesItem;
    private float mPosition;
    private boolean mVisible;

    public ChartSeries(SeriesItem seriesItem) {
        mSeriesItem = seriesItem;
        mPosition = seriesItem.getInitialValue();
        mVisible = seriesItem.getInitialVisibility();
    }

    public SeriesItem getSeriesItem() { return mSeriesItem; }
    public boolean isVisible() { return mVisible; }
    public float getPositionPercent() {
        return (mPosition - mSeriesItem.getMinValue()) / (mSeriesItem.getMaxValue() - mSeriesItem.getMinValue());
    }

    public void startAnimateHideShow(DecoEvent event, boolean show) { mVisible = show; }

    /** Moves from the current position to the event's end position in steps, telling each listener. */
    public void startAnimateMove(DecoEvent event) {
        mVisible = true;
        float start = mPosition;
        for (int i = 1; i <= STEPS; i++) {
            float percentComplete = i / (float) STEPS;
            mPosition = i == STEPS ? event.getEndPosition() : start + (event.getEndPosition() - start) * percentComplete;
            for (SeriesItem.SeriesItemListener listener : mSeriesItem.getListeners()) {
                listener.onSeriesItemAnimationProgress(percentComplete, mPosition);
                listener.onSeriesItemDisplayProgress(getPositionPercent());
            }
        }
    }
}
