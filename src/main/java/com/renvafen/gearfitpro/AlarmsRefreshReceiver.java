/*
 * Reloads the alarms screen whenever a broadcast reaches it. It opens an AlarmStore on the
 * activity, replaces the activity's alarm list with all stored alarms, and sets a fresh adapter on
 * the list view. The context and intent are never read, so every broadcast routed here causes the
 * same reload.
 */
package com.renvafen.gearfitpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.renvafen.gearfitpro.alarms.AlarmStore;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmsRefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmStore alarmStore = new AlarmStore(activity);

        AlarmsActivity.getAlarms(activity).clear();
        AlarmsActivity.getAlarms(activity).addAll(alarmStore.getAllAlarms());

        ListView alarmList = (ListView)activity.findCachedView(IdResources.listaalarmas);
        Intrinsics.checkExpressionValueIsNotNull(alarmList, "listaalarmas");

        alarmList.setAdapter(new AlarmsActivity.AlarmAdapter(activity, AlarmsActivity.getAlarms(activity)));
        ((ListView)activity.findCachedView(IdResources.listaalarmas)).deferNotifyDataSetChanged();
    }

    AlarmsRefreshReceiver(AlarmsActivity activity) {
        this.activity = activity;
    }

    final AlarmsActivity activity;
}
