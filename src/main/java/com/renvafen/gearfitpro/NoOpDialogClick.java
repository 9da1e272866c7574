/*
 * Shared singleton Kotlin lambda for a dialog button that does nothing. invoke casts its argument
 * to DialogInterface, ignores it and returns Unit.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpDialogClick extends Lambda implements Function1 {
    public static final NoOpDialogClick INSTANCE;

    @Override
    public Object invoke(Object p1) {
        onDialogButton((DialogInterface) p1);
        return Unit.INSTANCE;
    }

    public final void onDialogButton(DialogInterface it) {
    }

    NoOpDialogClick() {
        super(1);
    }

    static {
        // The single instance is created once, when the class is initialized.
        INSTANCE = new NoOpDialogClick();
    }
}
