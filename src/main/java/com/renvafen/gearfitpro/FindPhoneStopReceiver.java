/*
 * Stops the find-phone screen when a broadcast arrives. It runs the activity's action with code 2,
 * then finishes the activity.
 */
package com.renvafen.gearfitpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class FindPhoneStopReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // The action runs before finish so it still has a live activity to work with.
        FindPhoneActivity.runAction(this.activity, 2);
        this.activity.finish();
    }

    FindPhoneStopReceiver(FindPhoneActivity activity) {
        this.activity = activity;
    }

    final FindPhoneActivity activity;
}
