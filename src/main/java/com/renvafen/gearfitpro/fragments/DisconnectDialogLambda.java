/*
 * Initializer that the alert builder runs when the user is asked to disconnect. It sets the title
 * from a string resource and attaches the OK and No buttons. The OK action receives this object,
 * so it can reach the connect listener and its fragment.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;

import com.renvafen.gearfitprolittle.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;

final class DisconnectDialogLambda extends Lambda implements Function1 {
    final ConnectClickListener connectListener;

    public final void buildDialog(AlertBuilder<? extends DialogInterface> builder) {
        String disconnectString = MainFragment.getFragmentContext(connectListener.mainFragment).getString(R.string.Desconectar);
        builder.setTitle(disconnectString);
        // Back presses and outside taps cannot close the dialog, so the user has to pick one of
        // the two buttons.
        builder.setCancelable(false);
        builder.positiveButton(android.R.string.ok, new DisconnectDialogAction(this));
        builder.negativeButton(android.R.string.no, NoOpDismissAction.INSTANCE);
    }

    @Override
    public Object invoke(Object builder) {
        this.buildDialog((AlertBuilder) builder);
        return Unit.INSTANCE;
    }

    DisconnectDialogLambda(ConnectClickListener connectClickListener) {
        super(1);
        this.connectListener = connectClickListener;
    }
}
