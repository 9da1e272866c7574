package com.renvafen.gearfitpro;

import android.text.format.DateFormat;

import java.util.Date;

final class ValuesAxisFormatter implements b.b.a.a.e.TXECUMTRDA {
    final SleepChartInitializer initializer;
    /**
     * Supplied by the caller, so the caller decides whether labelling starts with a null date.
     */
    final d.e.b.QWDQPGK01 lastDateRef;

    // Shows the time instead of the date when the label falls on the same day as the previous one.
    @Override
    public final String LMHW4UPLX(float f, b.b.a.a.c.LMHW4UPLX axis) {
        String fecha;

        try {
            // The axis value is truncated to an index into itemList, so 3.7 reads entry 3.
            long dato = ((Number) initializer.itemList.get((int) f)).longValue();

            fecha = DateFormat.format("dd/MM", new Date(dato)).toString();
        } catch (Exception e) {

            // A bad index or a non-number entry gives the label "0" and leaves lastDateRef
            // unchanged.
            return "0";
        }
        // lastDateRef is shared state, so labels depend on the order they are formatted in.
        if (this.lastDateRef.zQc != null) {
            if (d.e.b.TXECUMTRDA.OFIMCTGDI(fecha, this.lastDateRef.zQc)) {
                long dato = ((Number) initializer.itemList.get((int) f)).longValue();

                return DateFormat.format("kk:mm", new Date(dato)).toString();
            } else {
                this.lastDateRef.zQc = fecha;
                return fecha;
            }

        } else {
            this.lastDateRef.zQc = fecha;
            return fecha;
        }
    }

    ValuesAxisFormatter(SleepChartInitializer sleepChartInitializer, d.e.b.QWDQPGK01 lastDate) {
        this.initializer = sleepChartInitializer;
        this.lastDateRef = lastDate;
    }
}
