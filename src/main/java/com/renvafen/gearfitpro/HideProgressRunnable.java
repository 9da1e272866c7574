/*
 * Runnable that HealthSyncCallback posts to the UI thread. It finds the health progress bar
 * through the callback's activity and makes it INVISIBLE, so the bar still keeps its layout space.
 */
package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.ProgressBar;

final class HideProgressRunnable implements Runnable {
    @Override
    public final void run() {
        ProgressBar progressBar = (ProgressBar) callback.activity.getViewById(IdResources.progressHealth);
        progressBar.setVisibility(View.INVISIBLE);
    }

    final HealthSyncCallback callback;

    HideProgressRunnable(HealthSyncCallback healthSyncCallback) {
        this.callback = healthSyncCallback;
    }
}
