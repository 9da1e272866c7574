package com.renvafen.gearfitpro

import android.support.v7.preference.Preference

/**
 * The alarm button should look enabled only if its respective
 * preference switch is checked
 */
internal class DependentPreferenceListener
/**
 * Declare the currently selected dependent preference
 *
 * @param dependentPreference target dependent preference
 */
internal constructor(private val dependentPreference: Preference) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
        // newValue is the switch's new Boolean. Returning true lets it be saved.
        dependentPreference.setEnabled(newValue as Boolean)
        return true
    }
}
