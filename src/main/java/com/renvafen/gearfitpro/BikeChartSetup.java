package com.renvafen.gearfitpro;

import com.github.mikephil.charting.charts.LineChart;
import com.renvafen.gearfitprolittle.R;

import java.util.ArrayList;

//visual bike
final class BikeChartSetup implements Runnable {
   final HealthActivityPro activity;
   final ArrayList timeList;
   final b.b.a.a.d.OFIMCTGDI $lineData;

   /**
    * Must run on the UI thread. A fresh holder on every run clears the remembered day, so the
    * first label drawn after setup is a date.
    */
   @Override
   public final void run() {
      d.e.b.QWDQPGK01 valueHolder = new d.e.b.QWDQPGK01<>();
      valueHolder.zQc = null;
      LineChart chart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      b.b.a.a.c.RQW13OTMW9 xAxis = chart.getXAxis();
      xAxis.fwa = 0.0F;
      xAxis.UXQVR2CGF9(1.0F);
      xAxis.aa(false);
      xAxis.LMHW4UPLX(b.b.a.a.c.RQW13OTMW9.LMHW4UPLX.BOTTOM);
      // The formatter looks up labels in timeList by x index, so timeList has to line up with the
      // x values in $lineData.
      xAxis.LMHW4UPLX(new BikeDateAxisFormatter(this, valueHolder));
      LineChart lineChart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      b.b.a.a.c.LMHW4UPLX axis = lineChart.getAxisRight();
      axis.LAQJLUZX2E(0.0F);
      lineChart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      axis = lineChart.getAxisLeft();
      axis.LAQJLUZX2E(0.0F);
      lineChart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      lineChart.getAxisLeft().ba(false);
      lineChart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      // The data is set after the axes are configured. The invalidate() at the end asks the view
      // to redraw with it.
      lineChart.setData(this.$lineData);
      lineChart = (LineChart)this.activity.getViewById(IdResources.chart_bici);
      b.b.a.a.c.HODITE3086 description = lineChart.getDescription();
      description.setText(this.activity.getString(R.string.cycling));
      ((LineChart)this.activity.getViewById(IdResources.chart_bici)).invalidate();
   }

   BikeChartSetup(HealthActivityPro activity, ArrayList timeList, b.b.a.a.d.OFIMCTGDI lineData) {
      this.activity = activity;
      this.timeList = timeList;
      this.$lineData = lineData;
   }
}
