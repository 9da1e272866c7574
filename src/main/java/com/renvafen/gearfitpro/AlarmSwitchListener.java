/*
 * Reacts to an alarm row's on/off switch. It looks up the stored alarm by the id shown in the row,
 * writes the row's current switch, repeat and message values back to the store, and then cancels
 * and, if enabled, reschedules the system alarm. The hour and minute come from the stored alarm's
 * time string, not from the row. The listener keeps references to the row's views and reads their
 * state at each change.
 */
package com.renvafen.gearfitpro;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.renvafen.gearfitpro.alarms.AlarmStore;

import java.util.Calendar;

/**
 * Saves the switch state to the stored alarm and cancels it. When the alarm is enabled, it is
 * rescheduled under its numeric id.
 */
final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A new AlarmStore is built from the adapter's context on every change. If no alarm
        // matches the id text, the method does nothing at all.
        AlarmStore alarmStore = new AlarmStore(AlarmsActivity.AlarmAdapter.getContext(adapter));
        AlarmsActivity.Alarm storedAlarm = alarmStore.findAlarm(idView.getText().toString());
        if (storedAlarm != null) {
            // The stored time is kept as it was. hourOf and minuteOf read it back from the
            // existing time string, so only the flags and the message change here.
            alarmStore.updateAlarm(
                    AlarmsActivity.AlarmAdapter.hourOf(adapter, storedAlarm.getTimeString()),
                    AlarmsActivity.AlarmAdapter.minuteOf(adapter, storedAlarm.getTimeString()),
                    enabledSwitch.isChecked(),
                    repeatCheckBox.isChecked(),
                    messageView.getText().toString(),
                    idView.getText().toString());
            // An alarm already scheduled with this id is cancelled first, so switched off it no
            // longer rings, and switched on it is not scheduled twice. The id text must parse as
            // an int, or parseInt throws NumberFormatException.
            if (AlarmUtils.INSTANCE.isAlarmSet(AlarmsActivity.AlarmAdapter.getContext(adapter), new Intent("com.renvafen.alarma"), Integer.parseInt(idView.getText().toString()))) {
                AlarmUtils.INSTANCE.cancelAlarm(AlarmsActivity.AlarmAdapter.getContext(adapter), new Intent("com.renvafen.alarma"), Integer.parseInt(idView.getText().toString()));
            }
            if (enabledSwitch.isChecked()) {
                // The trigger is today at the stored hour and minute, with seconds set to zero.
                // Example: at 14:30 for a 07:15 alarm the calendar reads 07:15:00 today, which is
                // already past. This method does not move the calendar to the next day.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, AlarmsActivity.AlarmAdapter.hourOf(adapter, storedAlarm.getTimeString()));
                calendar.set(Calendar.MINUTE, AlarmsActivity.AlarmAdapter.minuteOf(adapter, storedAlarm.getTimeString()));
                calendar.set(Calendar.SECOND, 0);

                // The intent carries the message, the id as text and the repeat flag under the
                // extras texto, id and repetir. The same parsed id is passed as the alarm's
                // numeric id, the one used for the check and cancel above.
                AlarmUtils.INSTANCE.scheduleAlarm(
                        AlarmsActivity.AlarmAdapter.getContext(adapter),
                        new Intent("com.renvafen.alarma")
                                .putExtra("texto", messageView.getText().toString())
                                .putExtra("id", idView.getText().toString())
                                .putExtra("repetir", repeatCheckBox.isChecked()),
                        Integer.parseInt(idView.getText().toString()),
                        calendar,
                        repeatCheckBox.isChecked()
                );

            }
        }
    }

    final AlarmsActivity.AlarmAdapter adapter;
    final TextView idView;
    final Switch enabledSwitch;
    final CheckBox repeatCheckBox;
    final TextView messageView;

    AlarmSwitchListener(AlarmsActivity.AlarmAdapter adapter, TextView idView, Switch enabledSwitch, CheckBox repeatCheckBox, TextView messageView) {
        this.adapter = adapter;
        this.idView = idView;
        this.enabledSwitch = enabledSwitch;
        this.repeatCheckBox = repeatCheckBox;
        this.messageView = messageView;
    }
}
