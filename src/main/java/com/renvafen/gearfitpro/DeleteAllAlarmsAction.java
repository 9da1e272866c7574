/*
 * Runs when yes is pressed on the delete-all confirmation: Anko calls invoke with the dialog,
 * which forwards to onDialogButton. Every step takes its context from the confirm builder's
 * listener adapter, reached through the builder field.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renvafen.gearfitpro.alarms.AlarmStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeleteAllAlarmsAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object p1) {
        onDialogButton((DialogInterface) p1);
        return Unit.INSTANCE;
    }

    /**
     * Cancels the stored alarms' intents, deletes every stored alarm, then sends a local
     * ACTUALIZAR_LISTA broadcast.
     */
    public final void onDialogButton(DialogInterface it) {
        // Uses the same action string that AlarmSwitchListener schedules with.
        AlarmUtils.INSTANCE.cancelAllAlarms(AlarmsActivity.AlarmAdapter.getContext(builder.listener.adapter), new Intent("com.renvafen.alarma"));
        (new AlarmStore(AlarmsActivity.AlarmAdapter.getContext(builder.listener.adapter))).deleteAll();
        // Sent after deleteAll, so a list that reloads on ACTUALIZAR_LISTA already finds the store
        // empty.
        LocalBroadcastManager.getInstance(AlarmsActivity.AlarmAdapter.getContext(builder.listener.adapter)).sendBroadcast(new Intent("ACTUALIZAR_LISTA"));
    }

    final ConfirmDialogBuilder builder;

    DeleteAllAlarmsAction(ConfirmDialogBuilder confirmDialogBuilder) {
        // Arity 1 matches Function1, since invoke takes the single DialogInterface.
        super(1);
        this.builder = confirmDialogBuilder;
    }
}
