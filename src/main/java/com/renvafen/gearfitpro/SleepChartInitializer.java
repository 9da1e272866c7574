package com.renvafen.gearfitpro;

import com.github.mikephil.charting.charts.CombinedChart;
import com.renvafen.gearfitprolittle.R;

import java.util.ArrayList;

/**
 * Applies axis and left-axis settings, sets chartData, adds the description and redraws
 * chart_sleep. It touches views, so it must run on the UI thread.
 */
final class SleepChartInitializer implements Runnable {
	final HealthActivityPro activity;
	final ArrayList itemList;
	final b.b.a.a.d.ZCBYZSBMEC chartData;

	@Override
	public final void run() {
		final d.e.b.QWDQPGK01 sdf = new d.e.b.QWDQPGK01();
		sdf.zQc = null;
		// The chart is looked up by id again at each use instead of being held in a local
		// variable.
		b.b.a.a.c.RQW13OTMW9 xAxys = ((CombinedChart)activity.getViewById(IdResources.chart_sleep)).getXAxis();
		xAxys.fwa = 0.0F;
		xAxys.UXQVR2CGF9(1.0F);
		xAxys.LMHW4UPLX(b.b.a.a.c.RQW13OTMW9.LMHW4UPLX.BOTTOM);
		xAxys.ba(false);
		// The formatter gets this runnable and the sdf object built above.
		xAxys.LMHW4UPLX(new ValuesAxisFormatter(this, sdf));

		b.b.a.a.c.LMHW4UPLX axisLeft = ((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).getAxisLeft();

		// Value 30 with the light-sleep label; the same settings are repeated below for value 80.
		b.b.a.a.c.QWDQPGK01 ll = new b.b.a.a.c.QWDQPGK01(30.0F, activity.getString(R.string.lightsleep));
		ll.Vc(-65536);
		ll.FWQZJHTN3B(1.0F);
		ll.setTextColor(-16777216);
		ll.setTextSize(8.0F);
		ll.LMHW4UPLX(b.b.a.a.c.QWDQPGK01.LMHW4UPLX.LEFT_TOP);
		ll.KVPOC0WQZ5(10.0F, 10.0F, 2.0F);
		axisLeft.LMHW4UPLX(ll);
		b.b.a.a.c.QWDQPGK01 ll2 = new b.b.a.a.c.QWDQPGK01(80.0F, activity.getString(R.string.deepsleep));
		ll2.Vc(-65536);
		ll2.FWQZJHTN3B(1.0F);
		ll2.setTextColor(-16777216);
		ll2.setTextSize(8.0F);
		ll2.LMHW4UPLX(b.b.a.a.c.QWDQPGK01.LMHW4UPLX.LEFT_TOP);
		ll2.KVPOC0WQZ5(10.0F, 10.0F, 2.0F);
		axisLeft.LMHW4UPLX(ll2);

		((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).setData(this.chartData);
		b.b.a.a.c.HODITE3086 description = new b.b.a.a.c.HODITE3086();
		description.setText(activity.getString(R.string.sleep));
		description.setEnabled(true);
		((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).setDescription(description);
		((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).getAxisLeft().ba(false);
		((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).getAxisRight().ba(false);
		((CombinedChart)this.activity.getViewById(IdResources.chart_sleep)).invalidate();
	}

	SleepChartInitializer(HealthActivityPro activity, ArrayList itemList, b.b.a.a.d.ZCBYZSBMEC chartData) {
		this.activity = activity;
		this.itemList = itemList;
		this.chartData = chartData;
	}
}
