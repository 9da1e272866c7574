/*
 * Forwards Bluetooth adapter on/off changes to the app as a local "GLOBAL" broadcast with comando
 * "estadobluetoothadapter" and the boolean "encendido". Other actions are ignored.
 */
package com.renvafen.gearfitpro.core;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class BluetoothStateChanged extends BroadcastReceiver {
    public static final Companion Companion = new Companion();
    private static final String TAG = BluetoothStateChanged.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            // A missing state extra falls back to Integer.MIN_VALUE, which matches neither
            // STATE_ON nor STATE_OFF, so nothing is sent.
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
            // only the final states are reported
            boolean changed = state == BluetoothAdapter.STATE_OFF;
            // STATE_OFF leaves enabled false and STATE_ON sets both flags, so encendido is true
            // only for an adapter that has finished turning on.
            boolean enabled = false;
            if (state == BluetoothAdapter.STATE_ON) {
                changed = true;
                enabled = true;
            }

            if (changed) {
                Intent globalIntent = new Intent("GLOBAL");
                globalIntent.putExtra("comando", "estadobluetoothadapter");
                globalIntent.putExtra("encendido", enabled);
                LocalBroadcastManager.getInstance(context).sendBroadcast(globalIntent);
            }
        }
    }

    public static final class Companion {
        private Companion() {
            super();
        }

    }
}
