/*
 * A dialog click listener that ignores every click, shared through one stateless instance.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    NoOpDialogClickListener() {
    }

    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();
}
