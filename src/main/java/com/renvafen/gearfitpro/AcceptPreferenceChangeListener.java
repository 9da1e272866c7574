/*
 * Preference change listener that accepts every new value by always returning true, shared through
 * the single INSTANCE field.
 */
package com.renvafen.gearfitpro;

import android.support.v7.preference.Preference;

final class AcceptPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	public static final AcceptPreferenceChangeListener INSTANCE = new AcceptPreferenceChangeListener();

	@Override
	public final boolean onPreferenceChange(Preference p, Object o) {
		return true;
	}

	AcceptPreferenceChangeListener() {
	}
}
