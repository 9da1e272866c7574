package com.renvafen.gearfitpro.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.renvafen.gearfitpro.DevicesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores and reads devices, the Gear Fit name and MAC address, package entries
 * and images in the app's SQLite database.
 */
public final class DeviceManager {

    /**
     * Companion has no members, and its private constructor makes this field its only instance.
     */
    public static final Companion Companion = new Companion();

    /** Tag identifier for logging device manager operations. */
    private static final String TAG = DeviceManager.class.getSimpleName();

    /** Application context for database operations. */
    private final Context mContext;
    /** SQLite database helper for device storage operations. */
    private final AppDatabaseHelper dbHelper;

    /**
     * Constructor for DeviceManager.
     * Initializes the database helper and application context.
     *
     * @param context Application context required for database access.
     */
    public DeviceManager(Context context) {
        this.mContext = context;
        // The helper comes from AppDatabaseHelper.Companion.getInstance. Each method below opens a
        // database from it per call and closes it at the end of its try block.
        this.dbHelper = AppDatabaseHelper.Companion.getInstance(mContext);
    }

    /**
     * Saves a package entry with package ID to database.
     * Inserts package ID and package name into the packageName table.
     * The database is deleted if the insert fails with an SQLite error.
     *
     * @param id The package ID to save.
     * @param packagename The package name to save.
     */
    public final void savePackage(long id, String packagename) {
        // Only SQLiteException is caught here. Any other exception from the insert reaches the
        // caller, unlike the other write methods, which catch every Exception.
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("pkgid", id);
            values.put("package", packagename);
            db.insert(AppDatabaseHelper.Companion.getPackageNameTable(), null, values);
            db.close();
        } catch (SQLiteException e) {
            // This deletes the whole database file, not just the packageName table. Stored
            // devices, the Gear Fit MAC, packages and images are all lost with it.
            mContext.deleteDatabase(AppDatabaseHelper.Companion.getDatabaseName());
        }
    }

    /**
     * Saves the Gear Fit MAC address and name to database.
     * Removes existing entries and inserts the new device information.
     *
     * @param name The device name to save.
     * @param mac The MAC address to save.
     */
    public final void setLocalMac(String name, String mac) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Clearing the table first leaves exactly one row, with id 1. getLocalMac reads only
            // that row through "id=1".
            db.delete(AppDatabaseHelper.Companion.getGearfitTable(), null, null);
            ContentValues values = new ContentValues();
            values.put("id", 1);
            values.put("name", name);
            values.put("mac", mac);
            db.insert(AppDatabaseHelper.Companion.getGearfitTable(), null, values);
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces all images in the database.
     * Removes all existing images and inserts the new image data.
     *
     * @param archivo The image file path/name to save.
     * @param preview The preview value to save.
     * @param previewbitmap The preview bitmap value to save.
     */
    public final void replaceImage(String archivo, String preview, String previewbitmap) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // After a successful call the wallpaper table holds just this one image.
            db.delete(AppDatabaseHelper.Companion.getWallpaperTable(), null, null);
            ContentValues values = new ContentValues();
            values.put("imagen", archivo);
            values.put("preview", preview);
            values.put("previewbitmap", previewbitmap);
            db.insert(AppDatabaseHelper.Companion.getWallpaperTable(), null, values);
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Inserts a single image in the database.
     * Adds new entries without removing existing ones.
     *
     * @param archivo The image file path/name to save.
     * @param preview The preview value to save.
     * @param previewbitmap The preview bitmap value to save.
     */
    public final void insertImage(String archivo, String preview, String previewbitmap) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("imagen", archivo);
            values.put("preview", preview);
            values.put("previewbitmap", previewbitmap);
            // No duplicate check is made, so the same "imagen" can be stored twice. removeImage
            // deletes every row with that name.
            db.insert(AppDatabaseHelper.Companion.getWallpaperTable(), null, values);
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Adds a package to the package table.
     *
     * @param pkg The package name to add.
     */
    public final void addPackage(String pkg) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("pkg", pkg);
            // Duplicates are allowed. hasPackage only needs one match, removePackage deletes all
            // matches, and countPackages counts each row.
            db.insert(AppDatabaseHelper.Companion.getPackageTable(), null, values);
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Removes a package from the package table.
     *
     * @param pkg The package name to remove.
     */
    public final void removePackage(String pkg) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(AppDatabaseHelper.Companion.getPackageTable(), "pkg=?", new String[]{pkg});
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Removes an image from the database.
     * Deletes the image entry matching the specified file name.
     *
     * @param archivo The image file path/name to remove.
     */
    public final void removeImage(String archivo) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(AppDatabaseHelper.Companion.getWallpaperTable(), "imagen=?", new String[]{archivo});
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Retrieves image data from the database by file name.
     *
     * @param name The image file path/name to retrieve.
     * @return NotificationPayload object containing image data, or empty object if not found.
     */
    public final NotificationPayload getImage(String name) {
        // An empty payload is returned when no row matches or the query throws. If several rows
        // share the name, the last row read wins. Preview is stored as title and previewbitmap as
        // body.
        NotificationPayload data = new NotificationPayload();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = db.query(
                    AppDatabaseHelper.Companion.getWallpaperTable(), new String[]{
                            "id",
                            "imagen",
                            "preview",
                            "previewbitmap"
                    }, "imagen=?", new String[]{
                            name
                    }, null, null, null
            );
            if (c.moveToFirst()) {
                do {
                    data.setId(c.getInt(0));
                    data.setName(c.getString(1));
                    data.setTitle(c.getString(2));
                    data.setBody(c.getString(3));
                } while (c.moveToNext());
            }
            db.close();
            c.close();
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Checks if a package exists in the package table.
     * The database is deleted if the query fails.
     *
     * @param pkg The package name to check.
     * @return Whether the package exists in the table.
     */
    public final boolean hasPackage(String pkg) {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(
                    AppDatabaseHelper.Companion.getPackageTable(), new String[]{"pkg"}, "pkg=?",
                    new String[]{pkg}, null, null, null
            );
            // Only the row count matters. Any count of one or more means the package is present.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return false;
            }
            cursor.close();
            return true;
        } catch (Exception e) {
            // A failed lookup deletes the whole database and reports the package as absent, so the
            // next open starts from an empty database.
            mContext.deleteDatabase(AppDatabaseHelper.Companion.getDatabaseName());
            return false;
        }
    }

    /**
     * Removes package entries by package ID.
     * Deletes packageName table entries matching the specified package ID.
     *
     * @param id The package ID to remove.
     */
    public final void removePackagesById(long id) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The long id is written into the where clause as a number, so id 42 gives "pkgid=42".
            db.delete(AppDatabaseHelper.Companion.getPackageNameTable(), "pkgid=" + id, null);
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Retrieves package name by package ID.
     * Queries the packageName table to get the package name for the specified ID.
     *
     * @param id The package ID to look up.
     * @return String containing the package name, or empty string if not found.
     */
    public final String getPackageName(long id) {
        // Stays "" when no row has this pkgid or the query throws. With several rows, the last
        // non-null value read is returned.
        String value = "";
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(
                    AppDatabaseHelper.Companion.getPackageNameTable(), new String[]{
                            "id",
                            "pkgid",
                            "package"
                    }, "pkgid=" + id, null, null, null, null
            );
            if (cursor.moveToFirst()) {
                do {
                    String found = cursor.getString(2);
                    // A null column value ends the lookup with the last value read.
                    if (found == null) {
                        break;
                    }
                    value = found;
                } while (cursor.moveToNext());
            }
            db.close();
            cursor.close();
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Retrieves all stored devices from the database.
     * The database is deleted if the query fails.
     *
     * @return DevicesInfo containing all stored device information (name, MAC, paired status).
     */
    public final DevicesInfo getDevices() {
        DevicesInfo devicesInfo = new DevicesInfo();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(
                    " SELECT * FROM " + AppDatabaseHelper.Companion.getDevicesTable(),
                    null
            );
            // SELECT * is read by position. Index 1 is the name, 2 the MAC and 3 the paired flag,
            // which saveDevices writes as "nombre", "mac" and "pareado". Index 0 is not read.
            if (c != null && c.moveToFirst()) {
                do {
                    String name = c.getString(1);
                    String mac = c.getString(2);
                    int paired = c.getInt(3);
                    devicesInfo.addStoredDevice(name, mac, paired);
                } while (c.moveToNext());
            }
            db.close();
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            // A read failure wipes the whole database. The caller then gets whatever devices were
            // added before the failure, or an empty DevicesInfo.
            mContext.deleteDatabase(AppDatabaseHelper.Companion.getDatabaseName());
        }
        return devicesInfo;
    }

    /**
     * Clears all packages from the packageName table.
     * Deletes all package ID entries from the database.
     */
    public final void clearPackages() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(AppDatabaseHelper.Companion.getPackageNameTable(), null, null);
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Clears all images from the database.
     */
    public final void clearImages() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(AppDatabaseHelper.Companion.getWallpaperTable(), null, null);
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Retrieves the stored Gear Fit MAC address from database.
     * Queries the gearfit table for the stored MAC address.
     *
     * @return String containing the MAC address, or empty string if not found.
     */
    public final String getLocalMac() {
        // Stays "" when setLocalMac has never stored a row or the query throws.
        String mac = "";
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = db.query(
                    AppDatabaseHelper.Companion.getGearfitTable(), new String[]{
                            "id",
                            "name",
                            "mac"
                    }, "id=1",
                    null, null, null, null
            );
            if (c != null && c.moveToFirst()) {
                do {
                    String found = c.getString(2);
                    // A null column value ends the lookup with the last value read.
                    if (found == null) {
                        break;
                    }
                    mac = found;
                } while (c.moveToNext());
            }
            db.close();
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
        }
        return mac;
    }

    /**
     * Retrieves all images from the database.
     *
     * @return List of NotificationPayload objects containing all image data.
     */
    public final List<NotificationPayload> getImages() {
        ArrayList<NotificationPayload> mImages = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(
                    " SELECT * FROM " + AppDatabaseHelper.Companion.getWallpaperTable(), null
            );
            if (c != null && c.moveToFirst()) {
                do {
                    // SELECT * is read by position, as id, imagen, preview and previewbitmap. This
                    // must match the column order of the wallpaper table.
                    NotificationPayload data =
                            new NotificationPayload(c.getInt(0), c.getString(1), c.getString(2), c.getString(3));
                    mImages.add(data);
                } while (c.moveToNext());
            }
            db.close();
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            // On any error an empty list is returned, not the images read so far.
            return new ArrayList<>();
        }
        return mImages;
    }

    /**
     * Counts the total number of packages in the package table.
     *
     * @return Number of rows in the package table.
     */
    public final int countPackages() {
        // Rows are counted by stepping through the cursor. The result is 0 if the table is empty
        // or the query throws.
        int rows = 0;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(
                    " SELECT * FROM " + AppDatabaseHelper.Companion.getPackageTable(), null
            );
            if (c != null && c.moveToFirst()) {
                do {
                    rows += 1;
                } while (c.moveToNext());
            }
            db.close();
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
        }
        return rows;
    }

    /**
     * Saves device information to the database.
     * Clears existing devices and inserts the new device list with pairing status.
     *
     * @param devicesInfo The DevicesInfo object containing devices to save.
     */
    public final void saveDevices(DevicesInfo devicesInfo) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The table is cleared first so it mirrors the given list. An empty DevicesInfo leaves
            // the table empty.
            db.delete(AppDatabaseHelper.Companion.getDevicesTable(), null, null);
            // One ContentValues is reused for every row. Each pass overwrites all three keys, so
            // no value carries over from the previous device.
            ContentValues values = new ContentValues();
            int end = devicesInfo.size();
            for (int i = 0; i < end; i++) {
                values.put("nombre", devicesInfo.getNameAt(i));
                values.put("mac", devicesInfo.getMacAt(i));
                // The paired flag is stored as the integer 1 or 0. getDevices reads it back with
                // getInt.
                if (devicesInfo.isPairedAt(i)) {
                    values.put("pareado", 1);
                } else {
                    values.put("pareado", 0);
                }
                db.insert(AppDatabaseHelper.Companion.getDevicesTable(), null, values);
            }
            db.close();
        } catch (Exception e) {
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
