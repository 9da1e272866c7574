/*
 * Sets up and draws the running line chart in the same way as the cycling chart. It places x
 * labels at the bottom, one unit apart, unrotated and without an axis line, with a formatter that
 * shares a fresh holder. It then attaches the data, starts both y axes at zero, and sets a new
 * enabled description before redrawing.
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

final class RunningChartUpdater implements Runnable {
    @Override
    public final void run() {
        // The holder is created empty on each run and is shared only with the formatter below, so
        // nothing from a previous chart leaks into the labels.
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = null;

        LineChart chartCorrer = (LineChart) activity.findCachedView(IdResources.chart_correr);
        Intrinsics.checkExpressionValueIsNotNull(chartCorrer, "chart_correr");
        XAxis myXAxis = chartCorrer.getXAxis();
        myXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        myXAxis.setGranularity(1.0F);
        myXAxis.setLabelRotationAngle(0f);
        myXAxis.setDrawAxisLine(false);

        // The formatter receives this updater, which gives it access to the activity and the
        // entries field.
        myXAxis.setValueFormatter(new RunningAxisFormatter(this, ref));
        LineChart chartCorrer2 = (LineChart) activity.findCachedView(IdResources.chart_correr);
        Intrinsics.checkExpressionValueIsNotNull(chartCorrer2, "chart_correr");
        // The prepared data replaces any earlier data on the chart.
        chartCorrer2.setData(lineData);
        /*
            LIMIT THE AXIS
         */

        LineChart descchart = (LineChart) activity.findCachedView(IdResources.chart_correr);
        YAxis rightAxis = descchart.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(rightAxis, "chart_correr.axisRight");
        // Both y axes start at 0, so the scale never begins above the lowest value.
        rightAxis.setAxisMinimum(0.0F);
        LineChart chartCorrer6 = (LineChart) activity.findCachedView(IdResources.chart_correr);
        Intrinsics.checkExpressionValueIsNotNull(chartCorrer6, "chart_correr");
        YAxis leftAxis = chartCorrer6.getAxisLeft();
        Intrinsics.checkExpressionValueIsNotNull(leftAxis, "chart_correr.axisLeft");
        leftAxis.setAxisMinimum(0.0F);

        // A new Description replaces the chart's default one. Setting it enabled makes the
        // localized running text visible.
        Description desc = new Description();
        desc.setText(activity.getString(R.string.running));
        desc.setEnabled(true);
        LineChart chartCorrer3 = (LineChart) activity.findCachedView(IdResources.chart_correr);
        Intrinsics.checkExpressionValueIsNotNull(chartCorrer3, "chart_correr");
        chartCorrer3.setDescription(desc);
        ((LineChart) activity.findCachedView(IdResources.chart_correr)).invalidate();
    }


    RunningChartUpdater(HealthActivity activity, ArrayList entries, LineData lineData) {
        this.activity = activity;
        this.entries = entries;
        this.lineData = lineData;
    }


    final HealthActivity activity;
    final ArrayList entries;
    final LineData lineData;
}
