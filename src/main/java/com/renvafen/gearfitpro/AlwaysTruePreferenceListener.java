/*
 * Returns true from onPreferenceChange for any preference and value, so no change is ever
 * rejected; callers share the INSTANCE object.
 */
package com.renvafen.gearfitpro;

import android.support.v7.preference.Preference;

final class AlwaysTruePreferenceListener implements Preference.OnPreferenceChangeListener {
	public static final AlwaysTruePreferenceListener INSTANCE = new AlwaysTruePreferenceListener();

	@Override
	public final boolean onPreferenceChange(Preference p, Object o) {
		return true;
	}

	AlwaysTruePreferenceListener() {
	}
}
