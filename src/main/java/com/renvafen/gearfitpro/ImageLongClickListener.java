/*
 * Opens a yes/no confirmation on a long press in the wallpaper fragment. Yes hands off to
 * DeleteImageConfirmListener, which removes the image; No uses a listener that does nothing.
 */
package com.renvafen.gearfitpro;

import android.app.AlertDialog;
import android.view.View;

import com.renvafen.gearfitprolittle.R;

final class ImageLongClickListener implements View.OnLongClickListener {
    final WallpaperFragment fragment;

    ImageLongClickListener(WallpaperFragment wallpaperFragment) {
        this.fragment = wallpaperFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        builder.setMessage(R.string.seguro_borrar_imagen);
        builder.setTitle(R.string.borrar_imagen);
        builder.setPositiveButton(R.string.Si, new DeleteImageConfirmListener(this));
        builder.setNegativeButton(R.string.No, NoOpDialogListener.INSTANCE);
        builder.create().show();
        // Returning true marks the long press as consumed.
        return true;
    }
}
