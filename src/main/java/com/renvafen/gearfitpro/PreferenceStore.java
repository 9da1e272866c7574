/*
 * Key-value access to one SharedPreferences file chosen by name in the constructor; every method
 * reads or writes that file directly. Most writers use commit and report success, while putInt
 * uses apply and reports nothing. Byte values and byte arrays are kept as int entries.
 */
package com.renvafen.gearfitpro;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wrapper over one private SharedPreferences file. Most methods reject a null key, but putString
 * and getString do not check.
 */
public final class PreferenceStore {

    /**
     * Opened once in the constructor and used by every method.
     */
    private final SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(name, "name");
        // MODE_PRIVATE keeps the file private to this app; name selects which file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
    }


    public final boolean getBoolean(String str) {
        Intrinsics.checkParameterIsNotNull(str, "key");
        // A missing key reads as false.
        return prefs.getBoolean(str, false);
    }

    public final boolean getBooleanOrDefault(String str, boolean z) {
        Intrinsics.checkParameterIsNotNull(str, "key");
        return prefs.getBoolean(str, z);
    }

    public final boolean putBoolean(String str, boolean z) {
        Intrinsics.checkParameterIsNotNull(str, "key");
        // commit writes synchronously and returns whether the write reached storage, so a caller
        // on the UI thread waits for it.
        return prefs.edit().putBoolean(str, z).commit();
    }

    public final boolean putByte(String str, byte b2) {
        Intrinsics.checkParameterIsNotNull(str, "key");
        // The byte is widened to an int with its sign kept, so -16 is stored as -16 and must be
        // read back with getInt.
        return prefs.edit().putInt(str, b2).commit();
    }

    public final boolean putString(String str, String str2) {
        return prefs.edit().putString(str, str2).commit();
    }


    public final String getString(String key, String defValue) {
        // defValue is returned when the key is absent; a key stored with another type makes
        // getString throw ClassCastException.
        return prefs.getString(key, defValue);
    }


    public final int getIntOrDefault(String str, int i) {
        Intrinsics.checkParameterIsNotNull(str, "key");
        return prefs.getInt(str, i);
    }

    public final int getInt(String str) {
        Intrinsics.checkParameterIsNotNull(str, "s");
        // A missing key reads as -1, so a stored -1 cannot be told apart from an absent key.
        return prefs.getInt(str, -1);
    }


    public final void putInt(String str, int i) {
        Intrinsics.checkParameterIsNotNull(str, "s");
        SharedPreferences.Editor edit = prefs.edit();
        if (edit != null) {
            edit.putInt(str, i);
            // apply changes the in-memory value at once and writes to disk in the background, with
            // no result reported, unlike putIntCommit.
            edit.apply();
        }
    }

    public final boolean putIntCommit(String str, int i) {
        Intrinsics.checkParameterIsNotNull(str, "key");
        return prefs.edit().putInt(str, i).commit();
    }

    // Stores each byte as its own int entry, with the length under "<key>_SIZE".
    public final boolean putByteArray(String str, byte[] bArr) {
        Intrinsics.checkParameterIsNotNull(str, "key");
        Intrinsics.checkParameterIsNotNull(bArr, "value");
        SharedPreferences.Editor edit = prefs.edit();
        // For key "k" and {5, -1} this writes k_SIZE=2, k_0=5 and k_1=-1 in one commit; entries
        // past a shorter new length from an earlier call stay in the file, so only the first
        // k_SIZE entries belong to the current array.
        edit.putInt(str + "_SIZE", bArr.length);
        int length = bArr.length;
        for (int i = 0; i < length; i++) {
            edit.putInt(str + '_' + i, bArr[i]);
        }
        return edit.commit();
    }
}
