/*
 * Turns alarm broadcasts into a local "GLOBAL" broadcast with comando "alarma", but only while the
 * "notificar_alarmas" preference is on. For the com.renvafen.alarma action it also updates stored
 * state: one-shot alarms are disabled in AlarmStore, and repeating ones are cancelled and
 * scheduled again through AlarmUtils. The snooze action and the deskclock alert and done actions
 * only set the start flag.
 */
package com.renvafen.gearfitpro.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renvafen.gearfitpro.AlarmUtils;
import com.renvafen.gearfitpro.PreferenceStore;
import com.renvafen.gearfitpro.alarms.AlarmStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AlarmStateReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion();
    private static final String TAG = AlarmStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore sharedPreferences = new PreferenceStore(context, "Preferencias");
        if (sharedPreferences.getBoolean("notificar_alarmas")) {
            String action = intent != null ? intent.getAction() : null;

            Intent globalIntent = new Intent("GLOBAL");
            globalIntent.putExtra("comando", "alarma");
            globalIntent.putExtra("alarm_name", "Alarma");
            // Current time as an hour-minute number: at 07:05 the text "0705" parses to 705, so
            // leading zeros are dropped.
            Integer alarmTime = Integer.valueOf((new SimpleDateFormat("HHmm", Locale.getDefault())).format(new Date()));
            globalIntent.putExtra("time", alarmTime.intValue());
            // These defaults go out for every action; an unknown or missing action still sends the
            // broadcast, just without a start extra.
            globalIntent.putExtra("snooze", true);
            if (action != null) {
                switch(action) {
                    case "com.renvafen.alarma":
                        // On the repeating path the id must be a decimal integer, since parseInt
                        // throws on anything else and then no broadcast is sent.
                        String alarmID = intent.getStringExtra("id");
                        Boolean alarmRepeat = intent.getBooleanExtra("repetir", false);
                        if (!alarmRepeat) {
                            // a one-shot alarm is switched off once it has fired
                            AlarmStore alarmStore = new AlarmStore(context);
                            alarmStore.setAlarmEnabled(alarmID, false);
                        } else {
                            // a repeating alarm is rescheduled from the current minute
                            if (AlarmUtils.INSTANCE.isAlarmSet(context, new Intent("com.renvafen.alarma"), Integer.parseInt(alarmID))) {
                                AlarmUtils.INSTANCE.cancelAlarm(context, new Intent("com.renvafen.alarma"), Integer.parseInt(alarmID));
                            }

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            calendar.set(Calendar.SECOND, 0);
                            // The new intent carries texto, id and repetir=true forward, so the
                            // next firing takes the repeating branch again.
                            AlarmUtils.INSTANCE.scheduleAlarm(context, (new Intent("com.renvafen.alarma")).putExtra("texto", intent.getStringExtra("texto")).putExtra("id", alarmID.toString()).putExtra("repetir", true), Integer.parseInt(alarmID), calendar, true);
                        }

                        // The alarm's texto replaces the default name; if that extra is missing,
                        // alarm_name is sent as null.
                        globalIntent.putExtra("alarm_name", intent.getStringExtra("texto"));
                        globalIntent.putExtra("start", true);
                        break;
                    case "com.renvafen.alarma.snooze":
                        globalIntent.putExtra("start", true);
                        break;
                    case "com.android.deskclock.ALARM_ALERT":
                        globalIntent.putExtra("start", true);
                        break;
                    // Only the deskclock done action sends start=false; every other recognised
                    // action sends true.
                    case "com.android.deskclock.ALARM_DONE":
                        globalIntent.putExtra("start", false);
                        break;
                }
            }

            LocalBroadcastManager.getInstance(context).sendBroadcast(globalIntent);
        }
    }


    public static final class Companion {
        private Companion() {
            super();
        }

    }
}
