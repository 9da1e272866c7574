/*
 * Runnable that rebuilds the daily-steps arc chart: it clears the DecoView, resets the steps text
 * to "0", adds a grey full background track revealed over one second, then adds a blue steps
 * series from 0 to maxSteps with StepCountTextUpdater attached. When animateFlag is set, a queued
 * event moves that series to stepsRef's value after the reveal, and the listener updates the text
 * as the arc moves. animateFlag and stepsRef are holders, so their values are read when run
 * executes, not when this object is built.
 */
package com.renvafen.gearfitpro;

import android.graphics.Color;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

final class StepGraphSetup implements Runnable {

    final HealthActivityPro activity;
    /**
     * Upper end of the steps series range; the arc is full when the step value reaches it.
     */
    final int maxSteps;
    final Ref.BooleanRef animateFlag;
    final Ref.IntRef stepsRef;

    @Override
    public final void run() {


        DecoView graficopasosdiariosdev = (DecoView) activity.getViewById(IdResources.graficopasoshoy);
        // Removes the series left by earlier runs so arcs do not stack when run is called again.
        graficopasosdiariosdev.deleteAll();

        TextView stepsText = (TextView) activity.getViewById(IdResources.txtpasosdiariosgrafico);
        Intrinsics.checkExpressionValueIsNotNull(stepsText, "txtpasosdiariosgrafico");
        stepsText.setText("0");

        graficopasosdiariosdev = (DecoView) activity.getViewById(IdResources.graficopasoshoy);
        SeriesItem.Builder backgroundBuilder = new SeriesItem.Builder(Color.argb(255, 218, 218, 218));
        // Range 0 to 100 with a current value of 100, so the background arc is drawn full.
        backgroundBuilder.setRange(0.0f, 100.0f, 100.0f);
        // Hidden at first; the EVENT_SHOW event added below reveals it.
        backgroundBuilder.setInitialVisibility(false);
        backgroundBuilder.setLineWidth(32.0f);
        graficopasosdiariosdev.addSeries(backgroundBuilder.build());

        graficopasosdiariosdev = (DecoView) activity.getViewById(IdResources.graficopasoshoy);
        DecoEvent.Builder showEventBuilder = new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true);
        showEventBuilder.setDelay(0L);
        // The reveal starts at once and lasts 1000 ms, which the steps event's delay waits out.
        showEventBuilder.setDuration(1000L);
        graficopasosdiariosdev.addEvent(showEventBuilder.build());

        SeriesItem.Builder stepsBuilder = new SeriesItem.Builder(Color.argb(255, 0, 188, 255));
        // The current value starts at 0 so the arc begins empty and grows toward the step count.
        stepsBuilder.setRange(0.0f, maxSteps, 0.0f);
        stepsBuilder.setLineWidth(32.0f);
        SeriesItem seriesmedidapasosdiariosdev = stepsBuilder.build();
        DecoView graficopasosdiariosdev2 = (DecoView) activity.getViewById(IdResources.graficopasoshoy);

        // addSeries returns the new series' index, used below to aim the move event at this series
        // rather than the background.
        int selectedindex = graficopasosdiariosdev2.addSeries(seriesmedidapasosdiariosdev);

        // Attached after the series is built, so its text updates follow this series' animation
        // only.
        seriesmedidapasosdiariosdev.addArcSeriesItemListener(new StepCountTextUpdater(this));

        // Without animateFlag.element, the series is added but no event is queued for it.
        if (animateFlag.element) {
            DecoView graficopasosdiariosdev3 = (DecoView) activity.getViewById(IdResources.graficopasoshoy);
            // Builds an event that moves the series to stepsRef's value; 6000 steps with maxSteps
            // 10000 fills 60% of the arc.
            DecoEvent.Builder stepsEventBuilder = new DecoEvent.Builder(stepsRef.element);
            stepsEventBuilder.setIndex(selectedindex);
            stepsEventBuilder.setDuration(3000L);
            // A 1000 ms delay matches the reveal's duration, so the move begins once the track is
            // shown, then runs for 3 s.
            stepsEventBuilder.setDelay(1000L);
            graficopasosdiariosdev3.addEvent(stepsEventBuilder.build());
        }

    }

    StepGraphSetup(HealthActivityPro healthActivityPro, int maxsteps, Ref.BooleanRef animate, Ref.IntRef steps) {
        this.activity = healthActivityPro;
        this.maxSteps = maxsteps;
        this.animateFlag = animate;
        this.stepsRef = steps;
    }
}
