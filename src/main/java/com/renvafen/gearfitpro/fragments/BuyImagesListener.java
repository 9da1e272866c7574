/*
 * Dialog button handler that ignores which button was pressed and sends a local broadcast with
 * action "GUI" and extra "comando" set to "compraimagenes". It reaches the broadcast manager
 * through the wallpaper fragment's application context.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class BuyImagesListener implements DialogInterface.OnClickListener {
    final WallpaperFragment wallpaperFragment;

    BuyImagesListener(WallpaperFragment wallpaperFragment) {
        this.wallpaperFragment = wallpaperFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        Intent intent = new Intent("GUI");
        intent.putExtra("comando", "compraimagenes");
        // LocalBroadcastManager delivers the intent only to receivers inside this app's process.
        LocalBroadcastManager.getInstance(WallpaperFragment.contextOf(wallpaperFragment).getApplicationContext()).sendBroadcast(intent);
    }
}
