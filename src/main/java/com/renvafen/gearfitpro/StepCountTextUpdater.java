/*
 * Listener on the daily-steps arc series that copies the animated arc position, rounded to a whole
 * number, into the steps text view of the StepGraphSetup's activity as the arc moves.
 */
package com.renvafen.gearfitpro;

import android.widget.TextView;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import kotlin.jvm.internal.Intrinsics;

public final class StepCountTextUpdater implements SeriesItem.SeriesItemListener {
    final StepGraphSetup setup;

    StepCountTextUpdater(StepGraphSetup stepGraphSetup) {
        this.setup = stepGraphSetup;
    }

    /**
     * Display progress is not used; only animation progress updates the text.
     */
    @Override
    public void onSeriesItemDisplayProgress(float percentComplete) {

    }

    @Override
    public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {

        // currentPosition lies in the series range set by StepGraphSetup, 0 to maxSteps, so
        // rounding gives a step count: 1234.5 becomes 1235.
        int steps = Math.round(currentPosition);

        TextView stepstext = (TextView) setup.activity.getViewById(IdResources.txtpasosdiariosgrafico);
        Intrinsics.checkExpressionValueIsNotNull(stepstext, "txtpasosdiariosgrafico");
        // setText is skipped when getText() equals the new string, so frames whose rounded value
        // has not changed leave the view alone.
        if (!Intrinsics.areEqual(stepstext.getText(), String.valueOf(steps))) {
            TextView stepstext2 = (TextView) setup.activity.getViewById(IdResources.txtpasosdiariosgrafico);
            Intrinsics.checkExpressionValueIsNotNull(stepstext2, "txtpasosdiariosgrafico");
            stepstext2.setText(String.valueOf(steps));
        }

    }
}
