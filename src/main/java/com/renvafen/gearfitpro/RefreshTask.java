/*
 * Timer task that, when it fires, calls setupBillingClient on its MainActivity from the Timer's
 * background thread.
 */
package com.renvafen.gearfitpro;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
    @Override
    public void run() {
        activity.setupBillingClient();
    }

    final MainActivity activity;

    RefreshTask(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }
}
