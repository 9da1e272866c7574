/*
 * Runnable that configures and redraws the pedometer line chart in HealthActivityPro: it installs
 * PedometerDateAxisFormatter on the x-axis, assigns chartData, adds a description from the
 * pedometer string resource and starts both y-axes at zero. The formatter reads timeList and
 * lastDateRef through this object, so those must stay in step with the chart's x indexes for as
 * long as labels are drawn. Each step looks the chart up again by its view id, and a missing view
 * fails the Kotlin null checks with IllegalStateException.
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

final class PedometerChartSetup implements Runnable {
    final HealthActivityPro activity;
    /**
     * Timestamps in milliseconds, one per x index; the formatter reads element (int) x as a
     * Number, so x = 3.0 reads timeList.get(3).
     */
    final ArrayList timeList;
    /**
     * Shared with PedometerDateAxisFormatter, which reads and overwrites it while labels are formatted.
     */
    final Ref.ObjectRef lastDateRef;
    final LineData chartData;

    @Override
    public final void run() {

        LineChart pedometerChart = (LineChart) activity.getViewById(IdResources.chart_pedometer);
        Intrinsics.checkExpressionValueIsNotNull(pedometerChart, "chart_pedometer");
        XAxis xax = pedometerChart.getXAxis();


        // The formatter holds this object rather than copies, so changes to timeList or
        // lastDateRef affect labels drawn afterwards.
        xax.setValueFormatter(new PedometerDateAxisFormatter(this));

        xax.setLabelRotationAngle(0f);
        Intrinsics.checkExpressionValueIsNotNull(xax, "xAxis");
        // Granularity 1 keeps labels at whole-number x steps, matching the integer index the
        // formatter casts x to.
        xax.setGranularity(1);
        xax.setPosition(XAxis.XAxisPosition.BOTTOM);

        LineChart pedometerChart2 = (LineChart) activity.getViewById(IdResources.chart_pedometer);
        Intrinsics.checkExpressionValueIsNotNull(pedometerChart2, "chart_pedometer");
        // setData replaces whatever data the chart held; it takes effect when invalidate is called
        // at the end.
        pedometerChart2.setData(chartData);

        Description description = new Description();

        description.setText(activity.getString(R.string.pedometer));
        // Enabled explicitly so the chart draws the description text.
        description.setEnabled(true);

        LineChart pedometerChart3 = (LineChart) activity.getViewById(IdResources.chart_pedometer);
        Intrinsics.checkExpressionValueIsNotNull(pedometerChart3, "chart_pedometer");
        pedometerChart3.setDescription(description);

        LineChart pedometerChart4 = (LineChart) activity.getViewById(IdResources.chart_pedometer);
        Intrinsics.checkExpressionValueIsNotNull(pedometerChart4, "chart_pedometer");
        AxisBase axisRight = pedometerChart4.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(axisRight, "chart_pedometer.axisRight");
        // Both y-axes start at zero so the plot keeps a zero baseline even when every value is
        // large.
        axisRight.setAxisMinimum(0);

        LineChart pedometerChart5 = (LineChart) activity.getViewById(IdResources.chart_pedometer);
        Intrinsics.checkExpressionValueIsNotNull(pedometerChart5, "chart_pedometer");
        AxisBase axisLeft = pedometerChart5.getAxisLeft();
        Intrinsics.checkExpressionValueIsNotNull(axisLeft, "chart_pedometer.axisLeft");
        axisLeft.setAxisMinimum(0);

        ((LineChart) activity.getViewById(IdResources.chart_pedometer)).invalidate();

    }

    /**
     * Arguments are kept by reference; lastDate is the holder the formatter later reads and
     * overwrites.
     */
    PedometerChartSetup(HealthActivityPro healthActivityPro, ArrayList arrayList, Ref.ObjectRef lastDate, LineData lineData) {
        this.activity = healthActivityPro;
        this.timeList = arrayList;
        this.lastDateRef = lastDate;
        this.chartData = lineData;
    }
}
