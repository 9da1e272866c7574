/*
 * Handles the confirm button of the delete-image dialog that ImageLongClickListener opens. It
 * takes the wallpaper fragment's current struct, asks a DeviceManager built on the application
 * context to remove the image named by that struct, and then sends the local "WACTUALIZAR"
 * broadcast.
 */
package com.renvafen.gearfitpro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renvafen.gearfitpro.core.DeviceManager;
import com.renvafen.gearfitpro.core.NotificationPayload;

import kotlin.jvm.internal.Intrinsics;

final class DeleteImageConfirmListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener listener;

    DeleteImageConfirmListener(ImageLongClickListener imageLongClickListener) {
        this.listener = imageLongClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The application context is used both for the DeviceManager and for the broadcaster.
        Context applicationContext = WallpaperFragment.getContext(this.listener.fragment).getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "mContext.applicationContext");
        DeviceManager deviceManager = new DeviceManager(applicationContext);
        NotificationPayload wallpaperStruct = WallpaperFragment.getWallpaperStruct(this.listener.fragment);
        // When the fragment has no struct, nothing is removed and no broadcast goes out.
        if (wallpaperStruct != null) {
            String name = wallpaperStruct.getName();
            Intrinsics.checkExpressionValueIsNotNull(name, "struct!!.rutaimagen");
            deviceManager.removeImage(name);
            // The broadcast is sent only after removeImage returns.
            LocalBroadcastManager.getInstance(WallpaperFragment.getContext(this.listener.fragment).getApplicationContext()).sendBroadcast(new Intent("WACTUALIZAR"));
            return;
        }
        // throwNpe throws a NullPointerException, so the throw statement after it is never
        // reached.
        Intrinsics.throwNpe();
        throw null;
    }
}
