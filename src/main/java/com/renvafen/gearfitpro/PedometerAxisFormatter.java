package com.renvafen.gearfitpro;

import android.text.format.DateFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pedometer x labels for HealthActivity (twin of PedometerDateAxisFormatter): "dd/MM" for a new day,
 * "kk:mm" for later entries of the day remembered in updater.ref.
 */
final class PedometerAxisFormatter implements IAxisValueFormatter {
    final PedometerChartUpdater updater;

    PedometerAxisFormatter(PedometerChartUpdater pedometerChartUpdater) {
        this.updater = pedometerChartUpdater;
    }

    @Override
    public final String getFormattedValue(float x, AxisBase axis) {
        long dato;
        String fecha;
        try {
            dato = ((Number) updater.entries.get((int) x)).longValue();
            fecha = DateFormat.format("dd/MM", new Date(dato)).toString();
        } catch (Exception e) {
            return "0";
        }
        if (Intrinsics.areEqual(fecha, updater.ref.element)) {
            return DateFormat.format("kk:mm", new Date(dato)).toString();
        }
        updater.ref.element = fecha;
        return fecha;
    }
}
