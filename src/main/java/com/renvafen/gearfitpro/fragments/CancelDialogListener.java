/*
 * Shared, stateless dialog button handler that cancels the dialog, so any cancel listener on it
 * runs, whichever button was pressed.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    CancelDialogListener() {
    }
}
