/*
 * Shared, stateless dialog listener whose onClick does nothing, so only the dialog's default
 * dismissal on a button press applies.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    NoOpClickListener() {
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
