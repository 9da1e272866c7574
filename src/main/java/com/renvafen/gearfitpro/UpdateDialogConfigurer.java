/*
 * Fills in the update dialog for an AlertBuilder. It sets the title, blocks dismissal, and wires
 * OK and No to actions that read this object's activity and critical flag.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

import org.jetbrains.anko.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UpdateDialogConfigurer extends Lambda implements Function1 {
    @Override
    public Object invoke(Object builder) {
        this.configure((AlertBuilder)builder);
        return Unit.INSTANCE;
    }

    public final void configure(AlertBuilder<? extends DialogInterface> alertBuilder) {
        Intrinsics.checkParameterIsNotNull(alertBuilder, "$receiver");
        alertBuilder.setTitle("Update available");
        // Without this, back or an outside tap could close the dialog and skip the stop logic tied
        // to the No button.
        alertBuilder.setCancelable(false);
        alertBuilder.positiveButton(android.R.string.ok, new UpdateDialogOkAction(this));
        // Passing this gives the cancel action the same critical value the dialog was built with.
        alertBuilder.negativeButton(android.R.string.no, new StopServiceOnCancelAction(this));
    }

    UpdateDialogConfigurer(MainActivity activity, boolean critical) {
        super(1);
        this.activity = activity;
        this.critical = critical;
    }

    final MainActivity activity;
    final boolean critical;
}
