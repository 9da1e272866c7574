// Stand-in for the Google Mobile Ads Consent SDK: ConsentForm (the consent dialog). There is no web form
// here: load() reports loaded on the main thread, show() reports opened, and a test plays the user's
// choice with closeForTesting(status, userPrefersAdFree), which stores the status and reports closed.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private boolean loaded;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null) listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        if (listener == null) return;
        if (!loaded) {
            listener.onConsentFormError("Consent form is not ready to be displayed.");
            return;
        }
        listener.onConsentFormOpened();
    }

    /** Test hook: the user's choice on the shown form. */
    public void closeForTesting(ConsentStatus status, boolean userPrefersAdFree) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        if (listener != null) listener.onConsentFormClosed(status, userPrefersAdFree);
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
