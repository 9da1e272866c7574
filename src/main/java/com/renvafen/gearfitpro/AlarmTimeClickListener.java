/*
 * Opens a time picker for an alarm row. On a click it finds the stored alarm by the row's id text
 * and reads its hour and minute from the stored time string. It then shows a TimePickerDialog
 * preset to that time, in the device's 12- or 24-hour format. The chosen time is handled by
 * AlarmTimeSetListener, which receives this listener, the format flag and the same AlarmStore.
 */
package com.renvafen.gearfitpro;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.renvafen.gearfitpro.alarms.AlarmStore;

final class AlarmTimeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // Any exception thrown while looking up the alarm or reading its time is caught and
        // ignored, so that click shows no dialog.
        try {
            AlarmStore alarmStore = new AlarmStore(AlarmsActivity.AlarmAdapter.getContext(adapter));
            AlarmsActivity.Alarm storedAlarm = alarmStore.findAlarm(idView.getText().toString());
            if (storedAlarm != null) {
                boolean is24HourFormat = DateFormat.is24HourFormat(AlarmsActivity.AlarmAdapter.getContext(adapter));
                int hour = AlarmsActivity.AlarmAdapter.hourOf(adapter, storedAlarm.getTimeString());
                int minute = AlarmsActivity.AlarmAdapter.minuteOf(adapter, storedAlarm.getTimeString());
                new TimePickerDialog(AlarmsActivity.AlarmAdapter.getContext(adapter), new AlarmTimeSetListener(this, is24HourFormat, alarmStore), hour, minute, is24HourFormat).show();
            }
        } catch (Exception e) {}
    }

    final AlarmsActivity.AlarmAdapter adapter;
    final TextView idView;
    final TextView labelView;
    final Switch enabledSwitch;
    final CheckBox repeatCheckBox;
    final TextView messageView;

    AlarmTimeClickListener(AlarmsActivity.AlarmAdapter adapter, TextView idView, TextView labelView, Switch enabledSwitch, CheckBox repeatCheckBox, TextView messageView) {
        this.adapter = adapter;
        this.idView = idView;
        this.labelView = labelView;
        this.enabledSwitch = enabledSwitch;
        this.repeatCheckBox = repeatCheckBox;
        this.messageView = messageView;
    }
}
