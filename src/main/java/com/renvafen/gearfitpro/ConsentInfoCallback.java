/*
 * Handles the result of a consent-information request for MainActivity. On failure it shows a
 * non-cancelable connection-error alert, set up by ErrorDialog, only for users the europeanUser
 * flag marks as non-European and only while the activity is resumed. On success it either asks
 * MainActivity to show the consent form, when the request location is in the EEA or unknown, or
 * stores consent in the "gdpr" preferences, starts ad loading if needed and, for non-European
 * users, shows a toast. Exceptions from the alert are swallowed, and those in the success path go
 * to Crashlytics.
 */
package com.renvafen.gearfitpro;

import android.widget.Toast;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.AndroidDialogsKt;

public final class ConsentInfoCallback implements ConsentInfoUpdateListener {
    final MainActivity activity;
    final boolean europeanUser;
    final ConsentInformation consentInformation;

    ConsentInfoCallback(MainActivity activity, boolean europeanUser, ConsentInformation consentInformation) {
        this.activity = activity;
        this.europeanUser = europeanUser;
        this.consentInformation = consentInformation;
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        if (reason != null) {
            kotlin.text.StringsKt.isBlank(reason);
        }
        if (!europeanUser) {
            try {
                // The alert is built only while MainActivity reports the activity resumed.
                if (MainActivity.getResumed(activity)) {
                    AndroidDialogsKt.alert(activity, "Connection error, try again later",
                            null, ErrorDialog.INSTANCE).show();
                }
            } catch (Exception e) {
                // the dialog could not be shown; ignored
            }
        }
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        try {
            Intrinsics.checkExpressionValueIsNotNull(this.consentInformation, "consentInformation");
            // When isRequestLocationInEeaOrUnknown() is false, consent is stored as 2 under "gdpr" and ads load without asking.
            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                MainActivity.triggerShowConsentForm(activity);
            } else {
                new PreferenceStore(activity, "gdpr").putInt("consent", 2);
                // Checked first so that MainActivity is not asked to load ads again while they are
                // already loaded.
                if (!MainActivity.isAdsLoaded(activity)) {
                    MainActivity.triggerLoadAds(activity);
                }
                if (!europeanUser) {
                    Toast toast = Toast.makeText(activity, "This is only for european users", Toast.LENGTH_SHORT);
                    toast.show();
                    Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
                }
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.log(e.getMessage());
        }
    }
}
