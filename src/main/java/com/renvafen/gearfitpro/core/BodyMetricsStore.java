/*
 * Writes a user's height and weight into one database row through a helper fetched once in the
 * constructor from DatabaseHelper.Companion.getInstance. Each updateBodyMetrics call opens a
 * writable database, updates the row whose id is 1 in the table named by DatabaseHelper, then
 * closes that database.
 */
package com.renvafen.gearfitpro.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

public final class BodyMetricsStore {
    private static final String TAG = BodyMetricsStore.class.getSimpleName();
    public static final Companion Companion = new Companion();

    private final DatabaseHelper dbHelper;

    public BodyMetricsStore(Context context) {
        // Fails fast when context is null, before any helper is looked up.
        Intrinsics.checkNotNullParameter(context, "mcontext");
        this.dbHelper = DatabaseHelper.Companion.getInstance(context);
    }

    public final void updateBodyMetrics(float height, float weight) {
        ContentValues values = new ContentValues();
        values.put("height", Float.valueOf(height));
        values.put("weight", Float.valueOf(weight));
        
        SQLiteOpenHelper databaseHelper = this.dbHelper;
        if (databaseHelper == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Intrinsics.checkNotNullExpressionValue(db, "db!!.writableDatabase");
        // Updates rather than inserts: if no row has id 1, nothing is stored, and the returned row
        // count is ignored.
        db.update(DatabaseHelper.Companion.getTableName(), values, "id=1", null);
        db.close();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
