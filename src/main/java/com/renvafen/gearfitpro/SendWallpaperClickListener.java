/*
 * Holds only the fragment; on each click it reads the image and preview bytes anew through the
 * fragment's static accessors, so whatever the fragment holds at that moment is sent.
 */
package com.renvafen.gearfitpro;

import android.view.View;

/**
 * Resends the current image and preview bytes through sendWallpaper.
 */
final class SendWallpaperClickListener implements View.OnClickListener {
    final WallpaperFragment fragment;

    SendWallpaperClickListener(WallpaperFragment wallpaperFragment) {
        this.fragment = wallpaperFragment;
    }

    @Override
    public final void onClick(View view) {
        WallpaperFragment wallpaperFragment = this.fragment;
        // The first argument is fixed at -1 for every click.
        WallpaperFragment.sendWallpaper(wallpaperFragment, -1, WallpaperFragment.getImageBytes(wallpaperFragment), WallpaperFragment.getPreviewBytes(this.fragment));
    }
}
