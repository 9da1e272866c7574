/*
 * Configures and redraws the sleep CombinedChart of HealthActivity with prepared data. run sets up
 * the x axis and its formatter, adds two dashed limit lines on the left axis, assigns the data and
 * description, turns off grid lines and finally invalidates the chart. It touches views
 * throughout, so it has to run on the UI thread.
 */
package com.renvafen.gearfitpro;

import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.renvafen.gearfitprolittle.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

final class SleepChartRunnable implements Runnable {
    final HealthActivity healthActivity;
    final ArrayList sleepEntries;
    final CombinedData combinedData;

    public final void run() {
        // Holder starting at null, passed to SleepAxisFormatter together with this runnable so
        // both share one label reference.
        final Ref.ObjectRef axisLabels = new Ref.ObjectRef();
        axisLabels.element = null;
        CombinedChart combinedChart = ((CombinedChart) healthActivity.findCachedView(IdResources.chart_sleep));
        XAxis xAxys = combinedChart.getXAxis();
        // Unrotated labels at the bottom with granularity 1, so the axis steps by at least one
        // whole x unit between labels.
        xAxys.setLabelRotationAngle(0f);
        xAxys.setGranularity(1f);
        xAxys.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxys.setDrawGridLines(false);
        xAxys.setValueFormatter(new SleepAxisFormatter(this, axisLabels));
        CombinedChart yAxysChart = ((CombinedChart) healthActivity.findCachedView(IdResources.chart_sleep));
        YAxis yLeftAxis = yAxysChart.getAxisLeft();
        // Two red dashed lines at 30 and 80 on the left axis, labelled with the light and deep
        // sleep strings; dashes are 10 long with 10 gaps and a phase of 2.
        LimitLine yLightSleepLimit = new LimitLine(30f, healthActivity.getString(R.string.lightsleep));
        yLightSleepLimit.setLineColor(Color.RED);
        yLightSleepLimit.setLineWidth(1.0f);
        yLightSleepLimit.setTextColor(Color.BLACK);
        yLightSleepLimit.setTextSize(8f);
        yLightSleepLimit.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        yLightSleepLimit.enableDashedLine(10f, 10f, 2f);
        yLeftAxis.addLimitLine(yLightSleepLimit);
        LimitLine yDeepSleepLimit = new LimitLine(80f, healthActivity.getString(R.string.deepsleep));
        yDeepSleepLimit.setLineColor(Color.RED);
        yDeepSleepLimit.setLineWidth(1.0f);
        yDeepSleepLimit.setTextColor(Color.BLACK);
        yDeepSleepLimit.setTextSize(8f);
        yDeepSleepLimit.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        yDeepSleepLimit.enableDashedLine(10f, 10f, 2f);
        yLeftAxis.addLimitLine(yDeepSleepLimit);
        CombinedChart combinedChart2 = ((CombinedChart) healthActivity.findCachedView(IdResources.chart_sleep));
        // The data is assigned after the axes are configured; the chart only redraws once
        // invalidate runs at the end.
        combinedChart2.setData(combinedData);
        Description description = new Description();
        description.setText(healthActivity.getString(R.string.sleep));
        description.setEnabled(true);
        CombinedChart combinedChart3 = ((CombinedChart) healthActivity.findCachedView(IdResources.chart_sleep));
        combinedChart3.setDescription(description);
        CombinedChart combinedChart4 = ((CombinedChart) healthActivity.findCachedView(IdResources.chart_sleep));
        YAxis leftAxisChart = combinedChart4.getAxisLeft();
        // Grid lines are turned off on both y axes as well as the x axis, leaving the limit lines
        // as the only guides.
        leftAxisChart.setDrawGridLines(false);
        YAxis rightAxisChart = ((CombinedChart) healthActivity.findCachedView(IdResources.chart_sleep)).getAxisRight();
        rightAxisChart.setDrawGridLines(false);
        ((CombinedChart) healthActivity.findCachedView(IdResources.chart_sleep)).invalidate();
    }

    SleepChartRunnable(HealthActivity activity, ArrayList entries, CombinedData data) {
        this.healthActivity = activity;
        this.sleepEntries = entries;
        this.combinedData = data;
    }
}
