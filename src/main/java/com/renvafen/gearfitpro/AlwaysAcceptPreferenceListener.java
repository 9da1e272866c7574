/*
 * Stateless preference change listener, reached through INSTANCE, whose onPreferenceChange returns
 * true so every proposed value is accepted unchanged.
 */
package com.renvafen.gearfitpro;

import android.support.v7.preference.Preference;

final class AlwaysAcceptPreferenceListener implements Preference.OnPreferenceChangeListener {
	public static final AlwaysAcceptPreferenceListener INSTANCE = new AlwaysAcceptPreferenceListener();

	@Override
	public final boolean onPreferenceChange(Preference p, Object o) {
		return true;
	}

	AlwaysAcceptPreferenceListener() {
	}
}
