/*
 * Saves an alarm row's edits when one of its views loses focus and, if the row's switch is on,
 * re-registers the system alarm for that row. The constructor captures the row's id, switch,
 * repeat and message views plus the adapter's Alarm object, and onFocusChange reads the views
 * again on each focus loss. The id text is used both as the AlarmStore key and, parsed as an int,
 * as the request id given to AlarmUtils.
 */
package com.renvafen.gearfitpro;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.renvafen.gearfitpro.AlarmsActivity.Alarm;
import com.renvafen.gearfitpro.AlarmsActivity.AlarmAdapter;
import com.renvafen.gearfitpro.alarms.AlarmStore;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

final class AlarmFocusListener implements View.OnFocusChangeListener {
    final AlarmAdapter adapter;
    final Alarm alarmEntry;
    final CheckBox checkrepetir;
    final Switch checkswitch;
    final TextView idalarma;
    final TextView mensajetxt;

    AlarmFocusListener(AlarmAdapter alarmAdapter, TextView idView, Switch enabledSwitch, CheckBox repeatBox, TextView messageView, Alarm alarm) {
        this.adapter = alarmAdapter;
        this.idalarma = idView;
        this.checkswitch = enabledSwitch;
        this.checkrepetir = repeatBox;
        this.mensajetxt = messageView;
        this.alarmEntry = alarm;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only losing focus triggers work; gaining focus returns at once.
        if (!hasFocus) {
            // Any exception, such as a NumberFormatException from a non-numeric id, is swallowed
            // here, and steps already done, like the store update, stay in effect.
            try {
                AlarmStore alarmStore = new AlarmStore(AlarmAdapter.getContext(this.adapter));
                // The record is looked up by the id text; when none is found nothing is written or
                // scheduled.
                Alarm storedAlarm = alarmStore.findAlarm(this.idalarma.getText().toString());
                if (storedAlarm != null) {
                    // Hour and minute come from the stored record's time string, not from the
                    // views, so this write changes only the enabled flag, the repeat flag and the
                    // message.
                    alarmStore.updateAlarm(AlarmAdapter.hourOf(this.adapter, storedAlarm.getTimeString()), AlarmAdapter.minuteOf(this.adapter, storedAlarm.getTimeString()), this.checkswitch.isChecked(), this.checkrepetir.isChecked(), this.mensajetxt.getText().toString(), this.idalarma.getText().toString());
                    this.alarmEntry.setMensaje(this.mensajetxt.getText().toString());
                    // With the switch off, only the store and the in-memory message change; no
                    // alarm is cancelled or scheduled.
                    if (this.checkswitch.isChecked()) {
                        // An alarm already registered under this id is cancelled first, so that
                        // the one scheduled below takes its place.
                        if (AlarmUtils.INSTANCE.isAlarmSet(AlarmAdapter.getContext(this.adapter), new Intent("com.renvafen.alarma"), Integer.parseInt(this.idalarma.getText().toString()))) {
                            AlarmUtils.INSTANCE.cancelAlarm(AlarmAdapter.getContext(this.adapter), new Intent("com.renvafen.alarma"), Integer.parseInt(this.idalarma.getText().toString()));
                        }
                        // The date stays today's, so 07:30 becomes today at 07:30:00.
                        Calendar calendar = Calendar.getInstance();
                        Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, AlarmAdapter.hourOf(this.adapter, storedAlarm.getTimeString()));
                        calendar.set(Calendar.MINUTE, AlarmAdapter.minuteOf(this.adapter, storedAlarm.getTimeString()));
                        calendar.set(Calendar.SECOND, 0);
                        AlarmUtils alarmUtils = AlarmUtils.INSTANCE;
                        Context context = AlarmAdapter.getContext(this.adapter);
                        // The message, the id as text and the repeat flag travel in the extras
                        // "texto", "id" and "repetir".
                        Intent intent = new Intent("com.renvafen.alarma").putExtra("texto", this.mensajetxt.getText().toString()).putExtra("id", this.idalarma.getText().toString()).putExtra("repetir", this.checkrepetir.isChecked());
                        Intrinsics.checkExpressionValueIsNotNull(intent, "Intent(\"com.rendersoftwa…, checkrepetir.isChecked)");
                        // The request id is the parsed id text, the same number used for the check
                        // and the cancel above.
                        alarmUtils.scheduleAlarm(context, intent, Integer.parseInt(this.idalarma.getText().toString()), calendar, this.checkrepetir.isChecked());
                    }
                }
            } catch (Exception unused) {
            }
        }
    }
}
