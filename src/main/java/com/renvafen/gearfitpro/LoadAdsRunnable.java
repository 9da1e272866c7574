/*
 * Wraps MainActivity.triggerLoadAds as a Runnable, passing the activity held by the consent check
 * action.
 */
package com.renvafen.gearfitpro;

final class LoadAdsRunnable implements Runnable {
    @Override
    public final void run() {
        MainActivity.triggerLoadAds(this.action.activity);
    }

    LoadAdsRunnable(ConsentCheckAction action) {
        this.action = action;
    }

    final ConsentCheckAction action;
}
