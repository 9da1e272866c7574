package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import d.QWDQPGK01;
import d.e.a.D6LRYZ53N;
import d.e.b.TXECUMTRDA;
import d.e.b.XJF8YAT5UR;

/**
 * Runs as a dialog action and broadcasts a disconnect command.
 */
final class DisconnectDialogAction extends XJF8YAT5UR implements D6LRYZ53N {
    final DisconnectDialogLambda owner;

    DisconnectDialogAction(DisconnectDialogLambda disconnectDialogLambda) {
        super(1);
        this.owner = disconnectDialogLambda;
    }

    @Override
    public Object EHPUZK8ZRA(Object o) {
        invoke((DialogInterface) o);
        return QWDQPGK01.INSTANCE;
    }

    public final void invoke(DialogInterface dialogInterface) {
        TXECUMTRDA.K65KP6ACMB(dialogInterface, "it");
        Intent intent = new Intent("GLOBAL");
        intent.putExtra("comando", "desconectar");
        // The fragment is reached through owner.owner. LocalBroadcastManager delivers only to
        // receivers in this process registered for "GLOBAL".
        LocalBroadcastManager.getInstance(MainFragment.getAppContext(this.owner.owner.fragment).getApplicationContext()).sendBroadcast(intent);
    }
}
