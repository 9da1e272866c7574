/*
 * Dispatches GUI broadcasts to the owning MainActivity by their comando extra. Salir finishes the
 * activity, or shows the permission dialog when a permisos extra is present. Startgearfitservice
 * starts the service, the three compra commands buy the noti, imagenes or googlefit product, and
 * quesepuedecomprar queries SKU details.
 */
package com.renvafen.gearfitpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CommandReceiver extends BroadcastReceiver {
  final MainActivity activity;

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();

    // Intents with no action, another action or no comando are ignored; an unknown command matches
    // no branch and does nothing.
    if (action == null) {
      return;
    }

    if (!action.contentEquals("GUI")) {
      return;
    }

    String command = intent.getStringExtra("comando");
    if (command == null) {
      return;
    }
    if (command.contentEquals("salir")) {
      if (intent.hasExtra("permisos")) {
        MainActivity.triggerShowPermissionDialog(activity);
      } else {
        activity.finish();
      }
    }

    if (command.contentEquals("startgearfitservice")) {
      MainActivity.triggerStartService(activity);
    }

    if (command.contentEquals("compranoti")) {
      activity.purchaseProduct("noti");
    }

    if (command.contentEquals("compraimagenes")) {
      activity.purchaseProduct("imagenes");
    }

    if (command.contentEquals("compragooglefit")) {
      activity.purchaseProduct("googlefit");
    }

    if (command.contentEquals("quesepuedecomprar")) {
      activity.querySkuDetails();
    }

  }

  CommandReceiver(MainActivity activity) {
    this.activity = activity;
  }
}
