package com.renvafen.gearfitpro;

import android.widget.TextView;

import com.renvafen.gearfitpro.data.SensorReading;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Fills the three totals text views from one SensorReading and a precomputed distance string.
 */
final class StepTotalsUpdater implements Runnable {
    final HealthActivityPro activity;
    final SensorReading totals;
    final Ref.ObjectRef distanceRef;

    @Override
    public final void run() {

        TextView pedometersteps = (TextView) activity.getViewById(IdResources.txtpasostotales);
        Intrinsics.checkExpressionValueIsNotNull(pedometersteps, "txtpasostotales");
        // The step count shown is taken from getSensorType(), and the calories below from
        // getAccuracy().
        pedometersteps.setText(String.valueOf(totals.getSensorType()));
        TextView pedometersteps2 = (TextView) activity.getViewById(IdResources.txtdistanciatotal);
        Intrinsics.checkExpressionValueIsNotNull(pedometersteps2, "txtdistanciatotal");
        // distanceRef.element must hold a String or null here, or the cast throws ClassCastException.
        pedometersteps2.setText((String) distanceRef.element);
        TextView pedometersteps3 = (TextView) activity.getViewById(IdResources.txtcaloriastotales);
        Intrinsics.checkExpressionValueIsNotNull(pedometersteps3, "txtcaloriastotales");

        pedometersteps3.setText(String.valueOf(totals.getAccuracy()));
    }

    StepTotalsUpdater(HealthActivityPro healthActivityPro, SensorReading sensorReading, Ref.ObjectRef distance) {
        this.activity = healthActivityPro;
        this.totals = sensorReading;
        this.distanceRef = distance;
    }
}
