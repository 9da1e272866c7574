package com.renvafen.gearfitpro;

final class ShowUpdateRunnable implements Runnable {
    @Override
    public final void run() {
        // Runs when ConsentCheckAction finds a stored consent of -1 or 0.
        MainActivity.triggerRequestConsentInfo(this.action.activity, true);
    }

    ShowUpdateRunnable(ConsentCheckAction p) {
        this.action = p;
    }

    final ConsentCheckAction action;
}
