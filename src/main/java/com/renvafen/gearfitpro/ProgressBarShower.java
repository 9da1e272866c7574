/*
 * Runnable that makes HealthActivityPro's health progress bar visible; it never hides it.
 */
package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.ProgressBar;
import kotlin.jvm.internal.Intrinsics;

final class ProgressBarShower implements Runnable {
    final HealthActivityPro activity;

    @Override
    public final void run() {
        ProgressBar progressbar = (ProgressBar) activity.getViewById(IdResources.progressHealth);
        // A missing view fails this check with IllegalStateException before the visibility
        // changes.
        Intrinsics.checkExpressionValueIsNotNull(progressbar, "progressHealth");
        progressbar.setVisibility(View.VISIBLE);
    }

    ProgressBarShower(HealthActivityPro healthActivityPro) {
        this.activity = healthActivityPro;
    }
}
