/*
 * Stateless listener, shared through INSTANCE, that accepts every preference change without acting
 * on it; returning true lets the framework store the new value.
 */
package com.renvafen.gearfitpro;

import android.support.v7.preference.Preference;

final class AlwaysAcceptChangeListener implements Preference.OnPreferenceChangeListener {
    public static final AlwaysAcceptChangeListener INSTANCE = new AlwaysAcceptChangeListener();

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return true;
    }
}
