/*
 * Runnable that configures and draws the sleep chart of HealthActivityPro with the given
 * CombinedData. It places the x-axis at the bottom with a date formatter that shares a lastDate
 * holder, and adds dashed light and deep sleep limit lines on the left axis. It then attaches the
 * data and a description, turns off grid lines and invalidates the chart so it redraws.
 */
package com.renvafen.gearfitpro;

import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.renvafen.gearfitprolittle.R;

import java.util.ArrayList;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CombinedData;
import kotlin.jvm.internal.Ref;

final class SleepChartInitializer implements Runnable {
	final HealthActivityPro activity;
	final ArrayList itemList;
	final CombinedData chartData;

	@Override
	public final void run() {
		// A mutable holder, starting at null, is passed to the formatter, so one reference object
		// is shared by every label it formats.
		final Ref.ObjectRef lastDate = new Ref.ObjectRef();
		lastDate.element = null;
		XAxis xAxys = ((CombinedChart)activity.getViewById(IdResources.chart_sleep)).getXAxis();
		xAxys.setLabelRotationAngle(0f);
		// Granularity 1 keeps the x-axis interval at one unit or more, so labels fall on whole x
		// steps rather than fractions.
		xAxys.setGranularity(1.0F);
		xAxys.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxys.setDrawGridLines(false);
		// The formatter gets this runnable and the lastDate holder built above.
		xAxys.setValueFormatter(new SleepDateAxisFormatter(this, lastDate));

		AxisBase axisLeft = ((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).getAxisLeft();

		// The limit lines sit at 30 and 80 on the left axis, dashed with 10-unit dashes and gaps
		// at phase 2, with labels at the top left.
		LimitLine ll = new LimitLine(30.0F, activity.getString(R.string.lightsleep));
		ll.setLineColor(Color.RED);
		ll.setLineWidth(1.0F);
		ll.setTextColor(Color.BLACK);
		ll.setTextSize(8.0F);
		ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
		ll.enableDashedLine(10.0F, 10.0F, 2.0F);
		axisLeft.addLimitLine(ll);
		LimitLine ll2 = new LimitLine(80.0F, activity.getString(R.string.deepsleep));
		ll2.setLineColor(Color.RED);
		ll2.setLineWidth(1.0F);
		ll2.setTextColor(Color.BLACK);
		ll2.setTextSize(8.0F);
		ll2.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
		ll2.enableDashedLine(10.0F, 10.0F, 2.0F);
		axisLeft.addLimitLine(ll2);

		((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).setData(this.chartData);
		// Grid lines are turned off on both y axes after the data is set, and the final invalidate
		// forces the redraw.
		Description description = new Description();
		description.setText(activity.getString(R.string.sleep));
		description.setEnabled(true);
		((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).setDescription(description);
		((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).getAxisLeft().setDrawGridLines(false);
		((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).getAxisRight().setDrawGridLines(false);
		((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).invalidate();
	}

	SleepChartInitializer(HealthActivityPro activity, ArrayList itemList, CombinedData chartData) {
		this.activity = activity;
		this.itemList = itemList;
		this.chartData = chartData;
	}
}
