/*
 * Dialog click handler that sends a local broadcast on action "GUI" with comando
 * "compragooglefit", whichever button index was pressed.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class BuyGoogleFitClickListener implements DialogInterface.OnClickListener {
    final ReaderSelectionListener selectionListener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

            Intent las = new Intent("GUI");
            las.putExtra("comando", "compragooglefit");
            // getInstance is given the application context reached through the selection
            // listener's fragment, so only receivers registered for "GUI" in this process get the
            // broadcast.
            LocalBroadcastManager.getInstance(PreferenciasFragment.getAppContext(selectionListener.fragment).getApplicationContext()).sendBroadcast(las);

    }

    BuyGoogleFitClickListener(ReaderSelectionListener readerSelectionListener) {
        this.selectionListener = readerSelectionListener;
    }
}
