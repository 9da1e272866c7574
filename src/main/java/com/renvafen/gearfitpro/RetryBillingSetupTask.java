/*
 * Timer task that BillingSetupListener schedules when setup returns a nonzero code. It runs
 * setupBillingClient again on the listener's MainActivity from the Timer's thread.
 */
package com.renvafen.gearfitpro;

import java.util.TimerTask;

public final class RetryBillingSetupTask extends TimerTask {
    @Override
    public void run() {
        listener.activity.setupBillingClient();
    }

    final /* synthetic */ BillingSetupListener listener;

    RetryBillingSetupTask(BillingSetupListener billingSetupListener) {
        super();
        this.listener = billingSetupListener;
    }
}
