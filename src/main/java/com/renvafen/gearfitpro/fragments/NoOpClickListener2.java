package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;

/**
 * Empty button handler. The dialog's usual dismissal on a button press is the only effect.
 */
final class NoOpClickListener2 implements DialogInterface.OnClickListener {

    public static final NoOpClickListener2 INSTANCE = new NoOpClickListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    NoOpClickListener2() {
    }
}
