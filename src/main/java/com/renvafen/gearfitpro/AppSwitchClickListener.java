/*
 * Handles a tap on an app's notification switch by saving the switch state under the app's package
 * name. When getNotificationsEnabled is false, turning a switch on also adds the package to a
 * DeviceManager list capped at three entries, and turning it off removes it. Past the cap it shows
 * an unlock dialog and flips the switch back. When getNotificationsEnabled is true, the state is
 * saved with no cap.
 */
package com.renvafen.gearfitpro;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Switch;

import com.renvafen.gearfitpro.core.DeviceManager;
import com.renvafen.gearfitpro.core.FilterState;
import com.renvafen.gearfitprolittle.R;

final class AppSwitchClickListener implements View.OnClickListener {
   final NotificationAdapter adapter;
   final Switch switchView;
   final FilterState purchaseManager;
   final AppItem appItem;
   final PreferenceStore prefs;

   @Override
   public final void onClick(View view) {
      DeviceManager deviceManager = new DeviceManager(NotificationAdapter.getContext(this.adapter));
      boolean checked = this.switchView.isChecked();
      if(checked) {
         if(!this.purchaseManager.getNotificationsEnabled()) {
            String appPkg = this.appItem.getPackageName();
            if (appPkg == null) {
               throw null;
            }
            // A package already in the list is left alone, so a repeated on-tap neither saves it
            // again nor counts it twice.
            if(!deviceManager.hasPackage(appPkg)) {
               // Without the purchase only a few apps may be enabled
               if(deviceManager.countPackages() < 3) {
                  // With two packages stored the count is 2, so a third is saved and added; with
                  // three stored, a fourth goes to the dialog instead.
                  prefs.putBoolean(appItem.getPackageName(), checked);
                  deviceManager.addPackage(appItem.getPackageName());
               } else {
                  // Unlock broadcasts the notification purchase command, PRO opens the store
                  // listing, and No does nothing beyond closing the dialog.
                  AlertDialog.Builder dialog = new AlertDialog.Builder(NotificationAdapter.getActivity(adapter));
                  dialog.setTitle(NotificationAdapter.getContext(adapter).getString(R.string.unlock_this_feature));
                  dialog.setMessage(NotificationAdapter.getContext(adapter).getString(R.string.mcompra_notificaciones) + "\n" + NotificationAdapter.getContext(adapter).getString(R.string.anyremoveallads));

                  dialog.setPositiveButton(NotificationAdapter.getContext(adapter).getString(R.string.unlock), new SendNotiPurchaseListener(this));
                  dialog.setNeutralButton("PRO", new OpenStoreFromPurchaseListener(this));
                  dialog.setNegativeButton(NotificationAdapter.getContext(adapter).getString(R.string.No), NotificationUnlockNoListener.INSTANCE);
                  dialog.create().show();

                  // Unchecking keeps the switch in line with the stored state, since the package
                  // was neither saved nor added.
                  switchView.setChecked(false);
               }
            }
         } else {
            String appPkg = this.appItem.getPackageName();
            if (appPkg == null) {
               throw null;
            }
            prefs.putBoolean(appItem.getPackageName(), checked);
         }
      } else if(!this.purchaseManager.getNotificationsEnabled()) {
         String appPkg = this.appItem.getPackageName();
         if (appPkg == null) {
            throw null;
         }
         // Only a package found in the list is removed and saved as false; unchecking an unlisted
         // one stores nothing.
         if(deviceManager.hasPackage(appPkg)) {
            appPkg = this.appItem.getPackageName();
            if (appPkg == null) {
               throw null;
            }
            deviceManager.removePackage(appPkg);
            prefs.putBoolean(appItem.getPackageName(), checked);
         }
      } else {
         prefs.putBoolean(appItem.getPackageName(), checked);
      }

   }

   AppSwitchClickListener(NotificationAdapter adapter, Switch switchView, FilterState purchaseManager, AppItem appItem, PreferenceStore prefs) {
      this.adapter = adapter;
      this.switchView = switchView;
      this.purchaseManager = purchaseManager;
      this.appItem = appItem;
      this.prefs = prefs;
   }
}
