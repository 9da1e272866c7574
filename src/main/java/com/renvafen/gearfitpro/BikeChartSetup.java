/*
 * Configures the bike line chart and then redraws it. The x axis goes at the bottom, with labels
 * on whole steps made by BikeDateAxisFormatter. Both y axes start at zero, and the left axis has
 * no grid lines. Then lineData and the cycling description are applied and invalidate is called.
 * The formatter reads timeList through this object and keeps its state in a holder created fresh
 * on each run.
 */
package com.renvafen.gearfitpro;

import com.github.mikephil.charting.charts.LineChart;
import com.renvafen.gearfitprolittle.R;

import java.util.ArrayList;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import kotlin.jvm.internal.Ref;

//visual bike
final class BikeChartSetup implements Runnable {
   final HealthActivityPro activity;
   /**
    * Millisecond timestamps, one per x index of lineData, read by the axis formatter through its
    * outer field.
    */
   final ArrayList timeList;
   final LineData lineData;

   @Override
   public final void run() {
      // Starts empty on every run, so the first label drawn shows a date rather than a time.
      Ref.ObjectRef valueHolder = new Ref.ObjectRef<>();
      valueHolder.element = null;
      LineChart chart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      XAxis xAxis = chart.getXAxis();
      xAxis.setLabelRotationAngle(0f);
      // A granularity of 1 keeps labels on whole x values, which the formatter truncates to list
      // positions.
      xAxis.setGranularity(1.0F);
      xAxis.setDrawAxisLine(false);
      xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
      // The formatter looks up labels in timeList by x index, so timeList has to line up with the
      // x values in lineData.
      xAxis.setValueFormatter(new BikeDateAxisFormatter(this, valueHolder));
      LineChart lineChart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      AxisBase axis = lineChart.getAxisRight();
      // Both y axes are pinned at zero, so the scale starts there whatever the data's minimum is.
      axis.setAxisMinimum(0.0F);
      lineChart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      axis = lineChart.getAxisLeft();
      axis.setAxisMinimum(0.0F);
      lineChart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      lineChart.getAxisLeft().setDrawGridLines(false);
      lineChart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      // The data is attached after the axes are set up, and the final invalidate redraws the chart
      // with all of it.
      lineChart.setData(this.lineData);
      lineChart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      Description description = lineChart.getDescription();
      description.setText(this.activity.getString(R.string.cycling));
      ((LineChart)this.activity.getViewById(IdResources.chart_bici)).invalidate();
   }

   BikeChartSetup(HealthActivityPro activity, ArrayList timeList, LineData lineData) {
      this.activity = activity;
      this.timeList = timeList;
      this.lineData = lineData;
   }
}
