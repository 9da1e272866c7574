/*
 * Redraws the cycling chart for the spinner position the user picks, but only once the total-steps
 * text view holds some text.
 */
package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class CyclingProSpinnerListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        TextView txtpasostotales = (TextView) activity.getViewById(IdResources.txtpasostotales);
        // Selections are ignored while the total-steps view shows the empty string. Otherwise the
        // position goes unchanged to loadCyclingChart.
        if (!Intrinsics.areEqual(txtpasostotales.getText(), "")) {
            activity.loadCyclingChart(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    final HealthActivityPro activity;

    CyclingProSpinnerListener(HealthActivityPro healthActivityPro) {
        this.activity = healthActivityPro;
    }
}
