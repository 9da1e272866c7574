package com.renvafen.gearfitpro;

import android.widget.TextView;

import com.hookedonplay.decoviewlib.a.P6I61QOPIB;

/**
 * Listener on the daily steps series that mirrors the series value into the txtpasosdiariosgrafico
 * text.
 */
public final class StepCountTextUpdater implements P6I61QOPIB.HODITE3086 {
    final StepGraphSetup setup;

    StepCountTextUpdater(StepGraphSetup stepGraphSetup) {
        this.setup = stepGraphSetup;
    }

    @Override
    public void LMHW4UPLX(float employee_current_position) {

    }

    @Override
    public void TXECUMTRDA(float currentpos, float employeeevolution) {

        // The float value is rounded to the nearest whole step, so 1234.6 becomes 1235.
        int employeeevolutionint = Math.round(employeeevolution);

        TextView stepstext = (TextView) setup.activity.getViewById(IdResources.txtpasosdiariosgrafico);
        d.e.b.TXECUMTRDA.XJF8YAT5UR(stepstext, "txtpasosdiariosgrafico");
        // The text is written only when it changes, so repeated values that round the same cost no
        // setText.
        if (!d.e.b.TXECUMTRDA.OFIMCTGDI(stepstext.getText(), String.valueOf(employeeevolutionint))) {
            TextView stepstext2 = (TextView) setup.activity.getViewById(IdResources.txtpasosdiariosgrafico);
            d.e.b.TXECUMTRDA.XJF8YAT5UR(stepstext2, "txtpasosdiariosgrafico");
            stepstext2.setText(String.valueOf(employeeevolutionint));
        }

    }
}
