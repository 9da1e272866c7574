/*
 * Listens to a spinner in HealthActivity and, on each selection, reloads the cycling chart for the
 * chosen position, as long as the cached total-steps text view is not empty.
 */
package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public final class CyclingSpinnerListener implements AdapterView.OnItemSelectedListener {
    final HealthActivity healthActivity;

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        TextView textView = (TextView) healthActivity.findCachedView(IdResources.txtpasostotales);
        // While the total-steps text is empty the selection is ignored and no chart load is
        // requested.
        if (!Intrinsics.areEqual(textView.getText(), "")) {
            healthActivity.loadCyclingChart(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    CyclingSpinnerListener(HealthActivity activity) {
        healthActivity = activity;
    }
}
