/*
 * Timer task that BillingSetupListener schedules after the billing service disconnects. When it
 * fires, it calls setupBillingClient on the listener's MainActivity from the Timer's thread.
 */
package com.renvafen.gearfitpro;

import java.util.TimerTask;

public final class ReconnectBillingTask extends TimerTask {
    @Override
    public void run() {
        listener.activity.setupBillingClient();
    }

    final /* synthetic */ BillingSetupListener listener;

    ReconnectBillingTask(BillingSetupListener billingSetupListener) {
        super();
        this.listener = billingSetupListener;
    }
}
