/*
 * Dialog click listener with an empty body; the shared INSTANCE is used for buttons that should
 * only dismiss the dialog.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
