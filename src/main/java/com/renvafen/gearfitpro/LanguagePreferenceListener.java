/*
 * Preference listener that parses the new value as an int and broadcasts it locally on action
 * "GLOBAL" with comando "lenguaje" and the number under "lenguaje".
 */
package com.renvafen.gearfitpro;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.Preference;

final class LanguagePreferenceListener implements Preference.OnPreferenceChangeListener {
    final PreferenciasFragment fragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
            try {
                // The value's text must be a decimal int such as "2"; text like "es" throws
                // NumberFormatException, the catch drops it, and no broadcast is sent.
                int idioma = Integer.parseInt(newValue.toString());
                Intent intent = new Intent("GLOBAL");
                intent.putExtra("comando", "lenguaje");
                intent.putExtra("lenguaje", idioma);
                LocalBroadcastManager.getInstance(PreferenciasFragment.getAppContext(fragment).getApplicationContext()).sendBroadcast(intent);
            } catch (Exception ignored) {


            }

        // The change is accepted even when parsing or sending failed, so the stored preference can
        // differ from what receivers were told.
        return true;
    }

    LanguagePreferenceListener(PreferenciasFragment preferencesFragment) {
        this.fragment = preferencesFragment;
    }
}
