package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Runnable that makes the progressHealth bar visible; this class only shows it and never hides it.
 */
final class ProgressBarShower implements Runnable {
    final HealthActivityPro activity;

    @Override
    public final void run() {
        ProgressBar progressbar = (ProgressBar) activity.getViewById(IdResources.progressHealth);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(progressbar, "progressHealth");
        progressbar.setVisibility(View.VISIBLE);
    }

    ProgressBarShower(HealthActivityPro healthActivityPro) {
        this.activity = healthActivityPro;
    }
}
