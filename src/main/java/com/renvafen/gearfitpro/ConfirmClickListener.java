/*
 * On each click, shows a confirmation alert using the adapter's context; ConfirmDialogLambda adds
 * its yes and no buttons and holds this listener so the yes action can reach the adapter and text
 * view.
 */
package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.TextView;
import org.jetbrains.anko.AndroidDialogsKt;

final class ConfirmClickListener implements View.OnClickListener {
    final AlarmsActivity.AlarmAdapter alarmAdapter;
    final TextView textView;

    public final void onClick(View it) {
        AndroidDialogsKt.alert(AlarmsActivity.AlarmAdapter.getContext(alarmAdapter), "Estas Seguro?", null, new ConfirmDialogLambda(this)).show();
    }

    ConfirmClickListener(AlarmsActivity.AlarmAdapter adapter, TextView view) {
        this.alarmAdapter = adapter;
        this.textView = view;
    }
}
