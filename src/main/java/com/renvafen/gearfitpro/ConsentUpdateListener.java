/*
 * Receives the result of a consent info update for PrefActivity. On success it marks consent as
 * loaded and cancels and clears the activity's consent timer. It then loads the consent form if
 * the request is in the EEA or its location is unknown. Otherwise it shows a notice, unless the
 * activity is already confirmed, and leaves the screen. On failure it dismisses the progress
 * dialog, marks consent as not loaded, clears the timer and shows a connection error alert.
 */
package com.renvafen.gearfitpro;

import android.widget.Toast;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.jetbrains.anko.AndroidDialogsKt;

public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
   final PrefActivity activity;
   final ConsentInformation consentInformation;

   @Override
   public void onConsentInfoUpdated(ConsentStatus consentStatus) {
      // This is read before any activity state changes.
      boolean inEea = this.consentInformation.isRequestLocationInEeaOrUnknown();
      PrefActivity.setConsentLoaded(this.activity, true);
      // The timer is cancelled before its reference is cleared, so it is stopped and not only
      // forgotten.
      if (PrefActivity.getConsentTimer(this.activity) != null) {
         PrefActivity.getConsentTimer(this.activity).cancel();
         PrefActivity.setConsentTimer(this.activity, null);
      }

      if (inEea) {
         PrefActivity.loadConsentForm(this.activity);
      } else {
         if (PrefActivity.getConsentTimer(this.activity) != null) {
            PrefActivity.getConsentTimer(this.activity).cancel();
            PrefActivity.setConsentTimer(this.activity, null);
         }

         // The toast appears only when the activity isn't already confirmed.
         if (!PrefActivity.isConfirmed(this.activity)) {
            Toast toast = Toast.makeText(this.activity, "Only for European users", Toast.LENGTH_SHORT);
            toast.show();
            toast.show();
         }

         // Users outside the EEA leave the consent screen whether or not they are confirmed.
         this.activity.onBackPressed();
      }
   }

   @Override
   public void onFailedToUpdateConsentInfo(String errorDescription) {
      // Only this failure path dismisses the progress dialog in this listener.
      this.activity.getProgressDialog().dismiss();
      PrefActivity.setConsentLoaded(this.activity, false);
      if (PrefActivity.getConsentTimer(this.activity) != null) {
         PrefActivity.getConsentTimer(this.activity).cancel();
         PrefActivity.setConsentTimer(this.activity, null);
      }
      // ConnectionErrorDialog sets the title, blocks cancelling and adds the OK button; the string
      // given here is the message body.
      AndroidDialogsKt.alert(this.activity, "Connection error, try again later", null, ConnectionErrorDialog.INSTANCE).show();
   }

   ConsentUpdateListener(PrefActivity activity, ConsentInformation consentInformation) {
      this.activity = activity;
      this.consentInformation = consentInformation;
   }
}
