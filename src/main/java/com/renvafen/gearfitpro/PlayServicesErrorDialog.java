/*
 * Kotlin lambda that configures an Anko alert for SplashActivity. The alert is titled Google Play
 * Services Error, cannot be cancelled, and has one Exit button whose FinishOnClick handler
 * finishes the activity.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PlayServicesErrorDialog extends Lambda implements Function1 {
    @Override
    public Object invoke(Object p1) {
        configure((org.jetbrains.anko.AlertBuilder) p1);
        return Unit.INSTANCE;
    }

    public final void configure(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> receiver) {
        receiver.setTitle("Google Play Services Error");
        // With cancelling off, the Exit button is the only way set here to leave the dialog.
        receiver.setCancelable(false);
        receiver.positiveButton("Exit", new FinishOnClick(this));
    }

    final SplashActivity activity;

    PlayServicesErrorDialog(SplashActivity splashActivity) {
        super(1);
        this.activity = splashActivity;
    }
}
