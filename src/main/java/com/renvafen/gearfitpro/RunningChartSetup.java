/*
 * Runnable that configures and redraws the running line chart: it sets up the x-axis with
 * RunningDateAxisFormatter, assigns chartData, starts both y-axes at zero and adds a description
 * from the running string resource. Unlike PedometerChartSetup, it creates the last-label holder
 * inside run and hands it to the formatter. Each step fetches the chart again by its view id, and
 * a missing view fails the Kotlin null check with IllegalStateException.
 */
package com.renvafen.gearfitpro;

import com.github.mikephil.charting.charts.LineChart;
import com.renvafen.gearfitprolittle.R;

import java.util.ArrayList;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

final class RunningChartSetup implements Runnable {
    final HealthActivityPro activity;
    final ArrayList entries;
    final LineData chartData;

    @Override
    public final void run() {
        // A new holder is created for each run with element cleared to null, so the x-axis formatter
        // starts with no stored value.
        Ref.ObjectRef dateRef = new Ref.ObjectRef<>();
        dateRef.element = null;
        LineChart lineChart = (LineChart) activity.getViewById(IdResources.chart_correr);
        Intrinsics.checkExpressionValueIsNotNull(lineChart, "chart_correr");
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelRotationAngle(0f);
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        // Granularity 1 keeps labels at whole-number x steps.
        xAxis.setGranularity(1);
        // Only the labels are drawn along the bottom; the axis line itself is hidden.
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The formatter gets this object and dateRef and is installed before setData, so it
        // formats the labels for the new data when the chart redraws.
        xAxis.setValueFormatter(new RunningDateAxisFormatter(this, dateRef));
        LineChart runningChart = (LineChart) activity.getViewById(IdResources.chart_correr);
        Intrinsics.checkExpressionValueIsNotNull(runningChart, "chart_correr");
        // setData replaces whatever data the chart held before.
        runningChart.setData(chartData);
        LineChart rightAxisChart = (LineChart) activity.getViewById(IdResources.chart_correr);
        Intrinsics.checkExpressionValueIsNotNull(rightAxisChart, "chart_correr");
        AxisBase axisRight = rightAxisChart.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(axisRight, "chart_correr.axisRight");
        // Both y-axes start at zero so the plot keeps a zero baseline even when every value is
        // large.
        axisRight.setAxisMinimum(0);
        LineChart leftAxisChart = (LineChart) activity.getViewById(IdResources.chart_correr);
        Intrinsics.checkExpressionValueIsNotNull(leftAxisChart, "chart_correr");
        AxisBase axisLeft = leftAxisChart.getAxisLeft();
        Intrinsics.checkExpressionValueIsNotNull(axisLeft, "chart_correr.axisLeft");
        axisLeft.setAxisMinimum(0);

        Description description = new Description();

        description.setText(activity.getString(R.string.running));
        // Enabled explicitly so the chart draws the description text.
        description.setEnabled(true);

        LineChart lastentriescorrer = (LineChart) activity.getViewById(IdResources.chart_correr);
        Intrinsics.checkExpressionValueIsNotNull(lastentriescorrer, "chart_correr");
        lastentriescorrer.setDescription(description);

        ((LineChart) activity.getViewById(IdResources.chart_correr)).invalidate();
    }

    /**
     * Arguments are kept by reference; run reads only activity and chartData directly.
     */
    RunningChartSetup(HealthActivityPro healthActivityPro, ArrayList arrayList, LineData lineData) {
        this.activity = healthActivityPro;
        this.entries = arrayList;
        this.chartData = lineData;
    }
}
