/*
 * Axis label formatter for the sleep chart that maps an x value to the timestamp at that index of
 * the initializer's itemList. It labels it with its dd/MM date, or with its kk:mm time when the
 * date equals the one last stored in lastDateRef. The holder comes from the constructor, so
 * whoever creates it decides whether state carries across formatters.
 */
package com.renvafen.gearfitpro;

import android.text.format.DateFormat;

import java.util.Date;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

final class SleepDateAxisFormatter implements IAxisValueFormatter {
    final SleepChartInitializer initializer;
    final Ref.ObjectRef lastDateRef;

    // Shows the time instead of the date when the label falls on the same day as the previous one.
    @Override
    public final String getFormattedValue(float x, AxisBase axis) {
        String fecha;

        try {
            // Entry (int) x must be a Number of epoch milliseconds; x = 4.9 reads index 4.
            long dato = ((Number) initializer.itemList.get((int) x)).longValue();

            fecha = DateFormat.format("dd/MM", new Date(dato)).toString();
        } catch (Exception e) {

            // A bad index or a non-Number entry gives "0" without touching lastDateRef.
            return "0";
        }
        // Only a new date is stored; a repeated date returns the time and keeps the stored date,
        // so a run of same-day entries shows times after the first. kk counts hours 01 to 24, so
        // midnight shows as "24:00".
        if (this.lastDateRef.element != null) {
            if (Intrinsics.areEqual(fecha, this.lastDateRef.element)) {
                long dato = ((Number) initializer.itemList.get((int) x)).longValue();

                return DateFormat.format("kk:mm", new Date(dato)).toString();
            } else {
                this.lastDateRef.element = fecha;
                return fecha;
            }

        } else {
            this.lastDateRef.element = fecha;
            return fecha;
        }
    }

    SleepDateAxisFormatter(SleepChartInitializer sleepChartInitializer, Ref.ObjectRef lastDate) {
        this.initializer = sleepChartInitializer;
        this.lastDateRef = lastDate;
    }
}
