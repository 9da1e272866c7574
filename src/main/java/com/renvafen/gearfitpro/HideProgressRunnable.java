package com.renvafen.gearfitpro;

import android.widget.ProgressBar;

/**
 * Posted to the UI thread by HealthSyncCallback, because the progress bar must be changed there.
 */
final class HideProgressRunnable implements Runnable {
    @Override
    public final void run() {
        ProgressBar progressBar = (ProgressBar) callback.activity.getViewById(IdResources.progressHealth);
        // 4 is View.INVISIBLE, so the bar keeps its layout space.
        progressBar.setVisibility(4);
    }

    final /* synthetic */ HealthSyncCallback callback;

    HideProgressRunnable(HealthSyncCallback healthSyncCallback) {
        this.callback = healthSyncCallback;
    }
}
