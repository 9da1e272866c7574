package com.renvafen.gearfitpro.alarms

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class AlarmDatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, databaseName, null, databaseVersion) {
    override fun onCreate(db: SQLiteDatabase?) {
        // Runs when the database file does not exist yet and after onUpgrade drops the table, so a
        // schema change here also needs a higher databaseVersion.
        db?.execSQL("CREATE TABLE $tableName $tableSchema")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS $tableName")
        onCreate(db)
    }

    companion object {
        private var instance: AlarmDatabaseHelper? = null
        @JvmField
        val TAG: String = AlarmDatabaseHelper::class.java.simpleName
        private var databaseName = "AlarmsInfo"
        private var databaseVersion = 1
        var tableName = "alarms"
        /**
         * The concatenation leaves no space after "repetir INTEGER,", which SQLite accepts.
         */
        private var tableSchema = "(id INTEGER PRIMARY KEY AUTOINCREMENT, hora INTEGER, minuto INTEGER, activado INTEGER, repetir INTEGER," + "texto TEXT, identificador TEXT)"

        // Creates the shared helper on first use.
        fun getInstance(context: Context): AlarmDatabaseHelper {
            // Later calls ignore their context and return the helper built with the first one.
            if (instance == null) {
                instance = AlarmDatabaseHelper(context)
            }
            return instance as AlarmDatabaseHelper
        }
    }

}
