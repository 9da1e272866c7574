/*
 * Stores the state of the switch with id switchsyncfit under the preference key "syncgooglefit"
 * each time the view this listener is attached to is clicked.
 */
package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.Switch;

import kotlin.jvm.internal.Intrinsics;

final class GoogleFitSwitchListener implements View.OnClickListener {
    final HealthActivityPro activity;
    final PreferenceStore preferences;

    GoogleFitSwitchListener(HealthActivityPro healthActivityPro, PreferenceStore preferenceStore) {
        this.activity = healthActivityPro;
        this.preferences = preferenceStore;
    }

    @Override
    public final void onClick(View view) {
        // The switch is looked up by id on each click, not through the clicked view.
        Switch syncSwitch = (Switch) this.activity.getViewById(IdResources.switchsyncfit);
        Intrinsics.checkExpressionValueIsNotNull(syncSwitch, "switchsyncfit");
        Switch currentSwitch = (Switch) this.activity.getViewById(IdResources.switchsyncfit);
        Intrinsics.checkExpressionValueIsNotNull(currentSwitch, "switchsyncfit");
        // The stored value is the state the switch has at the moment the click is delivered.
        this.preferences.putBoolean("syncgooglefit", currentSwitch.isChecked());
    }
}
