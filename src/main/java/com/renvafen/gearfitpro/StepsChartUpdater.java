package com.renvafen.gearfitpro;

import android.graphics.Color;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.DecoView;

//grafico pasos hoy
final class StepsChartUpdater implements Runnable {
   final HealthActivity activity;
   final int $goalSteps;
   final d.e.b.K65KP6ACMB $settings;
   final d.e.b.KVPOC0WQZ5 $animationSettings;

   /**
    * Clears the chart and resets the label, then adds a grey full-range background series and a
    * blue series spanning 0 to the goal.
    */
   @Override
   public final void run() {
      ((DecoView)this.activity._$_findCachedViewById(IdResources.graficopasoshoy)).Wt();
      TextView stepsText = (TextView)this.activity._$_findCachedViewById(IdResources.txtpasosdiariosgrafico);
      // The label is reset to "0" every time this runs. The listener on the new series is attached
      // further down.
      stepsText.setText("0");
      DecoView chart = (DecoView)this.activity._$_findCachedViewById(IdResources.graficopasoshoy);
      com.hookedonplay.decoviewlib.a.P6I61QOPIB.LMHW4UPLX seriesBuilder = new com.hookedonplay.decoviewlib.a.P6I61QOPIB.LMHW4UPLX(Color.argb(255, 218, 218, 218));
      seriesBuilder.ZCBYZSBMEC(0.0F, 100.0F, 100.0F);
      seriesBuilder.db(false);
      seriesBuilder.FWQZJHTN3B(32.0F);
      chart.LMHW4UPLX(seriesBuilder.build());
      chart = (DecoView)this.activity._$_findCachedViewById(IdResources.graficopasoshoy);
      com.hookedonplay.decoviewlib.b.D6LRYZ53N.LMHW4UPLX eventBuilder = new com.hookedonplay.decoviewlib.b.D6LRYZ53N.LMHW4UPLX(com.hookedonplay.decoviewlib.b.D6LRYZ53N.D6LRYZ53N_2.EVENT_SHOW, true);
      eventBuilder.Za(0L);
      eventBuilder.setDuration(1000L);
      chart.TXECUMTRDA(eventBuilder.build());
      seriesBuilder = new com.hookedonplay.decoviewlib.a.P6I61QOPIB.LMHW4UPLX(Color.argb(255, 0, 188, 255));
      // The range is 0 to $goalSteps with a start of 0. A goal of 0 makes the range empty.
      seriesBuilder.ZCBYZSBMEC(0.0F, this.$goalSteps, 0.0F);
      seriesBuilder.FWQZJHTN3B(32.0F);
      com.hookedonplay.decoviewlib.a.P6I61QOPIB seriesItem = seriesBuilder.build();
      // The index returned here is what the second event targets.
      int seriesIndex = ((DecoView)this.activity._$_findCachedViewById(IdResources.graficopasoshoy)).LMHW4UPLX(seriesItem);
      seriesItem.LMHW4UPLX(new StepsSeriesListener(this));
      // The second event is queued only when the flag is set. It targets the blue series and lasts
      // 3000 ms, against 1000 ms for the first event.
      if (this.$settings.zQc) {
         chart = (DecoView)this.activity._$_findCachedViewById(IdResources.graficopasoshoy);
         eventBuilder = new com.hookedonplay.decoviewlib.b.D6LRYZ53N.LMHW4UPLX(this.$animationSettings.zQc);
         eventBuilder.setIndex(seriesIndex);
         eventBuilder.setDuration(3000L);
         eventBuilder.Za(1000L);
         chart.TXECUMTRDA(eventBuilder.build());
      }

   }

   StepsChartUpdater(HealthActivity activity, int goalSteps, d.e.b.K65KP6ACMB settings, d.e.b.KVPOC0WQZ5 animationSettings) {
      this.activity = activity;
      this.$goalSteps = goalSteps;
      this.$settings = settings;
      this.$animationSettings = animationSettings;
   }
}
