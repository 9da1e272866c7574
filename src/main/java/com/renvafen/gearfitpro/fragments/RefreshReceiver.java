/*
 * Broadcast receiver that reloads the wallpaper fragment's images on every broadcast it gets,
 * without looking at the intent's action or extras.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class RefreshReceiver extends BroadcastReceiver {
    final WallpaperFragment wallpaperFragment;

    RefreshReceiver(WallpaperFragment wallpaperFragment) {
        this.wallpaperFragment = wallpaperFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        wallpaperFragment.refreshImages();
    }
}
