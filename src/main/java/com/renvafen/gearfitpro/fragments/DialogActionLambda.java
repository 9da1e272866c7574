/*
 * Kotlin one-argument function object that takes a dialog and does nothing. The generic invoke
 * casts its argument to DialogInterface and returns Unit, so a non-dialog argument throws
 * ClassCastException.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DialogActionLambda extends Lambda implements Function1 {

    public static final DialogActionLambda INSTANCE = new DialogActionLambda();

    public final void invoke(DialogInterface it) {
        // Nothing to do
    }

    @Override
    public Object invoke(Object dialog) {
        this.invoke((DialogInterface) dialog);
        return Unit.INSTANCE;
    }

    DialogActionLambda() {
        super(1);
    }
}
