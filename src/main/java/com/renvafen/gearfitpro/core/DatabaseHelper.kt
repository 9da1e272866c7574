/*
 * Keeps one SQLiteOpenHelper for the "BodyMetrics" database per process. getInstance creates it on
 * the first call and returns the cached object after that. onCreate runs only when the database
 * file does not yet exist, and it builds the table and inserts its single row.
 */
package com.renvafen.gearfitpro.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Holds the one row (id 1) of body metrics that BodyMetricsStore updates after a health sync.
 */
class DatabaseHelper private constructor(context: Context) : SQLiteOpenHelper(context, "BodyMetrics", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $tableName (id INTEGER PRIMARY KEY, height REAL, weight REAL)")
        db.execSQL("INSERT INTO $tableName (id, height, weight) VALUES (?, ?, ?)", arrayOf<Any>(1, 0f, 0f))
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        val tableName = "bodymetrics"
        private var instance: DatabaseHelper? = null

        /**
         * Holding the application context keeps the cached helper from pinning the activity or
         * service that first asked for it.
         */
        fun getInstance(context: Context): DatabaseHelper =
            instance ?: DatabaseHelper(context.applicationContext).also { instance = it }
    }
}
