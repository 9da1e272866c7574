package com.renvafen.gearfitpro;

import android.graphics.Color;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.a.P6I61QOPIB;
import com.hookedonplay.decoviewlib.b.D6LRYZ53N;

/**
 * Rebuilds the graficopasoshoy DecoView: a grey background series, a show event, a blue steps
 * series tied to the text counter, and optionally a steps event.
 */
final class StepGraphSetup implements Runnable {

    final HealthActivityPro activity;
    final int maxSteps;
    final d.e.b.K65KP6ACMB animateFlag;
    final d.e.b.KVPOC0WQZ5 eventRef;

    @Override
    public final void run() {


        DecoView graficopasosdiariosdev = (DecoView) activity.getViewById(IdResources.graficopasoshoy);
        graficopasosdiariosdev.Wt();

        TextView employeecurrentposition = (TextView) activity.getViewById(IdResources.txtpasosdiariosgrafico);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(employeecurrentposition, "txtpasosdiariosgrafico");
        // The counter text is reset to 0 before the series is added, so a rebuild starts from
        // zero.
        employeecurrentposition.setText("0");

        graficopasosdiariosdev = (DecoView) activity.getViewById(IdResources.graficopasoshoy);
        P6I61QOPIB.LMHW4UPLX backgroundBuilder = new P6I61QOPIB.LMHW4UPLX(Color.argb(255, 218, 218, 218));
        // The background series gets (0, 100, 100), while the steps series below gets (0,
        // maxSteps, 0).
        backgroundBuilder.ZCBYZSBMEC(0.0f, 100.0f, 100.0f);
        backgroundBuilder.db(false);
        backgroundBuilder.FWQZJHTN3B(32.0f);
        graficopasosdiariosdev.LMHW4UPLX(backgroundBuilder.build());

        graficopasosdiariosdev = (DecoView) activity.getViewById(IdResources.graficopasoshoy);
        D6LRYZ53N.LMHW4UPLX showEventBuilder = new D6LRYZ53N.LMHW4UPLX(D6LRYZ53N.D6LRYZ53N_2.EVENT_SHOW, true);
        showEventBuilder.Za(0L);
        showEventBuilder.setDuration(1000L);
        graficopasosdiariosdev.TXECUMTRDA(showEventBuilder.build());

        P6I61QOPIB.LMHW4UPLX stepsBuilder = new P6I61QOPIB.LMHW4UPLX(Color.argb(255, 0, 188, 255));
        stepsBuilder.ZCBYZSBMEC(0.0f, maxSteps, 0.0f);
        stepsBuilder.FWQZJHTN3B(32.0f);
        P6I61QOPIB seriesmedidapasosdiariosdev = stepsBuilder.build();
        DecoView graficopasosdiariosdev2 = (DecoView) activity.getViewById(IdResources.graficopasoshoy);

        // This index identifies the steps series, and the optional event below targets it through
        // setIndex.
        int selectedindex = graficopasosdiariosdev2.LMHW4UPLX(seriesmedidapasosdiariosdev);

        seriesmedidapasosdiariosdev.LMHW4UPLX(new StepCountTextUpdater(this));

        // Without animateFlag.zQc, the series is added but no event is queued for it.
        if (animateFlag.zQc) {
            DecoView graficopasosdiariosdev3 = (DecoView) activity.getViewById(IdResources.graficopasoshoy);
            D6LRYZ53N.LMHW4UPLX stepsEventBuilder = new D6LRYZ53N.LMHW4UPLX(eventRef.zQc);
            stepsEventBuilder.setIndex(selectedindex);
            // Lasts 3000 ms, three times the 1000 ms show event.
            stepsEventBuilder.setDuration(3000L);
            stepsEventBuilder.Za(1000L);
            graficopasosdiariosdev3.TXECUMTRDA(stepsEventBuilder.build());
        }

    }

    StepGraphSetup(HealthActivityPro healthActivityPro, int maxsteps, d.e.b.K65KP6ACMB animate, d.e.b.KVPOC0WQZ5 eventValue) {
        this.activity = healthActivityPro;
        this.maxSteps = maxsteps;
        this.animateFlag = animate;
        this.eventRef = eventValue;
    }
}
