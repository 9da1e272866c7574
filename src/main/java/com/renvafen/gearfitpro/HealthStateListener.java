package com.renvafen.gearfitpro;

import com.renvafen.gearfitpro.data.StateListener;

/**
 * Reacts to the end of a health data sync.
 */
final class HealthStateListener implements StateListener {
    final HealthActivity activity;

    HealthStateListener(HealthActivity healthActivity) {
        this.activity = healthActivity;
    }

    @Override
    public final void onStateChanged(boolean state) {
        // The UI update is posted for every change, whatever the state.
        this.activity.runOnUiThread(new HideHealthProgressRunnable(this));
        // refreshAll runs on the calling thread, and only after a successful sync with repository
        // data present.
        if (state && this.activity.getRepository() != null && this.activity.getRepository().getPedometerRecords() != null) {
            this.activity.refreshAll();
        }
    }
}
