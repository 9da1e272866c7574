// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API): the x axis with its position and label angle.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    protected float mLabelRotationAngle = 0f;

    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    public XAxisPosition getPosition() { return mPosition; }
    public void setLabelRotationAngle(float angle) { mLabelRotationAngle = angle; }
}
