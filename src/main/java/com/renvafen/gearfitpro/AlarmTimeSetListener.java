/*
 * Handles the time picked for one alarm row. It shows the time on the row's label and saves the
 * alarm through the AlarmStore. When the row's switch is on, it also reschedules the alarm with
 * AlarmUtils. All other alarm values come from the views held by the AlarmTimeClickListener: the
 * enabled switch, the repeat box, the message text and the id text. The context comes from that
 * listener's adapter. The id text is parsed as an int for the check, the cancel and the schedule,
 * so it must hold a whole number or NumberFormatException is thrown.
 */
package com.renvafen.gearfitpro;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TimePicker;

import com.renvafen.gearfitpro.alarms.AlarmStore;

import java.util.Calendar;

final class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {
   /**
    * Supplies the adapter and the row views that onTimeSet reads and writes.
    */
   final AlarmTimeClickListener clickListener;
   final boolean is24HourFormat;
   final AlarmStore alarmStore;

   @Override
   public final void onTimeSet(TimePicker picker, int hour, int minute) {
      // Both parts are zero-padded, so 7 and 5 become "07:05". The same string also feeds hourOf
      // and minuteOf below.
      String time = (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute));

      // With is24HourFormat the padded time is shown as is. Otherwise the label shows what
      // format12HourOf returns.
      if (this.is24HourFormat) {
         this.clickListener.labelView.setText(time);
      } else {
         String converted = AlarmsActivity.AlarmAdapter.format12HourOf(this.clickListener.adapter, time);
         this.clickListener.labelView.setText(converted);
      }

      // Saving runs whether or not the alarm is enabled. The hour and minute are parsed back out
      // of the padded string, and the other values are read from the views as they stand now.
      this.alarmStore.updateAlarm(AlarmsActivity.AlarmAdapter.hourOf(this.clickListener.adapter, time), AlarmsActivity.AlarmAdapter.minuteOf(this.clickListener.adapter, time), this.clickListener.enabledSwitch.isChecked(), this.clickListener.repeatCheckBox.isChecked(), this.clickListener.messageView.getText().toString(), this.clickListener.idView.getText().toString());
      // A disabled row is only saved; nothing is cancelled or scheduled.
      if (this.clickListener.enabledSwitch.isChecked()) {
         // Any alarm already registered for this id is cancelled first, so the new time replaces
         // it instead of running beside it.
         if (AlarmUtils.INSTANCE.isAlarmSet(AlarmsActivity.AlarmAdapter.getContext(this.clickListener.adapter), new Intent("com.renvafen.alarma"), Integer.parseInt(this.clickListener.idView.getText().toString()))) {
            AlarmUtils.INSTANCE.cancelAlarm(AlarmsActivity.AlarmAdapter.getContext(this.clickListener.adapter), new Intent("com.renvafen.alarma"), Integer.parseInt(this.clickListener.idView.getText().toString()));
         }

         // This gives today's date at the picked time, and no day is added here if that time has
         // passed. Milliseconds stay as they were at now.
         Calendar calendar = Calendar.getInstance();
         calendar.setTimeInMillis(System.currentTimeMillis());
         calendar.set(Calendar.HOUR_OF_DAY, hour);
         calendar.set(Calendar.MINUTE, minute);
         calendar.set(Calendar.SECOND, 0);
         AlarmUtils alarmUtils = AlarmUtils.INSTANCE;
         Context context = AlarmsActivity.AlarmAdapter.getContext(this.clickListener.adapter);
         // The action string is the same one used for isAlarmSet and cancelAlarm above. The extras
         // carry the message under "texto", the id as a string under "id" and the repeat flag
         // under "repetir".
         Intent intent = (new Intent("com.renvafen.alarma")).putExtra("texto", this.clickListener.messageView.getText().toString()).putExtra("id", this.clickListener.idView.getText().toString()).putExtra("repetir", this.clickListener.repeatCheckBox.isChecked());
         alarmUtils.scheduleAlarm(context, intent, Integer.parseInt(this.clickListener.idView.getText().toString()), calendar, this.clickListener.repeatCheckBox.isChecked());
      }

   }

   AlarmTimeSetListener(AlarmTimeClickListener clickListener, boolean is24HourFormat, AlarmStore alarmStore) {
      this.clickListener = clickListener;
      this.is24HourFormat = is24HourFormat;
      this.alarmStore = alarmStore;
   }
}
