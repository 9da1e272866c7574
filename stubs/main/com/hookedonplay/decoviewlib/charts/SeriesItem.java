// Stand-in for DecoView (com.hookedonplay.decoviewlib, 1.x API): the settings of one arc series (colour, range,
// initial value and visibility, line width) and its progress listeners.
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;

public class SeriesItem {
    public interface SeriesItemListener {
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);
        void onSeriesItemDisplayProgress(float percentComplete);
    }

    private final int mColor;
    private final float mMinValue;
    private final float mMaxValue;
    private final float mInitialValue;
    private final float mLineWidth;
    private final boolean mInitialVisibility;
    private final ArrayList<SeriesItemListener> mListeners = new ArrayList<>();

    private SeriesItem(Builder b) {
        mColor = b.color;
        mMinValue = b.minValue;
        mMaxValue = b.maxValue;
        mInitialValue = b.initialValue;
        mLineWidth = b.lineWidth;
        mInitialVisibility = b.initialVisibility;
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) { mListeners.add(listener); }
    public ArrayList<SeriesItemListener> getListeners() { return mListeners; }
    public int getColor() { return mColor; }
    public float getMinValue() { return mMinValue; }
    public float getMaxValue() { return mMaxValue; }
    public float getInitialValue() { return mInitialValue; }
    public float getLineWidth() { return mLineWidth; }
    public boolean getInitialVisibility() { return mInitialVisibility; }

    public static class Builder {
        private final int color;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;
        private float lineWidth = 30f;
        private boolean initialVisibility = true;

        public Builder(int color) { this.color = color; }

        /** As in the library, the minimum must be below the maximum. */
        public Builder setRange(float minValue, float maxValue, float initialValue) {
            if (minValue >= maxValue) throw new IllegalArgumentException("minimum value must be less that maximum value");
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }
        public Builder setInitialVisibility(boolean visible) { initialVisibility = visible; return this; }
        public Builder setLineWidth(float width) { lineWidth = width; return this; }
        public SeriesItem build() { return new SeriesItem(this); }
    }
}
