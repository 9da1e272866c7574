package com.renvafen.gearfitpro.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for stop command messages.
 * Shuts the service down when a stop command is received.
 */
public final class StopReceiver extends BroadcastReceiver {

    /** Reference to the GearFitProService instance. */
    final GearFitProService service;

    /**
     * Constructor for StopReceiver.
     *
     * @param service The GearFitProService instance to shutdown when stop command is received.
     */
    StopReceiver(GearFitProService service) {
        this.service = service;
    }

    /**
     * Receive broadcast intents for stop commands.
     *
     * Workflow:
     * 1. Checks for "comando" extra with value "detener" (stop service)
     * 2. If valid stop command, triggers service shutdown
     * 3. If the "sincon" extra is true, triggers the shutdown a second time
     *
     * @param context Application context.
     * @param intent Intent containing the stop command and optional parameters.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the literal keeps a missing or null "comando" from throwing.
        if (intent.hasExtra("comando") && "detener".equals(intent.getStringExtra("comando"))) {
            service.shutdown();
            // With "sincon" set, shutdown runs a second time right after the first. What the
            // repeat does depends on GearFitProService.shutdown.
            if (intent.getBooleanExtra("sincon", false)) {
                service.shutdown();
            }
        }
    }
}
