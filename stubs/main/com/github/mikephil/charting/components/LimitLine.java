// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): a horizontal/vertical limit line of an axis.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    private final float mLimit;
    private final String mLabel;
    private int mLineColor = 0xFFED5B5B;
    private float mLineWidth = 2f;
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_TOP;
    private DashPathEffect mDashPathEffect;

    public LimitLine(float limit, String label) { mLimit = limit; mLabel = label; }

    public float getLimit() { return mLimit; }
    public String getLabel() { return mLabel; }
    public void setLineColor(int color) { mLineColor = color; }
    /**
     * The width is kept as given here, while the library clamps it to 0.2 to 12 and converts it
     * from dp to pixels.
     */
    public void setLineWidth(float width) { mLineWidth = width; }
    public float getLineWidth() { return mLineWidth; }
    public void setLabelPosition(LimitLabelPosition pos) { mLabelPosition = pos; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
}
