/*
 * Writes total steps, a distance string and total calories into three text views. Steps and
 * calories come from one SensorReading and are turned into text with String.valueOf. The distance
 * arrives already formatted.
 */
package com.renvafen.gearfitpro;

import android.widget.TextView;

import com.renvafen.gearfitpro.data.SensorReading;

//VISUAL LEVEL totals
final class TotalsTextUpdater implements Runnable {
   final HealthActivity activity;
   /**
    * Only steps and calories are read from this reading; the distance comes from distanceString.
    */
   final SensorReading totals;
   final String distanceString;

   @Override
   public final void run() {
      TextView textView = (TextView)this.activity.findCachedView(IdResources.txtpasostotales);
      textView.setText(String.valueOf(this.totals.getSteps()));
      textView = (TextView)this.activity.findCachedView(IdResources.txtdistanciatotal);
      // A null value leaves the distance text empty.
      textView.setText(this.distanceString);
      textView = (TextView)this.activity.findCachedView(IdResources.txtcaloriastotales);
      textView.setText(String.valueOf(this.totals.getCalories()));
   }

   TotalsTextUpdater(HealthActivity activity, SensorReading totals, String distanceString) {
      this.activity = activity;
      this.totals = totals;
      this.distanceString = distanceString;
   }
}
