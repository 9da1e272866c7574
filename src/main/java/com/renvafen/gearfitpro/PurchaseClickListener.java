/*
 * Turns a purchase row click into a local broadcast that the app's own receivers handle.
 */
package com.renvafen.gearfitpro;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class PurchaseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // The command is appended to the fixed prefix compra. For example, a command of 3 gives
        // compra3, and a null command gives compranull.
        String str = "compra" + command;
        Intent intent = new Intent("GUI");
        intent.putExtra("comando", str);
        // The broadcast is local, so only receivers in this process registered for GUI get it. The
        // context comes from the adapter.
        LocalBroadcastManager.getInstance(ComprasActivity.PurchaseAdapter.getContext(adapter)).sendBroadcast(intent);
    }

    PurchaseClickListener(ComprasActivity.PurchaseAdapter adapter, String command) {
        this.adapter = adapter;
        this.command = command;
    }

    final ComprasActivity.PurchaseAdapter adapter;
    final String command;
}
