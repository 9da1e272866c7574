/*
 * On a long press, opens a confirmation alert in the adapter's context asking whether to delete
 * all alarms. The rest of the dialog is built by a ConfirmDialogBuilder that receives this
 * listener.
 */
package com.renvafen.gearfitpro;

import android.view.View;

import org.jetbrains.anko.AndroidDialogsKt;

// Asks whether all alarms should be deleted
final class DeleteAllAlarmsListener implements View.OnLongClickListener {
   final AlarmsActivity.AlarmAdapter adapter;

   @Override
   public final boolean onLongClick(View it) {
      AndroidDialogsKt.alert(AlarmsActivity.AlarmAdapter.getContext(this.adapter), "Eliminar todas las alarmas?", null, new ConfirmDialogBuilder(this)).show();
      // Returning true marks the long press as handled, so no regular click follows it.
      return true;
   }

   DeleteAllAlarmsListener(AlarmsActivity.AlarmAdapter adapter) {
      this.adapter = adapter;
   }
}
