package com.renvafen.gearfitpro;

import android.view.View;

/**
 * Shows progressHealth while HealthActivity waits for a sync (twin of ProgressBarShower).
 */
final class ShowHealthProgressRunnable implements Runnable {
    final HealthActivity activity;

    ShowHealthProgressRunnable(HealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.findCachedView(IdResources.progressHealth).setVisibility(View.VISIBLE);
    }
}
