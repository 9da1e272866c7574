package com.renvafen.gearfitpro;

final class ShowConsentRunnable implements Runnable {
    @Override
    public final void run() {
        MainActivity.triggerLoadAds(this.action.activity);
    }

    ShowConsentRunnable(ConsentCheckAction p) {
        this.action = p;
    }

    final ConsentCheckAction action;
}
