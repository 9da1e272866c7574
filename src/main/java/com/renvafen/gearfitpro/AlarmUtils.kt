package com.renvafen.gearfitpro

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.renvafen.gearfitpro.alarms.AlarmStore
import java.util.Calendar

object AlarmUtils {

    private const val TAG = "AlarmUtils"

    private const val alarmsSuffix = ":alarms"

    /**
     * Cancels an alarm pending intent
     * @param context Context to get the alarm service
     * @param intent Original Intent that created the alarm
     * @param id Id of the alarm
     */
    fun cancelAlarm(context: Context, intent: Intent, id: Int) {
        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The PendingIntent matches only with the same id and an intent equal by filterEquals
            // (extras are ignored).
            val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    id,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT
            )
            alarmManager.cancel(pendingIntent)
            // Cancelling the PendingIntent too is what makes isAlarmSet return false afterwards.
            pendingIntent.cancel()
        } catch (e: Exception) {
        }
    }

    fun isAlarmSet(context: Context, intent: Intent, id: Int): Boolean {
        return PendingIntent.getBroadcast(
                context,
                id,
                intent,
                PendingIntent.FLAG_NO_CREATE
        ) != null
    }

    /**
     * Cancels every alarm kept in the alarm store.
     * @param context  Context to use
     * @param intent Original Intent that created the alarm
     */
    fun cancelAllAlarms(
            context: Context,
            intent: Intent
    ) {
        // toInt keeps the low 32 bits, so a stored id must equal the Int that was passed to
        // setAlarm.
        val alarms = AlarmStore(context).getAllAlarms()
        alarms.forEach {
            cancelAlarm(context, intent, it.id.toInt())
        }
    }

    fun scheduleAlarm(
            context: Context,
            intent: Intent,
            id: Int,
            _calendar: Calendar,
            replace: Boolean
    ) {
        try {
            //If the user sets it for HH:mm, can cause the alarm to instantly fire due to it being in the past
            //Therefore check right now and if it's greater, add 1 day to the calendar in
            //order to have it run on the next day.
            val currentTime = Calendar.getInstance()
            currentTime.timeInMillis = System.currentTimeMillis()
            // This changes the caller's Calendar. Only one day is added, so a time more than a day
            // in the past stays in the past. The lenient Calendar rolls over the year end: day 365
            // + 1 in a non-leap year becomes January 1.
            if (_calendar.timeInMillis < currentTime.timeInMillis) {
                _calendar.set(Calendar.DAY_OF_YEAR, _calendar.get(Calendar.DAY_OF_YEAR) + 1)
            }
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    id,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT
            )
            // From M, setExactAndAllowWhileIdle still fires during Doze. From KitKat, set() is
            // inexact, hence setExact.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        _calendar.timeInMillis, pendingIntent
                )
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        _calendar.timeInMillis, pendingIntent
                )
                else -> alarmManager.set(
                        AlarmManager.RTC_WAKEUP,
                        _calendar.timeInMillis, pendingIntent
                )
            }

        } catch (e: Exception) {
            Log.e(TAG, "scheduleAlarm", e)
        }
    }

    fun scheduleSnooze(context: Context, intent: Intent, mSnoozeTimeInMinutes: Int) {
        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The fixed request code allows only one pending snooze; a new one replaces the
            // previous one.
            val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    1000100,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT
            )

            // 5 minutes gives 5 * 60 * 1000 = 300000 ms. The product is Int, so values above 35791
            // minutes overflow.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + mSnoozeTimeInMinutes * 60 * 1000, pendingIntent)
        } catch (e: Exception) {
            Log.e(TAG, "scheduleSnooze", e)
        }
    }
}
