package com.renvafen.gearfitpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * "Unlock" button of the Google Fit dialog (twin of BuyGoogleFitClickListener): asks MainActivity,
 * over the local "GUI" broadcast, to buy "googlefit".
 */
final class UnlockFeatureListener implements DialogInterface.OnClickListener {
    final HealthSyncSwitchListener listener;

    UnlockFeatureListener(HealthSyncSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("GUI");
        intent.putExtra("comando", "compragooglefit");
        LocalBroadcastManager.getInstance(listener.activity.getApplicationContext()).sendBroadcast(intent);
    }
}
