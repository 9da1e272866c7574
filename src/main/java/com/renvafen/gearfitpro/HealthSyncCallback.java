/*
 * Runs when the health data repository reports a state change. After hiding the progress bar, a
 * successful report with pedometer records copies the profile's height and weight into
 * BodyMetricsStore and calls refreshAll on the activity. It then starts an ExerciseSyncTask only
 * when the sync switch is on and the Google API client is connected.
 */
package com.renvafen.gearfitpro;

import android.widget.Switch;

import com.google.android.gms.common.api.GoogleApiClient;
import com.renvafen.gearfitpro.core.BodyMetricsStore;
import com.renvafen.gearfitpro.data.DeviceDataParser;
import com.renvafen.gearfitpro.data.StateListener;
import com.renvafen.gearfitpro.data.UserProfile;

/**
 * Handles a sync state change: it hides the progress bar and, when ok is true, stores height and
 * weight and may start an exercise sync.
 */
final class HealthSyncCallback implements StateListener {
    @Override
    public final void onStateChanged(boolean ok) {
        // The progress bar is hidden for both values of ok, and the change is made on the UI
        // thread.
        activity.runOnUiThread(new HideProgressRunnable(this));

        // Nothing more happens unless ok is true and pedometer records exist.
        if (ok && activity.getRepository() != null && activity.getRepository().getPedometerRecords() != null) {
            // The profile is fetched from the repository twice, once for height and once for
            // weight. A null profile at either point throws NullPointerException instead of
            // skipping the update.
            BodyMetricsStore bodyMetricsStore = new BodyMetricsStore(activity);
            UserProfile userProfile = activity.getRepository().getUserProfile();
            if (userProfile == null) {
                throw new NullPointerException();
            }
            float height = userProfile.getHeight();
            UserProfile userProfile2 = activity.getRepository().getUserProfile();
            if (userProfile2 != null) {
                bodyMetricsStore.updateBodyMetrics(height, userProfile2.getWeight());
                activity.refreshAll();
                Switch switchsyncfit = (Switch) activity.getViewById(IdResources.switchsyncfit);
                boolean isChecked = switchsyncfit.isChecked();
                boolean isConnected = false;
                // isConnected starts false and becomes true only when the client reports a
                // connection. An unchecked switch, a missing client or a disconnected client ends
                // the callback without syncing.
                if (isChecked && activity.getGoogleClient() != null) {
                    GoogleApiClient googleClient = activity.getGoogleClient();
                    if (googleClient != null) {
                        if (googleClient.isConnected()) {
                            isConnected = true;
                        }
                        if (isConnected) {
                            DeviceDataParser repository = activity.getRepository();
                            // The client is read from the activity again before use, and a null at
                            // this point throws.
                            GoogleApiClient googleClient2 = activity.getGoogleClient();
                            if (googleClient2 != null) {
                                // The task receives the repository, the connected client and the
                                // activity. execute() starts it asynchronously, and the return
                                // ends the callback.
                                new HealthActivityPro.ExerciseSyncTask(repository, googleClient2, activity).execute(new Void[0]);
                                return;
                            } else {
                                throw new NullPointerException();
                            }
                        } else {
                            return;
                        }
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        } else {
            return;
        }
    }

    final HealthActivityPro activity;

    HealthSyncCallback(HealthActivityPro healthActivityPro) {
        this.activity = healthActivityPro;
    }
}
