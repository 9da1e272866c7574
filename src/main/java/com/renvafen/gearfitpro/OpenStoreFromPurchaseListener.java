/*
 * PRO button handler of the notification unlock dialog. It opens the app's store listing through
 * the market scheme, and if starting that throws, it opens the same listing on the Play Store
 * website instead.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenStoreFromPurchaseListener implements DialogInterface.OnClickListener {
   final AppSwitchClickListener switchListener;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      try {
         Uri uri = Uri.parse("market://details?id=com.example.gearfipro");
         // FLAG_ACTIVITY_NEW_TASK lets the activity start from the adapter's context even when
         // that context is not an Activity.
         Intent intent = new Intent("android.intent.action.VIEW", uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         NotificationAdapter.getContext(this.switchListener.adapter).startActivity(intent);
      } catch (Exception e) {
         Uri webUri = Uri.parse("http://play.google.com/store/apps/details?id=com.example.gearfipro");
         Intent webIntent = new Intent("android.intent.action.VIEW", webUri);
         webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         NotificationAdapter.getContext(this.switchListener.adapter).startActivity(webIntent);
      }

   }

   OpenStoreFromPurchaseListener(AppSwitchClickListener switchListener) {
      this.switchListener = switchListener;
   }
}
