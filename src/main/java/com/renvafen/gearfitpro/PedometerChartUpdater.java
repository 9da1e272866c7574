/*
 * Sets up and draws the pedometer line chart. It installs an x axis formatter bound to this
 * updater, sets bottom-placed labels one unit apart with no rotation, and attaches the prepared
 * data. It then sets a newly built, enabled description and pins both y axes at zero before
 * redrawing. Unlike the running and cycling charts, the holder comes from the caller instead of
 * being created in run.
 */
package com.renvafen.gearfitpro;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.renvafen.gearfitprolittle.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

final class PedometerChartUpdater implements Runnable {
    @Override
    public final void run() {
        LineChart chart_pedometer = (LineChart)activity.findCachedView(IdResources.chart_pedometer);
        Intrinsics.checkExpressionValueIsNotNull(chart_pedometer, "chart_pedometer");
        XAxis myXAxis = chart_pedometer.getXAxis();

        // The formatter gets this updater, so it can read the entries and holder fields given to
        // the constructor.
        myXAxis.setValueFormatter(new PedometerAxisFormatter(this));
        myXAxis.setLabelRotationAngle(0f);
        myXAxis.setGranularity(1.0F);
        myXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        LineChart descchart = (LineChart) activity.findCachedView(IdResources.chart_pedometer);
        Intrinsics.checkExpressionValueIsNotNull(descchart, "chart_pedometer");
        // Data is attached before the axis limits are set. Because the chart is only redrawn at
        // the end, the order does not change what is drawn.
        descchart.setData(lineData);

        // A new Description object replaces the chart's own, and the localized pedometer text is
        // shown because it is explicitly enabled.
        Description desc = new Description();
        desc.setText(activity.getString(R.string.pedometer));
        desc.setEnabled(true);
        LineChart chartpasos = (LineChart) activity.findCachedView(IdResources.chart_pedometer);
        Intrinsics.checkExpressionValueIsNotNull(chartpasos, "chart_pedometer");
        chartpasos.setDescription(desc);

        /*
        AXIS LIMITS
        */
        LineChart chartpasos3 = (LineChart) activity.findCachedView(IdResources.chart_pedometer);
        Intrinsics.checkExpressionValueIsNotNull(chartpasos3, "chart_pedometer");
        YAxis rightAxis = chartpasos3.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(rightAxis, "chart_pedometer.axisRight");
        // Both axes are held at a minimum of 0, so step counts are drawn from the floor even when
        // every value is high.
        rightAxis.setAxisMinimum(0.0F);
        LineChart chartpasos2 = (LineChart) activity.findCachedView(IdResources.chart_pedometer);
        Intrinsics.checkExpressionValueIsNotNull(chartpasos2, "chart_pedometer");
        YAxis leftAxis = chartpasos2.getAxisLeft();
        Intrinsics.checkExpressionValueIsNotNull(leftAxis, "chart_pedometer.axisLeft");
        leftAxis.setAxisMinimum(0.0F);

        ((LineChart)activity.findCachedView(IdResources.chart_pedometer)).invalidate();
    }

    /**
     * The entries and holder are stored only so the axis formatter can reach them through this
     * object.
     */
    PedometerChartUpdater(HealthActivity activity, ArrayList entries, Ref.ObjectRef ref, LineData lineData) {
        this.activity = activity;
        this.entries = entries;
        this.ref = ref;
        this.lineData = lineData;
    }

    final HealthActivity activity;
    final ArrayList entries;
    final Ref.ObjectRef ref;
    final LineData lineData;
}
