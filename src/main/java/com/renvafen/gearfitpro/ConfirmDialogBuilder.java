/*
 * Anko calls invoke with the dialog's AlertBuilder while the alert is built, and this lambda only
 * adds buttons and returns Unit. The yes action keeps a reference back to this builder so it can
 * reach listener's adapter for a context.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

import org.jetbrains.anko.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Adds the yes and no buttons to the "delete all alarms" alert. Yes runs DeleteAllAlarmsAction.
 */
final class ConfirmDialogBuilder extends Lambda implements Function1 {
    final DeleteAllAlarmsListener listener;

    ConfirmDialogBuilder(DeleteAllAlarmsListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Object invoke(Object alert) {
        AlertBuilder<? extends DialogInterface> builder = (AlertBuilder<? extends DialogInterface>) alert;
        // The action gets this builder rather than a context, so it resolves the context only when
        // yes is pressed.
        builder.positiveButton(android.R.string.yes, new DeleteAllAlarmsAction(this));
        builder.negativeButton(android.R.string.no, NoOpDialogAction.INSTANCE);
        return Unit.INSTANCE;
    }
}
