/*
 * Handles the add button on the alarms screen. It reloads the activity's alarm list from the
 * store, appends an alarm set to the current hour and minute, saves the same alarm, and rebuilds
 * the list view's adapter so the new row appears.
 */
package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.ListView;

import com.renvafen.gearfitpro.alarms.AlarmStore;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

final class AddAlarmClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // The list is refilled from the store first, so the new alarm is appended to what is
        // actually saved.
        AlarmsActivity.getAlarms(activity).clear();
        AlarmsActivity.getAlarms(activity).addAll(alarmStore.getAllAlarms());

        // create a new alarm with the current time
        Calendar instance = Calendar.getInstance();
        // The list entry and the stored row share this id and read hour and minute from one
        // Calendar, so the two always match.
        String alarmId = AlarmsActivity.createIdFor(activity);
        AlarmsActivity.getAlarms(activity).add(new AlarmsActivity.Alarm(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), false, false, "Alarma", alarmId, false));
        alarmStore.insertAlarm(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), false, false, "Alarma", alarmId);

        ListView listaAlarmas = (ListView) activity.findCachedView(IdResources.listaalarmas);
        Intrinsics.checkExpressionValueIsNotNull(listaAlarmas, "listaalarmas");

        // A new adapter is set rather than notifying the old one, because the list contents were
        // replaced.
        listaAlarmas.setAdapter(new AlarmsActivity.AlarmAdapter(activity, AlarmsActivity.getAlarms(activity)));
        ((ListView)activity.findCachedView(IdResources.listaalarmas)).deferNotifyDataSetChanged();
    }

    AddAlarmClickListener(AlarmsActivity activity, AlarmStore alarmStore) {
        this.activity = activity;
        this.alarmStore = alarmStore;
    }

    final AlarmsActivity activity;
    final AlarmStore alarmStore;
}
