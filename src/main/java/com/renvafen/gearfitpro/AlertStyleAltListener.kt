/*
 * Turns a toggle of the message preview switch into a packet for the notification service and
 * sends it on the app's local broadcast bus. The packet is one type byte followed by one int. The
 * change is accepted whatever happens to the broadcast.
 */
package com.renvafen.gearfitpro

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.preference.Preference
import com.renvafen.gearfitpro.protocol.NotificationPacket
import com.renvafen.gearfitpro.protocol.VariableComposer
import com.renvafen.gearfitpro.protocol.AppService as WingtipApp

/**
 * Sends the alert style matching the message preview setting to the band when the preference is toggled
 */
internal class AlertStyleAltListener(private val fragment: PreferenciasFragment) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
        try {
            val variableComposer = VariableComposer()
            variableComposer.writeByte(NotificationPacket.MessageDataType.DATA_TYPE_ALERT_STYLE.ordinal.toByte())
            // Checked writes 3 and unchecked writes 2, so turning preview on yields the
            // alert-style type byte followed by int 3.
            if (newValue as Boolean) {
                variableComposer.writeInt(3)
            } else {
                variableComposer.writeInt(2)
            }

            val wingtipData = Intent("GLOBAL")
            wingtipData.putExtra("comando", "send")
            wingtipData.putExtra("wingtipapp", WingtipApp.NOTIFICATION.ordinal)
            wingtipData.putExtra("datos", variableComposer.toByteArray())

            // If the fragment has no activity, the !! throws inside the try, so nothing is sent,
            // yet the switch still changes.
            LocalBroadcastManager.getInstance(fragment.activity!!.applicationContext).sendBroadcast(wingtipData)
        } catch (e: Exception) {
        }

        return true
    }
}
