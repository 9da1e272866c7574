/*
 * Runnable that writes total steps, distance and calories into HealthActivityPro's text views;
 * steps and calories come from the SensorReading, while distance is a ready-made value read from
 * distanceRef when run executes.
 */
package com.renvafen.gearfitpro;

import android.widget.TextView;

import com.renvafen.gearfitpro.data.SensorReading;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

final class StepTotalsUpdater implements Runnable {
    final HealthActivityPro activity;
    final SensorReading totals;
    /**
     * Holder read at run time, so whatever value was set last before run is what appears.
     */
    final Ref.ObjectRef distanceRef;

    @Override
    public final void run() {

        TextView stepsText = (TextView) activity.getViewById(IdResources.txtpasostotales);
        Intrinsics.checkExpressionValueIsNotNull(stepsText, "txtpasostotales");
        // String.valueOf makes setText take a CharSequence, so a number is never taken as a string
        // resource id.
        stepsText.setText(String.valueOf(totals.getSteps()));
        TextView distanceText = (TextView) activity.getViewById(IdResources.txtdistanciatotal);
        Intrinsics.checkExpressionValueIsNotNull(distanceText, "txtdistanciatotal");
        // distanceRef.element must hold a String or null here, or the cast throws ClassCastException.
        distanceText.setText((String) distanceRef.element);
        TextView caloriesText = (TextView) activity.getViewById(IdResources.txtcaloriastotales);
        Intrinsics.checkExpressionValueIsNotNull(caloriesText, "txtcaloriastotales");

        // Calories are shown the same way, as the plain String.valueOf text with no units.
        caloriesText.setText(String.valueOf(totals.getCalories()));
    }

    StepTotalsUpdater(HealthActivityPro healthActivityPro, SensorReading sensorReading, Ref.ObjectRef distance) {
        this.activity = healthActivityPro;
        this.totals = sensorReading;
        this.distanceRef = distance;
    }
}
