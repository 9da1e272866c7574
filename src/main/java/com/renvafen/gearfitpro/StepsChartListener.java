/*
 * Mirrors the animated value of a step-count series in the text view with id
 * txtpasosdiariosgrafico, writing the rounded count while the series animates. Display progress
 * callbacks are ignored.
 */
package com.renvafen.gearfitpro;

import android.widget.TextView;

import com.hookedonplay.decoviewlib.charts.SeriesItem;

import kotlin.jvm.internal.Intrinsics;

public final class StepsChartListener implements SeriesItem.SeriesItemListener {
    final StepsChartUpdater updater;

    StepsChartListener(StepsChartUpdater stepsChartUpdater) {
        this.updater = stepsChartUpdater;
    }

    @Override
    public void onSeriesItemDisplayProgress(float progress) {
    }

    @Override
    public void onSeriesItemAnimationProgress(float progress, float currentValue) {
        // Rounds half up: 1234.5 becomes 1235.
        int round = Math.round(currentValue);
        TextView textView = (TextView) this.updater.activity.findCachedView(IdResources.txtpasosdiariosgrafico);
        Intrinsics.checkExpressionValueIsNotNull(textView, "txtpasosdiariosgrafico");
        // The text is replaced only when it differs, so repeated frames with the same rounded
        // count skip setText.
        if (!Intrinsics.areEqual(textView.getText(), String.valueOf(round))) {
            TextView stepsView = (TextView) this.updater.activity.findCachedView(IdResources.txtpasosdiariosgrafico);
            Intrinsics.checkExpressionValueIsNotNull(stepsView, "txtpasosdiariosgrafico");
            stepsView.setText(String.valueOf(round));
        }
    }
}
