/*
 * Hides the health screen's progress bar, reaching the activity through the HealthStateListener it
 * was built with.
 */
package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

final class HideHealthProgressRunnable implements Runnable {
    @Override
    public final void run() {
        ProgressBar progressHealth = (ProgressBar)this.wrapper.activity.findCachedView(IdResources.progressHealth);
        Intrinsics.checkExpressionValueIsNotNull(progressHealth, "progressHealth");
        // INVISIBLE keeps the bar's space in the layout, so nothing around it shifts.
        progressHealth.setVisibility(View.INVISIBLE);
    }

    HideHealthProgressRunnable(HealthStateListener wrapper) {
        this.wrapper = wrapper;
    }

    final HealthStateListener wrapper;
}
