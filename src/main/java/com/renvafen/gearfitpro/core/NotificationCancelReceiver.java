/*
 * Cancels notifications on the NotificationService that created this receiver, driven by a
 * broadcast carrying a long "id" extra. Intents without that extra do nothing, and any exception
 * while handling one is logged rather than thrown.
 */
package com.renvafen.gearfitpro.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

public final class NotificationCancelReceiver extends BroadcastReceiver {
    final NotificationService owner;

    NotificationCancelReceiver(NotificationService service) {
        this.owner = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.hasExtra("id")) {
                // Bundle.getLong returns 0 when the value was stored as another type, so senders
                // must put the id as a long.
                long id = intent.getExtras().getLong("id");
                // 888 clears every notification at once
                if (id == 888) {
                    this.owner.cancelAllNotifications();
                } else {
                    // The id is recorded before the scan, and every active notification whose
                    // computed id matches is cancelled, so more than one can go. API 21 and later
                    // cancel by key; older versions use the package, tag and id.
                    this.owner.setLastNotificationId(id);

                    for (StatusBarNotification notification : this.owner.getActiveNotifications()) {
                        if (id == NotificationService.computeIdOf(this.owner, notification)) {
                            if (Build.VERSION.SDK_INT >= 21) {
                                this.owner.cancelNotification(notification.getKey());
                            } else {
                                this.owner.cancelNotification(notification.getPackageName(), notification.getTag(), notification.getId());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("NotificationCancelReceiver", "onReceive", e);
        }
    }
}
