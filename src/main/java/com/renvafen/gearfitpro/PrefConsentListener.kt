/*
 * Handles the ad consent form's callbacks for PrefActivity. When the form has loaded, it dismisses
 * the progress dialog and shows the form. When the form closes with an ad-free choice, it sends a
 * "quesepuedecomprar" command on the "GUI" broadcast channel.
 */
package com.renvafen.gearfitpro

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus

/**
 * Listener class for handling consent form responses.
 */
internal class PrefConsentListener(private val activity: PrefActivity) : ConsentFormListener() {

    override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
        super.onConsentFormClosed(consentStatus, userPrefersAdFree)
        // Only an ad-free choice triggers the broadcast; any other choice sends nothing.
        if (userPrefersAdFree as Boolean) {
            val reloadAds = Intent("GUI")
            reloadAds.putExtra("comando", "quesepuedecomprar")
            LocalBroadcastManager.getInstance(activity).sendBroadcast(reloadAds)
        }
    }

    override fun onConsentFormError(errorDescription: String?) {
        super.onConsentFormError(errorDescription)
    }

    override fun onConsentFormOpened() {
        super.onConsentFormOpened()
    }

    override fun onConsentFormLoaded() {
        super.onConsentFormLoaded()
        // Errors while dismissing the dialog or showing the form are ignored, so the form may
        // simply not appear.
        try {
            activity.progressDialog.dismiss()
            PrefActivity.getConsentForm(activity).show()
        } catch (e: Exception) {
        }
    }
}
