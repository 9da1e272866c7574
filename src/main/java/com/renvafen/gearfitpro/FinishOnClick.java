/*
 * Kotlin one-argument lambda used as the Exit button handler of PlayServicesErrorDialog. invoke
 * casts its argument to DialogInterface, finishes the SplashActivity held by that dialog builder,
 * and returns Unit.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FinishOnClick extends Lambda implements Function1 {
    @Override
    public Object invoke(Object p1) {
        onDialogButton((DialogInterface) p1);
        return Unit.INSTANCE;
    }

    public final void onDialogButton(DialogInterface it) {
        dialog.activity.finish();
    }

    final PlayServicesErrorDialog dialog;

    FinishOnClick(PlayServicesErrorDialog playServicesErrorDialog) {
        super(1);
        this.dialog = playServicesErrorDialog;
    }
}
