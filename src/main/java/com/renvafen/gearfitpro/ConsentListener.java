/*
 * Reacts to the ad consent form's lifecycle for MainActivity. Once loaded, the form is shown only
 * if the activity is resumed. Once closed, ads are loaded unless they already were. The error and
 * open callbacks only call the base class.
 */
package com.renvafen.gearfitpro;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

public final class ConsentListener extends ConsentFormListener {
    final MainActivity activity;

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        super.onConsentFormClosed(consentStatus, userPrefersAdFree);
        // This check keeps a closing form from starting a second ad load.
        if (!MainActivity.isAdsLoaded(activity)) {
            MainActivity.triggerLoadAds(activity);
        }
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        super.onConsentFormError(errorDescription);
    }

    @Override
    public void onConsentFormLoaded() {
        super.onConsentFormLoaded();
        // If the activity is not resumed, the loaded form is not shown, and nothing in this class
        // shows it later.
        if (MainActivity.getResumed(activity)) {
            MainActivity.getConsentForm(activity).show();
        }
    }

    @Override
    public void onConsentFormOpened() {
        super.onConsentFormOpened();
    }

    ConsentListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
