package com.renvafen.gearfitpro;

/**
 * Runnable that shows the ads-consent connection error dialog on the consent task's activity,
 * using ServerErrorDialog.INSTANCE.
 */
final class AdsConsentErrorToast implements Runnable {
    final PrefActivity.ConsentTimerTask task;

    @Override
    public final void run() {

        f.a.a.KVPOC0WQZ5.LMHW4UPLX(task.activity,
                "Error connecting to Google Servers, please try again later to configure your ads privacy settings",
                null, ServerErrorDialog.INSTANCE, 2, null).show();
    }

    AdsConsentErrorToast(PrefActivity.ConsentTimerTask connsent_timer_task) {
        this.task = connsent_timer_task;
    }
}
