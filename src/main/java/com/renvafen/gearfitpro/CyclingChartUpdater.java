/*
 * Sets up and draws the cycling line chart from a LineData built by its caller. The x axis gets a
 * formatter that holds this updater and a fresh shared holder. Both y axes are pinned at zero, and
 * the left grid is turned off. The data and a localized description are set, and the chart is
 * redrawn at the end. Each step looks the chart view up again through the activity's view cache.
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

final class CyclingChartUpdater implements Runnable {
    @Override
    public final void run() {
        // The holder starts at null on every run and is passed to the formatter, so any state the
        // formatter keeps there does not carry over from an earlier chart.
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = null;
        LineChart chartBici = (LineChart)activity.findCachedView(IdResources.chart_bici);
        Intrinsics.checkExpressionValueIsNotNull(chartBici, "chart_bici");
        XAxis myXAxis = chartBici.getXAxis();
        // A granularity of 1 keeps x labels at least one unit apart, so the formatter is never
        // asked for two labels within the same unit.
        myXAxis.setGranularity(1.0F);
        myXAxis.setLabelRotationAngle(0f);
        myXAxis.setDrawAxisLine(false);
        myXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The formatter receives this updater, which lets it reach the activity and the entries
        // field.
        myXAxis.setValueFormatter(new CyclingAxisFormatter(this, ref));
        LineChart chartBiciRightAxis = (LineChart)activity.findCachedView(IdResources.chart_bici);
        Intrinsics.checkExpressionValueIsNotNull(chartBiciRightAxis, "chart_bici");
        YAxis rightAxis = chartBiciRightAxis.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(rightAxis, "chart_bici.axisRight");
        // Both y axes start at 0, so the lowest point sits on the floor instead of the axis
        // shrinking to the data range.
        rightAxis.setAxisMinimum(0.0F);
        LineChart chartBiciLeftAxis = (LineChart)activity.findCachedView(IdResources.chart_bici);
        Intrinsics.checkExpressionValueIsNotNull(chartBiciLeftAxis, "chart_bici");
        YAxis leftAxis = chartBiciLeftAxis.getAxisLeft();
        Intrinsics.checkExpressionValueIsNotNull(leftAxis, "chart_bici.axisLeft");
        leftAxis.setAxisMinimum(0.0F);
        LineChart chartBiciLeftAxis2 = (LineChart)activity.findCachedView(IdResources.chart_bici);
        Intrinsics.checkExpressionValueIsNotNull(chartBiciLeftAxis2, "chart_bici");
        chartBiciLeftAxis2.getAxisLeft().setDrawGridLines(false);
        LineChart chartBiciData = (LineChart)activity.findCachedView(IdResources.chart_bici);
        Intrinsics.checkExpressionValueIsNotNull(chartBiciData, "chart_bici");
        // This data replaces whatever the chart showed before. None of the axis settings above
        // clear it.
        chartBiciData.setData(lineData);
        LineChart chartBiciDescription = (LineChart)activity.findCachedView(IdResources.chart_bici);
        Intrinsics.checkExpressionValueIsNotNull(chartBiciDescription, "chart_bici");
        Description description = chartBiciDescription.getDescription();
        Intrinsics.checkExpressionValueIsNotNull(description, "chart_bici.description");
        // After the text is set, the following invalidate forces a redraw so that the new data,
        // axes and description all show together.
        description.setText(activity.getString(R.string.cycling));
        ((LineChart)activity.findCachedView(IdResources.chart_bici)).invalidate();
    }

    CyclingChartUpdater(HealthActivity activity, ArrayList entries, LineData lineData) {
        this.activity = activity;
        this.entries = entries;
        this.lineData = lineData;
    }

    final HealthActivity activity;
    final ArrayList entries;
    final LineData lineData;
}
