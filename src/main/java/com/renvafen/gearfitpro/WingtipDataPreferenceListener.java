/*
 * Preference listener that forwards a new numeric value as a small binary message: a byte 9
 * followed by the int, broadcast locally on action "GLOBAL" with comando "send", the
 * AppService.STATUS_MANAGER ordinal under "wingtipapp" and the bytes under "datos".
 */
package com.renvafen.gearfitpro;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.Preference;

import com.renvafen.gearfitpro.protocol.DataComposer;
import com.renvafen.gearfitpro.protocol.AppService;

final class WingtipDataPreferenceListener implements Preference.OnPreferenceChangeListener {
    final PreferenciasFragment fragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
            try {
                // Non-numeric text throws NumberFormatException; the catch drops it and nothing is
                // sent.
                int datowingtip = Integer.parseInt(newValue.toString());
                // Capacity 5 is sized for the leading byte plus the int written next.
                DataComposer entradadatos = DataComposer.createFixed(5);
                entradadatos.writeByte((byte) 9);
                entradadatos.writeInt(datowingtip);
                Intent intent = new Intent("GLOBAL");
                intent.putExtra("comando", "send");
                // The target goes out as the enum's ordinal, so reordering AppService constants
                // changes the number receivers see.
                intent.putExtra("wingtipapp", AppService.STATUS_MANAGER.ordinal());
                intent.putExtra("datos", entradadatos.toByteArray());
                LocalBroadcastManager.getInstance(PreferenciasFragment.getAppContext(fragment).getApplicationContext()).sendBroadcast(intent);
            } catch (Exception ignored) {


            }


        // Returns true in every case, so the preference stores the value even when nothing was
        // sent.
        return true;
    }

    WingtipDataPreferenceListener(PreferenciasFragment preferencesFragment) {
        this.fragment = preferencesFragment;
    }
}
