/*
 * Turns a toggle of the keep-screen-off switch into an alert-style packet and sends it on the same
 * broadcast path as the preview switch, but with a different pair of int values.
 */
package com.renvafen.gearfitpro

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.preference.Preference
import com.renvafen.gearfitpro.protocol.NotificationPacket
import com.renvafen.gearfitpro.protocol.VariableComposer
import com.renvafen.gearfitpro.protocol.AppService as WingtipApp

/**
 * Sends the alert style matching the keep-screen-off setting to the band when the preference is toggled
 */
internal class AlertStyleListener(private val fragment: PreferenciasFragment) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
        try {
            val variableComposer = VariableComposer()
            variableComposer.writeByte(NotificationPacket.MessageDataType.DATA_TYPE_ALERT_STYLE.ordinal.toByte())
            // Checked writes 0 and unchecked writes 1. For example, unchecking sends the
            // alert-style type byte followed by int 1.
            if (newValue as Boolean) {
                variableComposer.writeInt(0)
            } else {
                variableComposer.writeInt(1)
            }

            // The extras carry the command, the target service as NOTIFICATION's ordinal, and the
            // packet bytes. Any receiver must read these same keys.
            val wingtipData = Intent("GLOBAL")
            wingtipData.putExtra("comando", "send")
            wingtipData.putExtra("wingtipapp", WingtipApp.NOTIFICATION.ordinal)
            wingtipData.putExtra("datos", variableComposer.toByteArray())

            LocalBroadcastManager.getInstance(fragment.activity!!.applicationContext).sendBroadcast(wingtipData)
        } catch (e: Exception) {
        }

        // Returning true lets the preference store the new value even when building or sending the
        // packet threw.
        return true
    }
}
