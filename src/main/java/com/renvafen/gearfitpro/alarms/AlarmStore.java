/*
 * Persists alarms as rows of one SQLite table and rebuilds Alarm objects from them. Each write
 * opens the writable database from the shared helper, applies one insert, update or delete, and
 * closes it. Reads go through getAllAlarms, which scans the whole table. findAlarm filters that
 * list in memory instead of querying by id.
 */
package com.renvafen.gearfitpro.alarms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvafen.gearfitpro.AlarmsActivity.Alarm;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes alarms in the table named by AlarmDatabaseHelper.Companion.getTableName(),
 * matching rows by the "identificador" column. Flags are stored as 1 or 0. Every method catches
 * all exceptions, so a failed write does nothing and a failed read returns null or a short list,
 * with no error reaching the caller.
 */
public final class AlarmStore {
    private static final String TAG = AlarmStore.class.getSimpleName();
    public static final Companion Companion = new Companion();
    private final Context context;
    private final AlarmDatabaseHelper database;

    public AlarmStore(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // The helper comes from a shared getInstance factory, and each method below asks it for a
        // database and closes that database before returning.
        this.database = AlarmDatabaseHelper.Companion.getInstance(this.context);
    }

    /**
     * Rewrites time, both flags and text of every row whose identificador equals id, leaving the
     * identifier itself unchanged; when no row matches, update changes zero rows.
     */
    public final void updateAlarm(int hour, int minute, boolean enabled, boolean repeat, String mensaje, String id) {
        Intrinsics.checkParameterIsNotNull(mensaje, "mensaje");
        Intrinsics.checkParameterIsNotNull(id, "id");
        try {
            SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("hora", Integer.valueOf(hour));
            contentValues.put("minuto", Integer.valueOf(minute));
            contentValues.put("activado", Integer.valueOf(enabled ? 1 : 0));
            contentValues.put("repetir", Integer.valueOf(repeat ? 1 : 0));
            contentValues.put("texto", mensaje);
            writableDatabase.update(AlarmDatabaseHelper.Companion.getTableName(), contentValues, "identificador=?", new String[]{id});
            writableDatabase.close();
        } catch (Exception e) {
        }
    }

    public final void deleteAlarm(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        try {
            SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
            writableDatabase.delete(AlarmDatabaseHelper.Companion.getTableName(), "identificador=?", new String[]{id});
            writableDatabase.close();
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the alarms whose id equals the argument and returns the first in query order, so ids
     * "a","b","a" with argument "a" yield the first "a" row. With no match the list is empty,
     * get(0) throws, and the catch returns null.
     */
    public final Alarm findAlarm(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        try {
            List<Alarm> alarms = getAllAlarms();
            List<Alarm> matches = new ArrayList<>();
            for (Alarm alarm : alarms) {
                if (Intrinsics.areEqual(alarm.getId(), id)) {
                    matches.add(alarm);
                }
            }
            return matches.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Nothing here checks whether a row with this id already exists before inserting.
     */
    public final void insertAlarm(int hour, int minute, boolean enabled, boolean repeat, String mensaje, String id) {
        Intrinsics.checkParameterIsNotNull(mensaje, "mensaje");
        Intrinsics.checkParameterIsNotNull(id, "id");
        try {
            SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("hora", Integer.valueOf(hour));
            contentValues.put("minuto", Integer.valueOf(minute));
            contentValues.put("activado", Integer.valueOf(enabled ? 1 : 0));
            contentValues.put("repetir", Integer.valueOf(repeat ? 1 : 0));
            contentValues.put("texto", mensaje);
            contentValues.put("identificador", id);
            writableDatabase.insert(AlarmDatabaseHelper.Companion.getTableName(), null, contentValues);
            writableDatabase.close();
        } catch (Exception e) {
        }
    }

    /**
     * Changes only the activado column, leaving time, repeat and text as they were; unlike the
     * other writes it puts a Boolean instead of the Integer 1 or 0.
     */
    public final void setAlarmEnabled(String id, boolean enabled) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        try {
            SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("activado", Boolean.valueOf(enabled));
            writableDatabase.update(AlarmDatabaseHelper.Companion.getTableName(), contentValues, "identificador=?", new String[]{id});
            writableDatabase.close();
        } catch (Exception e) {
        }
    }

    public final void deleteAll() {
        try {
            SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
            // A null where clause and null arguments make delete remove every row.
            writableDatabase.delete(AlarmDatabaseHelper.Companion.getTableName(), null, null);
            writableDatabase.close();
        } catch (Exception e) {
        }
    }

    /**
     * An empty table gives an empty list, and rows read before an exception stay in the returned
     * list.
     */
    public final List<Alarm> getAllAlarms() {
        List<Alarm> alarms = new ArrayList();
        try {
            SQLiteDatabase readableDatabase = this.database.getReadableDatabase();
            // SELECT * ties the indices below to column order: 1 hour, 2 minute, 3 enabled, 4
            // repeat, 5 text, 6 identifier; column 0 is never read.
            Cursor cursor = readableDatabase.rawQuery(" SELECT * FROM " + AlarmDatabaseHelper.Companion.getTableName(), null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    boolean enabled;
                    boolean repeat;
                    // Only exactly 1 reads as true, matching the 1/0 encoding written by
                    // insertAlarm and updateAlarm; any other integer reads as false.
                    if (cursor.getInt(3) == 1) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                    if (cursor.getInt(4) == 1) {
                        repeat = true;
                    } else {
                        repeat = false;
                    }
                    int hour = cursor.getInt(1);
                    int minute = cursor.getInt(2);
                    String text = cursor.getString(5);
                    // A null text or identifier makes this check throw, so the scan stops and
                    // keeps the rows gathered so far.
                    Intrinsics.checkExpressionValueIsNotNull(text, "c.getString(5)");
                    String identifier = cursor.getString(6);
                    Intrinsics.checkExpressionValueIsNotNull(identifier, "c.getString(6)");
                    alarms.add(new Alarm(hour, minute, enabled, repeat, text, identifier, false));
                } while (cursor.moveToNext());
            }
            readableDatabase.close();
            cursor.close();
        } catch (Exception e) {
        }
        return alarms;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
