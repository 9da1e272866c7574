/*
 * Runnable that shows an alert on the consent timer task's activity reporting a server connection
 * failure, built with a null title and ServerErrorDialog.INSTANCE as the last argument.
 */
package com.renvafen.gearfitpro;
import org.jetbrains.anko.AndroidDialogsKt;

final class AdsConsentErrorAlert implements Runnable {
    final PrefActivity.ConsentTimerTask task;

    @Override
    public final void run() {

        AndroidDialogsKt.alert(task.activity,
                "Error connecting to Google Servers, please try again later to configure your ads privacy settings",
                null, ServerErrorDialog.INSTANCE).show();
    }

    AdsConsentErrorAlert(PrefActivity.ConsentTimerTask consentTimerTask) {
        this.task = consentTimerTask;
    }
}
