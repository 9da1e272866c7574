/*
 * Shared OK-button handler that does nothing itself, while the alert dialog's default button
 * handling still closes the dialog.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;

final class HuaweiOkListener implements DialogInterface.OnClickListener {

    public static final HuaweiOkListener INSTANCE = new HuaweiOkListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    HuaweiOkListener() {
    }
}
