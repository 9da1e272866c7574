/*
 * Reloads the running chart when a spinner item is chosen, but only once the total-steps text
 * holds something.
 */
package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class RunningSpinnerListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long idt) {
        TextView txtpasostotales = (TextView)activity.findCachedView(IdResources.txtpasostotales);
        Intrinsics.checkExpressionValueIsNotNull(txtpasostotales, "txtpasostotales");
        // The text is compared with equals against the empty string. While it is empty, a
        // selection changes nothing, and the chart is not loaded.
        boolean hay_datos = !Intrinsics.areEqual(txtpasostotales.getText(), "");
        // The spinner position is passed as is, so the activity decides what each index selects.
        if (hay_datos) activity.loadRunningChart(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    RunningSpinnerListener(HealthActivity activity) {
        this.activity = activity;
    }

    final HealthActivity activity;
}
