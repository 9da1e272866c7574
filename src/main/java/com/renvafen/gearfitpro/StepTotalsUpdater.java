package com.renvafen.gearfitpro;

import android.widget.TextView;

import com.renvafen.gearfitpro.data.SensorReading;

/**
 * Fills the three totals text views from one SensorReading and a precomputed distance string.
 */
final class StepTotalsUpdater implements Runnable {
    final HealthActivityPro activity;
    final SensorReading totals;
    final d.e.b.QWDQPGK01 distanceRef;

    @Override
    public final void run() {

        TextView pedometersteps = (TextView) activity.getViewById(IdResources.txtpasostotales);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(pedometersteps, "txtpasostotales");
        // The step count shown is taken from getSensorType(), and the calories below from
        // getAccuracy().
        pedometersteps.setText(String.valueOf(totals.getSensorType()));
        TextView pedometersteps2 = (TextView) activity.getViewById(IdResources.txtdistanciatotal);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(pedometersteps2, "txtdistanciatotal");
        // distanceRef.zQc must hold a String or null here, or the cast throws ClassCastException.
        pedometersteps2.setText((String) distanceRef.zQc);
        TextView pedometersteps3 = (TextView) activity.getViewById(IdResources.txtcaloriastotales);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(pedometersteps3, "txtcaloriastotales");

        pedometersteps3.setText(String.valueOf(totals.getAccuracy()));
    }

    StepTotalsUpdater(HealthActivityPro healthActivityPro, SensorReading sensorReading, d.e.b.QWDQPGK01 distance) {
        this.activity = healthActivityPro;
        this.totals = sensorReading;
        this.distanceRef = distance;
    }
}
