/*
 * The negative-button action of the update dialog. For a critical update it broadcasts a stop
 * command and closes the activity.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StopServiceOnCancelAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object dialog) {
        this.handleCancel((DialogInterface)dialog);
        return Unit.INSTANCE;
    }

    public final void handleCancel(DialogInterface it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Uses the flag captured when the dialog was built; when the update is not critical the
        // activity stays open.
        if (configurer.critical) {
            // This is a global broadcast with action GLOBAL_STOP and the extra comando set to
            // detener, so any receiver registered for that action gets it.
            Intent intent = new Intent("GLOBAL_STOP");
            intent.putExtra("comando", "detener");
            configurer.activity.sendBroadcast(intent);
            // finish runs after the broadcast has been sent, so the stop request goes out even
            // though the activity is closing.
            configurer.activity.finish();
        }
    }

    StopServiceOnCancelAction(UpdateDialogConfigurer configurer) {
        super(1);
        this.configurer = configurer;
    }

    final UpdateDialogConfigurer configurer;
}
