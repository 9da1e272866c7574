/*
 * Runs the activity's consent-info request with the flag true, and is posted when no consent
 * choice has been saved.
 */
package com.renvafen.gearfitpro;

final class RequestConsentInfoRunnable implements Runnable {
    @Override
    public final void run() {
        MainActivity.triggerRequestConsentInfo(this.action.activity, true);
    }

    RequestConsentInfoRunnable(ConsentCheckAction action) {
        this.action = action;
    }

    final ConsentCheckAction action;
}
