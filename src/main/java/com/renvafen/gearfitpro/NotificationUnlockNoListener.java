/*
 * Empty click handler used for the No button of the notification unlock dialog; pressing it only
 * lets the dialog close.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

final class NotificationUnlockNoListener implements DialogInterface.OnClickListener {
	public static final NotificationUnlockNoListener INSTANCE = new NotificationUnlockNoListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	NotificationUnlockNoListener() {
	}
}
