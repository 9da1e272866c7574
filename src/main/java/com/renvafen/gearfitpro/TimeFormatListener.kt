package com.renvafen.gearfitpro

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.preference.Preference

/**
 * Sends the new 24-hour clock setting when the user changes the time format
 */
internal class TimeFormatListener
/**
 * Declares the parent fragment upon initialization
 *
 * @param fragment application settings fragment
 */
constructor(private val fragment: PreferenciasFragment) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
        try {
            val wingtipData = Intent("GLOBAL")
            wingtipData.putExtra("comando", "timeinfo")
            // newValue from a SwitchPreference is a Boolean. The receiver reads it under "is24".
            wingtipData.putExtra("is24", newValue as Boolean)
            // Goes through getAppContext, which only works once the fragment has been attached.
            LocalBroadcastManager.getInstance(PreferenciasFragment.getAppContext(fragment).applicationContext).sendBroadcast(wingtipData)
        } catch (e: Exception) {
        }

        // The preference is saved even when the broadcast failed.
        return true
    }
}
