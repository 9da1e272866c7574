package com.renvafen.gearfitpro;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument Kotlin lambda that adds the yes and no buttons to the confirmation alert. Yes runs
 * DeleteAlarmAction; no uses NoOpDialogAction.
 */
final class ConfirmDialogLambda extends Lambda implements Function1 {
    final ConfirmClickListener confirmClickListener;

    public Object invoke(Object alert) {
        // Unchecked cast: callers must pass this alert type. Unit is returned because Function1
        // requires a result.
        this.configureAlert((org.jetbrains.anko.AlertBuilder) alert);
        return Unit.INSTANCE;
    }

    public final void configureAlert(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> alert) {
        alert.positiveButton(android.R.string.yes, new DeleteAlarmAction(this));
        alert.negativeButton(android.R.string.no, NoOpDialogAction.INSTANCE);
    }

    ConfirmDialogLambda(ConfirmClickListener listener) {
        // Declares arity 1 to the Kotlin Lambda base.
        super(1);
        this.confirmClickListener = listener;
    }
}
