package com.renvafen.gearfitpro;

import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

final class HideProgressRunnable2 implements Runnable {
    @Override
    public final void run() {
        ProgressBar progressHealth = (ProgressBar)this.wrapper.activity.findCachedView(IdResources.progressHealth);
        Intrinsics.checkExpressionValueIsNotNull(progressHealth, "progressHealth");
        // 4 is View.INVISIBLE: the bar is hidden but keeps its layout space, unlike GONE.
        progressHealth.setVisibility(4);
    }

    HideProgressRunnable2(HealthStateListener wrapper) {
        this.wrapper = wrapper;
    }

    final HealthStateListener wrapper;
}
