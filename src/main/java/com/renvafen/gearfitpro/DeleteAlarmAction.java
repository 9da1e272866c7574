/*
 * Deletes an alarm once its confirmation dialog is accepted, reaching the adapter and the id text
 * view through the dialog lambda's click listener. It removes the stored record, cancels any
 * registered system alarm with the same id, then broadcasts locally so the alarm list reloads.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renvafen.gearfitpro.AlarmsActivity.AlarmAdapter;
import com.renvafen.gearfitpro.alarms.AlarmStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DeleteAlarmAction extends Lambda implements Function1 {
    final ConfirmDialogLambda dialog;

    DeleteAlarmAction(ConfirmDialogLambda confirmDialogLambda) {
        super(1);
        this.dialog = confirmDialogLambda;
    }

    @Override
    public Object invoke(Object obj) {
        deleteAlarmAndRefresh((DialogInterface) obj);
        return Unit.INSTANCE;
    }

    /**
     * Steps run in order: store delete, then cancel, then refresh broadcast.
     */
    public final void deleteAlarmAndRefresh(DialogInterface dialogInterface) {
        Intrinsics.checkParameterIsNotNull(dialogInterface, "it");
        new AlarmStore(AlarmAdapter.getContext(this.dialog.confirmClickListener.alarmAdapter)).deleteAlarm(this.dialog.confirmClickListener.textView.getText().toString());
        // The id text is parsed as an int here, after the store delete, so a non-numeric id throws
        // once the record is already gone.
        if (AlarmUtils.INSTANCE.isAlarmSet(AlarmAdapter.getContext(this.dialog.confirmClickListener.alarmAdapter), new Intent("com.renvafen.alarma"), Integer.parseInt(this.dialog.confirmClickListener.textView.getText().toString()))) {
            AlarmUtils.INSTANCE.cancelAlarm(AlarmAdapter.getContext(this.dialog.confirmClickListener.alarmAdapter), new Intent("com.renvafen.alarma"), Integer.parseInt(this.dialog.confirmClickListener.textView.getText().toString()));
        }
        // The list refresh is a local broadcast with the action "ACTUALIZAR_LISTA", sent whether
        // or not an alarm was cancelled.
        LocalBroadcastManager.getInstance(AlarmAdapter.getContext(this.dialog.confirmClickListener.alarmAdapter)).sendBroadcast(new Intent("ACTUALIZAR_LISTA"));
    }
}
