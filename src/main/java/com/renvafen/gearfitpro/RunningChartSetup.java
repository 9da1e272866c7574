package com.renvafen.gearfitpro;

import com.github.mikephil.charting.charts.LineChart;
import com.renvafen.gearfitprolittle.R;

import java.util.ArrayList;

/**
 * Configures the chart_correr line chart: x-axis settings and formatter, the given chartData,
 * zeroed axis settings on both sides, a localized description, then a redraw.
 */
final class RunningChartSetup implements Runnable {
    final HealthActivityPro activity;
    final ArrayList entries;
    final b.b.a.a.d.OFIMCTGDI chartData;

    @Override
    public final void run() {
        // A new holder is created for each run with zQc cleared to null, so the x-axis formatter
        // starts with no stored value.
        d.e.b.QWDQPGK01 dateRef = new d.e.b.QWDQPGK01<>();
        dateRef.zQc = null;
        LineChart lineChart = (LineChart) activity.getViewById(IdResources.chart_correr);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(lineChart, "chart_correr");
        b.b.a.a.c.RQW13OTMW9 xAxis = lineChart.getXAxis();
        xAxis.fwa = 0;
        d.e.b.TXECUMTRDA.XJF8YAT5UR(xAxis, "xAxis");
        xAxis.UXQVR2CGF9(1);
        xAxis.aa(false);
        xAxis.LMHW4UPLX(b.b.a.a.c.RQW13OTMW9.LMHW4UPLX.BOTTOM);
        xAxis.LMHW4UPLX(new DistanceDateAxisFormatter(this, dateRef));
        LineChart runningChart = (LineChart) activity.getViewById(IdResources.chart_correr);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(runningChart, "chart_correr");
        // Data is attached after the x-axis formatter is installed, and the chart is redrawn only
        // at the end of run.
        runningChart.setData(chartData);
        LineChart rightAxisChart = (LineChart) activity.getViewById(IdResources.chart_correr);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(rightAxisChart, "chart_correr");
        b.b.a.a.c.LMHW4UPLX axisRight = rightAxisChart.getAxisRight();
        d.e.b.TXECUMTRDA.XJF8YAT5UR(axisRight, "chart_correr.axisRight");
        axisRight.LAQJLUZX2E(0);
        LineChart leftAxisChart = (LineChart) activity.getViewById(IdResources.chart_correr);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(leftAxisChart, "chart_correr");
        b.b.a.a.c.LMHW4UPLX axisLeft = leftAxisChart.getAxisLeft();
        d.e.b.TXECUMTRDA.XJF8YAT5UR(axisLeft, "chart_correr.axisLeft");
        axisLeft.LAQJLUZX2E(0);

        b.b.a.a.c.HODITE3086 description = new b.b.a.a.c.HODITE3086();

        // The description comes from string resources, so it follows the app locale.
        description.setText(activity.getString(R.string.running));
        description.setEnabled(true);

        LineChart lastentriescorrer = (LineChart) activity.getViewById(IdResources.chart_correr);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(lastentriescorrer, "chart_correr");
        lastentriescorrer.setDescription(description);

        ((LineChart) activity.getViewById(IdResources.chart_correr)).invalidate();
    }

    RunningChartSetup(HealthActivityPro healthActivityPro, ArrayList arrayList, b.b.a.a.d.OFIMCTGDI lineData) {
        this.activity = healthActivityPro;
        this.entries = arrayList;
        this.chartData = lineData;
    }
}
