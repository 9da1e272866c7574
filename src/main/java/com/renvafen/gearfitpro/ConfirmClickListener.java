package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.TextView;

final class ConfirmClickListener implements View.OnClickListener {
    final AlarmsActivity.AlarmAdapter alarmAdapter;
    final TextView textView;

    public final void onClick(View it) {
        // Each click builds and shows a new "Estas Seguro?" alert, whose buttons come from
        // ConfirmDialogLambda.
        f.a.a.KVPOC0WQZ5.LMHW4UPLX(AlarmsActivity.AlarmAdapter.getContext(alarmAdapter), "Estas Seguro?", null, new ConfirmDialogLambda(this), 2, null).show();
    }

    ConfirmClickListener(AlarmsActivity.AlarmAdapter adapter, TextView view) {
        this.alarmAdapter = adapter;
        this.textView = view;
    }
}
