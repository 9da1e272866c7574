/*
 * Unlock button handler of the notification dialog. It sends a local broadcast with action GUI and
 * comando compranoti, the pair that CommandReceiver turns into purchaseProduct with product noti.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class SendNotiPurchaseListener implements DialogInterface.OnClickListener {
	final AppSwitchClickListener switchListener;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("GUI");
		intent.putExtra("comando", "compranoti");
		LocalBroadcastManager.getInstance(NotificationAdapter.getContext(switchListener.adapter)).sendBroadcast(intent);
	}

	SendNotiPurchaseListener(AppSwitchClickListener switchListener) {
		this.switchListener = switchListener;
	}
}
