/*
 * On each spinner selection in HealthActivityPro, reloads the running chart for the chosen
 * position, but only when the total-steps text view already shows text.
 */
package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class RunningProSpinnerListener implements AdapterView.OnItemSelectedListener {
    final HealthActivityPro healthProActivity;

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        TextView textView = (TextView)(healthProActivity.getViewById(IdResources.txtpasostotales));
        // With an empty total-steps text the selection is ignored and no chart load starts.
        if (!Intrinsics.areEqual(textView.getText(), "")) {
            healthProActivity.loadRunningChart(position);
        }

    }

    /**
     * Losing the selection does nothing here, whereas CyclingSpinnerListener throws.
     */
    public void onNothingSelected(AdapterView parent) {
    }

    RunningProSpinnerListener(HealthActivityPro activity) {
        this.healthProActivity = activity;
    }
}
