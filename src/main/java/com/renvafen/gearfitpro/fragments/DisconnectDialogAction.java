/*
 * Dialog button action that requests a disconnect by broadcasting an intent whose "comando" extra
 * is "desconectar". The dialog it receives is only null-checked, not dismissed or cancelled here.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DisconnectDialogAction extends Lambda implements Function1 {
    final DisconnectDialogLambda owner;

    DisconnectDialogAction(DisconnectDialogLambda disconnectDialogLambda) {
        super(1);
        this.owner = disconnectDialogLambda;
    }

    @Override
    public Object invoke(Object o) {
        // Function1 entry point: casts the argument to DialogInterface and returns Unit.
        invoke((DialogInterface) o);
        return Unit.INSTANCE;
    }

    public final void invoke(DialogInterface dialogInterface) {
        Intrinsics.checkParameterIsNotNull(dialogInterface, "it");
        Intent intent = new Intent("GLOBAL");
        intent.putExtra("comando", "desconectar");
        // The fragment is reached through owner.connectListener. LocalBroadcastManager delivers
        // only to receivers in this process registered for "GLOBAL".
        LocalBroadcastManager.getInstance(MainFragment.getFragmentContext(this.owner.connectListener.mainFragment).getApplicationContext()).sendBroadcast(intent);
    }
}
