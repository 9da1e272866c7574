/*
 * Forwards each incoming SMS to listeners inside the app as a local broadcast with action
 * "GLOBAL", but only while the "notificar_sms" flag in the "Preferencias" store is on. Every PDU
 * in the intent becomes its own broadcast, carrying comando "sms", the sender, the body and the
 * timestamp.
 */
package com.renvafen.gearfitpro.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.telephony.SmsMessage
import android.util.Log
import com.renvafen.gearfitpro.PreferenceStore

class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Log.i(TAG, "onReceive: SMS RECIBIDO")
        try {
            // The preference is checked before the intent is read, so with the flag off no PDU is
            // parsed at all.
            if (!PreferenceStore(context, "Preferencias").getBoolean("notificar_sms")) {
                return
            }
            val extras = intent?.extras
            // The "pdus" extra holds the raw PDUs; if it is absent the receiver does nothing.
            val pdus = extras?.get("pdus") as Array<Any?>?
            if (pdus == null) {
                return
            }
            for (pdu in pdus) {
                // Each PDU is parsed on its own, so a message split across several PDUs yields
                // several broadcasts.
                val message = SmsMessage.createFromPdu(pdu as ByteArray)
                val senderNum = message.displayOriginatingAddress
                val messageBody = message.messageBody
                val time = message.timestampMillis
                val broadcastIntent = Intent("GLOBAL")
                broadcastIntent.putExtra("comando", "sms")
                broadcastIntent.putExtra("telefono", senderNum)
                broadcastIntent.putExtra("mensaje", messageBody)
                broadcastIntent.putExtra("time", time)
                // LocalBroadcastManager delivers only to receivers registered inside this app's
                // process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)

                Log.i(TAG, "onReceive: time = $time")
            }
        } catch (e: Exception) {
        }

    }

    companion object {
        private val TAG = SmsReceiver::class.java.simpleName
    }
}
