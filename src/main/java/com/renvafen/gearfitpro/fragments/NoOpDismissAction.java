package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;

import d.QWDQPGK01;
import d.e.a.D6LRYZ53N;
import d.e.b.TXECUMTRDA;
import d.e.b.XJF8YAT5UR;

/**
 * Holds no state, so one instance is shared. invoke only passes the dialog to
 * TXECUMTRDA.K65KP6ACMB and has no effect of its own.
 */
final class NoOpDismissAction extends XJF8YAT5UR implements D6LRYZ53N {
    public static final NoOpDismissAction INSTANCE = new NoOpDismissAction();

    NoOpDismissAction() {
        super(1);
    }

    @Override
    public Object EHPUZK8ZRA(Object o) {
        invoke((DialogInterface) o);
        return QWDQPGK01.INSTANCE;
    }

    public final void invoke(DialogInterface dialogInterface) {
        TXECUMTRDA.K65KP6ACMB(dialogInterface, "it");
    }
}
