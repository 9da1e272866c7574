package com.renvafen.gearfitpro;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConsentCheckAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        this.checkConsent();
        return Unit.INSTANCE;
    }

    public final void checkConsent() {
        // -1 or 0 goes to RequestConsentInfoRunnable, 1 or 2 to LoadAdsRunnable, and any other value
        // does nothing. Both are posted through runOnUiThread.
        int consent = new PreferenceStore(this.activity, "gdpr").getInt("consent");

        if (consent != -1 && consent != 0) {
            if (consent == 1 || consent == 2) {
                // con consentimiento guardado, se carga en la UI
                this.activity.runOnUiThread(new LoadAdsRunnable(this));
            }
        } else {
            this.activity.runOnUiThread(new RequestConsentInfoRunnable(this));
        }
    }

    ConsentCheckAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    final MainActivity activity;
}
