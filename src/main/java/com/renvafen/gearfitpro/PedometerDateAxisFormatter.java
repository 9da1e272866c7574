/*
 * Axis label formatter for the pedometer chart that turns an x index into a date or time label,
 * using the timeList and lastDateRef of the PedometerChartSetup that created it.
 */
package com.renvafen.gearfitpro;

import android.text.format.DateFormat;

import java.util.Date;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import kotlin.jvm.internal.Intrinsics;

final class PedometerDateAxisFormatter implements IAxisValueFormatter {
    final PedometerChartSetup chart;

    // Shows the time instead of the date when the label falls on the same day as the previous one.
    @Override
    public final String getFormattedValue(float x, AxisBase axis) {

        String fecha;

        try {
            // x is truncated to an index, so 2.7 reads entry 2; an index out of range or an entry
            // that is not a Number throws and ends in the catch.
            long dato = ((Number) chart.timeList.get((int) x)).longValue();
            fecha = DateFormat.format("dd/MM", new Date(dato)).toString();
        } catch (Exception e) {
            // Any failure yields the label "0" and leaves lastDateRef unchanged.
            return "0";
        }
        // lastDateRef persists across calls, so labels depend on call order: two entries on the
        // same day at 10:00 and 14:00 give that day's dd/MM label, then "14:00"; kk counts hours
        // 01 to 24, so midnight shows as "24:00".
        if (chart.lastDateRef.element != null) {
            if (Intrinsics.areEqual(fecha, chart.lastDateRef.element)) {
                long dato = ((Number) chart.timeList.get((int) x)).longValue();
                return DateFormat.format("kk:mm", new Date(dato)).toString();
            } else {
                chart.lastDateRef.element = fecha;
                return fecha;
            }

        } else {
            chart.lastDateRef.element = fecha;
            return fecha;
        }
    }

    PedometerDateAxisFormatter(PedometerChartSetup pedometerChartSetup) {
        this.chart = pedometerChartSetup;
    }
}
