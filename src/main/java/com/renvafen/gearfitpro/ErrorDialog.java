/*
 * A singleton one-argument Kotlin lambda that Anko's alert builder calls to set up the
 * connection-error dialog. invoke casts its argument to AlertBuilder, sets the title, makes the
 * dialog non-cancelable, adds an OK button handled by DialogDismissLambda and returns Unit.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

import org.jetbrains.anko.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ErrorDialog extends Lambda implements Function1 {
    public static final ErrorDialog INSTANCE = new ErrorDialog();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        configureErrorDialog((AlertBuilder) obj);
        return Unit.INSTANCE;
    }

    public final void configureErrorDialog(AlertBuilder<? extends DialogInterface> receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        receiver.setTitle("Error ...");
        receiver.setCancelable(false);
        receiver.positiveButton(android.R.string.ok, DialogDismissLambda.INSTANCE);
    }

    ErrorDialog() {
        // The 1 passed to Lambda is the arity, which matches Function1.
        super(1);
    }
}
