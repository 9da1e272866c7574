/*
 * Gives the sleep chart's x-axis labels, reading epoch-millisecond values from
 * SleepChartRunnable.sleepEntries. The first entry of each day shows "dd/MM"; later entries of
 * that day show "kk:mm". The previous date label lives in an ObjectRef shared between calls.
 */
package com.renvafen.gearfitpro;

import android.text.format.DateFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

final class SleepAxisFormatter implements IAxisValueFormatter {
    /**
     * Keeps the last date label, so results follow the order of calls.
     */
    final Ref.ObjectRef lastLabel;
    final SleepChartRunnable runnable;

    SleepAxisFormatter(SleepChartRunnable sleepChartRunnable, Ref.ObjectRef objectRef) {
        this.runnable = sleepChartRunnable;
        this.lastLabel = objectRef;
    }

    @Override
    public final String getFormattedValue(float x, AxisBase axisBase) {
        String label;
        try {
            // Truncating x picks the index: an x of 4.9 reads entry 4.
            label = DateFormat.format("dd/MM", new Date(((Number) this.runnable.sleepEntries.get((int) x)).longValue())).toString();
        } catch (Exception unused) {
            // A failed lookup or cast returns "0" without updating the stored label.
            return "0";
        }
        // A date equal to the previous label is shown as the time of day instead
        Object previous = this.lastLabel.element;
        if ((String) previous != null) {
            // Example: entries 0 and 1 on the same day give the date for 0, then a time such as
            // 23:15 for 1, and the stored label stays that date.
            if (Intrinsics.areEqual(label, (String) previous)) {
                return DateFormat.format("kk:mm", new Date(((Number) this.runnable.sleepEntries.get((int) x)).longValue())).toString();
            }
            this.lastLabel.element = label;
            return label;
        }
        this.lastLabel.element = label;
        return label;
    }
}
