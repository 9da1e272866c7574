/*
 * Handles the billing client's connection result. Response code 0 refreshes the activity's
 * purchase state. Any other code, or a lost service connection, schedules setupBillingClient to
 * run again after ten seconds on a new Timer.
 */
package com.renvafen.gearfitpro;

import com.android.billingclient.api.BillingClientStateListener;

import java.util.Timer;

public final class BillingSetupListener implements BillingClientStateListener {
    @Override
    public void onBillingSetupFinished(int responseCode) {
        if (responseCode == 0) {
            activity.updatePurchaseState();
        } else {
            // 10L * 1000L is ten seconds in milliseconds. Each retry creates a fresh Timer, and so
            // a fresh background thread.
            new Timer().schedule(new RetryBillingSetupTask(this), 10L * 1000L);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        new Timer().schedule(new ReconnectBillingTask(this), 10L * 1000L);
    }

    final /* synthetic */ MainActivity activity;

    BillingSetupListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
