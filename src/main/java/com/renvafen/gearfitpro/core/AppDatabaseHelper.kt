/*
 * Defines the schema of one SQLite database with six tables and hands out a single shared helper
 * through getInstance. onCreate builds every table when the database file is first opened, and
 * onUpgrade drops and rebuilds them when DB_VERSION rises. Most table names are public companion
 * values or getters, so other classes can query the tables by name without repeating the strings.
 */
package com.renvafen.gearfitpro.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class AppDatabaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
    /**
     * Runs only when the database file doesn't exist yet; each statement joins a table name to its
     * bracketed column list, e.g. "CREATE TABLE gearfit (id INTEGER PRIMARY KEY, name TEXT, mac
     * TEXT)".
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $wallpaperTable $wallpaperColumns")
        db.execSQL("CREATE TABLE $gearfitTable $gearfitColumns")
        db.execSQL("CREATE TABLE $devicesTable $devicesColumns")
        db.execSQL("CREATE TABLE $notificationsTable $notificationsColumns")
        db.execSQL("CREATE TABLE $rewardTable $rewardColumns")
        db.execSQL("CREATE TABLE $notiprefsTable $notiprefsColumns")
    }

    /**
     * Every upgrade discards all stored rows in these six tables; nothing is migrated, and the
     * tables are created anew, empty.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $wallpaperTable")
        db.execSQL("DROP TABLE IF EXISTS $gearfitTable")
        db.execSQL("DROP TABLE IF EXISTS $devicesTable")
        db.execSQL("DROP TABLE IF EXISTS $notificationsTable")
        db.execSQL("DROP TABLE IF EXISTS $rewardTable")
        db.execSQL("DROP TABLE IF EXISTS $notiprefsTable")
        // Reusing onCreate keeps the rebuilt schema identical to a fresh install, so the create
        // statements only need changing in one place.
        onCreate(db)
    }

    companion object {
        /**
         * Raising this on an existing install triggers onUpgrade, which drops and recreates every table.
         */
        private const val DB_VERSION = 1
        /**
         * The file name handed to SQLiteOpenHelper; changing it opens a different, empty database
         * rather than renaming the existing one.
         */
        val DB_NAME = "WallpapperInfo"

        val wallpaperTable = "wallpapper"
        private const val wallpaperColumns = "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "imagen TEXT, " +
                "preview TEXT, " +
                "previewbitmap TEXT)"

        val gearfitTable = "gearfit"
        /**
         * Unlike the other tables, id here has no AUTOINCREMENT, so SQLite may hand a deleted
         * row's id to a new row when the caller supplies none.
         */
        private const val gearfitColumns = "(id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "mac TEXT)"

        val devicesTable = "devices"
        private const val devicesColumns = "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nombre TEXT, " +
                "mac TEXT, " +
                "pareado INTEGER)"

        val notificationsTable = "notifications"
        private const val notificationsColumns = "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "pkgid INTEGER, " +
                "package TEXT)"

        /**
         * The only table name kept private, so no code outside this class can address the reward
         * table by name.
         */
        private const val rewardTable = "reward"
        private const val rewardColumns = "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "rewarded INTEGER)"

        val notiprefsTable = "notiprefs"
        private const val notiprefsColumns = "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "pkg TEXT)"

        /**
         * Cached helper shared by every caller; stays null until the first getInstance call.
         */
        private var instance: AppDatabaseHelper? = null

        // The names DeviceManager reads these by.
        fun getDatabaseName() = DB_NAME
        /**
         * The notifications table (pkgid, package) is reached through getPackageNameTable, while
         * notiprefs (pkg) is reached through getPackageTable.
         */
        fun getPackageNameTable() = notificationsTable
        fun getPackageTable() = notiprefsTable

        /**
         * The first call builds the helper from its context; every later call returns that same
         * object and ignores the context it is passed.
         */
        fun getInstance(context: Context): AppDatabaseHelper {
            if (instance == null) {
                instance =
                    AppDatabaseHelper(
                        context
                    )
            }
            return instance as AppDatabaseHelper
        }
    }
}
