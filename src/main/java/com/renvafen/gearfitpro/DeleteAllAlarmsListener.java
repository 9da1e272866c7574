package com.renvafen.gearfitpro;

import android.view.View;

// Asks whether all alarms should be deleted
final class DeleteAllAlarmsListener implements View.OnLongClickListener {
   final AlarmsActivity.AlarmAdapter adapter;

   /**
    * Returns true so the long click is consumed. The dialog's content comes from
    * ConfirmDialogBuilder.
    */
   @Override
   public final boolean onLongClick(View it) {
      f.a.a.KVPOC0WQZ5.LMHW4UPLX(AlarmsActivity.AlarmAdapter.getContext(this.adapter), "Eliminar todas las alarmas?", null, new ConfirmDialogBuilder(this), 2, null).show();
      return true;
   }

   DeleteAllAlarmsListener(AlarmsActivity.AlarmAdapter adapter) {
      this.adapter = adapter;
   }
}
