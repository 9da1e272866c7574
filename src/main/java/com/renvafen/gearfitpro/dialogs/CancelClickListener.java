/*
 * Shared, stateless dialog button listener that cancels the dialog whose button was pressed,
 * whatever button it was.
 */
package com.renvafen.gearfitpro.dialogs;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    CancelClickListener() {
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
