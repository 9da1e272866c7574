/*
 * PRO button handler of the player unlock dialog. It starts a view intent for the store listing
 * through the fragment. When the market link cannot be started, for example because no app handles
 * it, it falls back to the Play Store web page.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenStoreListener implements DialogInterface.OnClickListener {
	final ReaderSelectionListener selectionListener;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Uri uri = Uri.parse("market://details?id=com.example.gearfipro");
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			this.selectionListener.fragment.startActivity(intent);
		} catch (Exception e) {
			this.selectionListener.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.example.gearfipro")));
		}

	}

	OpenStoreListener(ReaderSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}
}
