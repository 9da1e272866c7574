/*
 * Opens the store page for a fixed package when the dialog button is pressed.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenPlayStoreListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The market: URI needs an app that can handle it. If starting that activity throws, for
        // example because no such app is installed, the same page is opened through the web
        // address.
        try {
            Uri uri = Uri.parse("market://details?id=com.example.wearableapp");
            // The activity is reached through the switch listener that created this dialog.
            listener.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (Exception e) {
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.example.wearableapp");
            listener.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
    }

    OpenPlayStoreListener(HealthSyncSwitchListener listener) {
        this.listener = listener;
    }

    final HealthSyncSwitchListener listener;
}
