/*
 * Redraws today's steps ring. It clears every series from the DecoView and resets the steps text
 * to "0". It then adds a grey background track shown over one second, and a blue series ranged
 * from 0 to goalSteps that starts empty. StepsChartListener is attached to the blue series with
 * this updater. When hasSteps is true, a move event fills the blue series up to steps over three
 * seconds, after a one-second delay.
 */
package com.renvafen.gearfitpro;

import android.graphics.Color;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

//grafico pasos hoy
final class StepsChartUpdater implements Runnable {
   final HealthActivity activity;
   final int goalSteps;
   final boolean hasSteps;
   final int steps;

   @Override
   public final void run() {
      ((DecoView)this.activity.findCachedView(IdResources.graficopasoshoy)).deleteAll();
      TextView stepsText = (TextView)this.activity.findCachedView(IdResources.txtpasosdiariosgrafico);
      // Resets the text so an old count isn't shown while the ring is rebuilt.
      stepsText.setText("0");
      DecoView chart = (DecoView)this.activity.findCachedView(IdResources.graficopasoshoy);
      SeriesItem.Builder seriesBuilder = new SeriesItem.Builder(Color.argb(255, 218, 218, 218));
      // A range of 0 to 100 that starts at 100 draws the track as a full ring.
      seriesBuilder.setRange(0.0F, 100.0F, 100.0F);
      // The track stays hidden until the EVENT_SHOW event added below reveals it.
      seriesBuilder.setInitialVisibility(false);
      seriesBuilder.setLineWidth(32.0F);
      chart.addSeries(seriesBuilder.build());
      chart = (DecoView)this.activity.findCachedView(IdResources.graficopasoshoy);
      DecoEvent.Builder eventBuilder = new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true);
      eventBuilder.setDelay(0L);
      eventBuilder.setDuration(1000L);
      chart.addEvent(eventBuilder.build());
      seriesBuilder = new SeriesItem.Builder(Color.argb(255, 0, 188, 255));
      // The range is 0 to goalSteps with a start of 0. A goal of 0 makes the range empty.
      seriesBuilder.setRange(0.0F, this.goalSteps, 0.0F);
      seriesBuilder.setLineWidth(32.0F);
      SeriesItem seriesItem = seriesBuilder.build();
      // addSeries returns this series' index, which the move event below must target instead of
      // the track's.
      int seriesIndex = ((DecoView)this.activity.findCachedView(IdResources.graficopasoshoy)).addSeries(seriesItem);
      seriesItem.addArcSeriesItemListener(new StepsChartListener(this));
      // Without steps, the blue series stays at 0 and only the track shows.
      if (this.hasSteps) {
         chart = (DecoView)this.activity.findCachedView(IdResources.graficopasoshoy);
         // A value-based event moves the series to this step count; for example, 4000 steps on a
         // goal of 8000 fill half the ring.
         eventBuilder = new DecoEvent.Builder(this.steps);
         eventBuilder.setIndex(seriesIndex);
         eventBuilder.setDuration(3000L);
         // The 1000 ms delay matches the track's 1000 ms show duration, so filling starts as the
         // track finishes appearing.
         eventBuilder.setDelay(1000L);
         chart.addEvent(eventBuilder.build());
      }

   }

   StepsChartUpdater(HealthActivity activity, int goalSteps, boolean hasSteps, int steps) {
      this.activity = activity;
      this.goalSteps = goalSteps;
      this.hasSteps = hasSteps;
      this.steps = steps;
   }
}
