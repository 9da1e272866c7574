/*
 * A one-argument dialog callback that accepts the dialog and does nothing, shared through a single
 * instance.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpDialogAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object dialog) {
        this.handleDismiss((DialogInterface)dialog);
        return Unit.INSTANCE;
    }

    public final void handleDismiss(DialogInterface it) {
        // The only effect is an exception if the dialog passed in is null.
        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    NoOpDialogAction() {
        super(1);
    }

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    public static final NoOpDialogAction INSTANCE = new NoOpDialogAction();
}
