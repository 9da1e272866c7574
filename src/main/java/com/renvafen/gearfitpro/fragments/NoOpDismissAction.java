package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no state, so one instance is shared. invoke only passes the dialog to
 * Intrinsics.checkParameterIsNotNull and has no effect of its own.
 */
final class NoOpDismissAction extends Lambda implements Function1 {
    public static final NoOpDismissAction INSTANCE = new NoOpDismissAction();

    NoOpDismissAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((DialogInterface) o);
        return Unit.INSTANCE;
    }

    public final void invoke(DialogInterface dialogInterface) {
        Intrinsics.checkParameterIsNotNull(dialogInterface, "it");
    }
}
