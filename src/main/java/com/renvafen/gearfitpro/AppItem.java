/*
 * Holds one app's package name, label and icon for a list entry. The four-argument constructor
 * stores the context before resizing, because resizeIcon reads its display density to redraw the
 * icon into a square bitmap of a density-dependent pixel size. The getters then return the stored
 * values.
 */
package com.renvafen.gearfitpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class AppItem {
	private String packageName;
	private String label;
	private Drawable image;
	private Context mContext;
	public static final Companion Companion = new Companion();
	private static final String TAG = AppItem.class.getSimpleName();

	public AppItem() {
	}

	/**
	 * Draws the drawable onto a new ARGB_8888 bitmap of the given size, changing the drawable's
	 * bounds; any exception, such as one from a zero size, yields null.
	 */
	private Bitmap drawToBitmap(Drawable drawable, int width, int height) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	// Scales the icon to a launcher-icon size matching the screen density
	private Drawable resizeIcon(Drawable d) {
		try {
			int dpdiv = 50;
			double density = mContext.getResources().getDisplayMetrics().density;
			// The thresholds rise in order so the last one met wins: density 2.625 gives 96 px,
			// and 0.5 keeps 50. A null drawable, a failed drawing or any exception returns the
			// input unchanged.
			if (density >= 0.75D) {
				dpdiv = 36;
			}

			if (density >= 1.0D) {
				dpdiv = 48;
			}

			if (density >= 1.5D) {
				dpdiv = 72;
			}

			if (density >= 2.0D) {
				dpdiv = 96;
			}

			if (density >= 3.0D) {
				dpdiv = 144;
			}

			if (density >= 4.0D) {
				dpdiv = 192;
			}

			if (density > 4.0D) {
				dpdiv = 192;
			}

			if (d != null) {
				Bitmap bitmap = drawToBitmap(d, dpdiv, dpdiv);
				if (bitmap != null) {
					return new BitmapDrawable(mContext.getResources(), Bitmap.createScaledBitmap(bitmap, dpdiv, dpdiv, false));
				}
				return d;
			} else {
				return d;
			}
		} catch (Exception e) {
			return d;
		}
	}

	public final String getLabel() {
		return this.label;
	}

	public final Drawable getImage() {
		return this.image;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public AppItem(Drawable imagen, String appname, String packagename, Context mContext) {
		super();
		this.mContext = mContext;
		this.image = this.resizeIcon(imagen);
		this.label = appname;
		this.packageName = packagename;
	}

	public static final class Companion {
		private Companion() {}
	}
}
