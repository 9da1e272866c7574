/*
 * Turns phone call-state changes into local "GLOBAL" broadcasts with comando "phone", an "estado"
 * label and the incoming number. It does this only while the "notificar_llamadas" preference is
 * set, and it ignores outgoing-call broadcasts. wasRinging and wasAnswered live in the companion,
 * so they persist between onReceive calls. A sequence of ringing, off-hook, then idle sends
 * "sonando", "contestada", then "colgada"; ringing followed by idle sends "perdida".
 */
package com.renvafen.gearfitpro.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.telephony.TelephonyManager
import android.util.Log
import com.renvafen.gearfitpro.PreferenceStore

class PhoneStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (!PreferenceStore(
                context,
                "Preferencias"
            ).getBoolean("notificar_llamadas")
        ) {
            return
        }
        var send = true
        if (intent?.action != "android.intent.action.NEW_OUTGOING_CALL") {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Overwritten on every call, and null when the intent lacks the extra.
            incomingNumber = intent?.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
            val newIntent = Intent("GLOBAL")
            newIntent.putExtra("comando", "phone")
            newIntent.putExtra("incoming_number", incomingNumber)
            // The state comes from TelephonyManager at receive time, not from the intent's own
            // state extra.
            when (telephony.callState) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    if (wasRinging) {
                        wasRinging = false
                        if (wasAnswered) {
                            wasAnswered = false
                            Log.i(TAG, "onReceive: Telefono colgada")
                            newIntent.putExtra("estado", "colgada")
                        } else {
                            Log.i(TAG, "onReceive: Telefono perdida")
                            newIntent.putExtra("estado", "perdida")
                        }
                    } else {
                        // Idle without earlier ringing, such as the end of an outgoing call, sends
                        // nothing.
                        send = false
                    }
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    Log.i(TAG, "onReceive: Telefono sonando")
                    wasRinging = true
                    newIntent.putExtra("estado", "sonando")
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    // Off-hook without ringing first is an outgoing call, and nothing is reported
                    // for it.
                    if (wasRinging) {
                        wasAnswered = true
                        Log.i(TAG, "onReceive: Telefono contestada")
                        newIntent.putExtra("estado", "contestada")
                    } else {
                        send = false
                    }
                }
                else -> send = false
            }

            if (send) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(newIntent)
            }
        }
    }

    companion object {
        private val TAG = PhoneStateReceiver::class.java.simpleName
        private var wasAnswered: Boolean = false
        private var wasRinging: Boolean = false
        private var incomingNumber: String? = null
    }
}
