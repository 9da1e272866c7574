package com.renvafen.gearfitpro;

import com.github.mikephil.charting.charts.LineChart;
import com.renvafen.gearfitprolittle.R;

import java.util.ArrayList;

/**
 * Configures the chart_pedometer line chart: date/time x-axis formatter, axis settings, the given
 * chartData, description, then a redraw.
 */
final class PedometerChartSetup implements Runnable {
    final HealthActivityPro activity;
    final ArrayList timeList;
    /**
     * Shared with StepAxisFormatter, which reads and overwrites it while labels are formatted.
     */
    final d.e.b.QWDQPGK01 lastDateRef;
    final b.b.a.a.d.OFIMCTGDI chartData;

    @Override
    public final void run() {

        LineChart pedometerChart = (LineChart) activity.getViewById(IdResources.chart_pedometer);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(pedometerChart, "chart_pedometer");
        b.b.a.a.c.RQW13OTMW9 xax = pedometerChart.getXAxis();


        // The formatter reads timeList by x index, so timeList must line up with the x values of
        // chartData.
        xax.LMHW4UPLX(new StepAxisFormatter(this));

        xax.fwa = 0;
        d.e.b.TXECUMTRDA.XJF8YAT5UR(xax, "xAxis");
        xax.UXQVR2CGF9(1);
        xax.LMHW4UPLX(b.b.a.a.c.RQW13OTMW9.LMHW4UPLX.BOTTOM);

        LineChart pedometerChart2 = (LineChart) activity.getViewById(IdResources.chart_pedometer);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(pedometerChart2, "chart_pedometer");
        // Data is attached after the x-axis is configured, and the chart is redrawn only at the
        // end.
        pedometerChart2.setData(chartData);

        b.b.a.a.c.HODITE3086 description = new b.b.a.a.c.HODITE3086();

        // The description comes from string resources, so it follows the app locale.
        description.setText(activity.getString(R.string.pedometer));
        description.setEnabled(true);

        LineChart pedometerChart3 = (LineChart) activity.getViewById(IdResources.chart_pedometer);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(pedometerChart3, "chart_pedometer");
        pedometerChart3.setDescription(description);

        LineChart pedometerChart4 = (LineChart) activity.getViewById(IdResources.chart_pedometer);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(pedometerChart4, "chart_pedometer");
        b.b.a.a.c.LMHW4UPLX axisRight = pedometerChart4.getAxisRight();
        d.e.b.TXECUMTRDA.XJF8YAT5UR(axisRight, "chart_pedometer.axisRight");
        axisRight.LAQJLUZX2E(0);

        LineChart pedometerChart5 = (LineChart) activity.getViewById(IdResources.chart_pedometer);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(pedometerChart5, "chart_pedometer");
        b.b.a.a.c.LMHW4UPLX axisLeft = pedometerChart5.getAxisLeft();
        d.e.b.TXECUMTRDA.XJF8YAT5UR(axisLeft, "chart_pedometer.axisLeft");
        axisLeft.LAQJLUZX2E(0);

        ((LineChart) activity.getViewById(IdResources.chart_pedometer)).invalidate();

    }

    PedometerChartSetup(HealthActivityPro healthActivityPro, ArrayList arrayList, d.e.b.QWDQPGK01 lastDate, b.b.a.a.d.OFIMCTGDI lineData) {
        this.activity = healthActivityPro;
        this.timeList = arrayList;
        this.lastDateRef = lastDate;
        this.chartData = lineData;
    }
}
