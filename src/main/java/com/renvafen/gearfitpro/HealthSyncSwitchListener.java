/*
 * Holds the switch with id switchsyncfit off unless the user unlocks the feature. A click that
 * finds it on opens an unlock dialog offering unlock, PRO and no buttons, and then turns the
 * switch back off.
 */
package com.renvafen.gearfitpro;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Switch;

import com.renvafen.gearfitprolittle.R;
import kotlin.jvm.internal.Intrinsics;

final class HealthSyncSwitchListener implements View.OnClickListener {
    final HealthActivity activity;

    HealthSyncSwitchListener(HealthActivity healthActivity) {
        this.activity = healthActivity;
    }

    @Override
    public final void onClick(View view) {
        Switch syncSwitch = (Switch) this.activity.findCachedView(IdResources.switchsyncfit);
        Intrinsics.checkExpressionValueIsNotNull(syncSwitch, "switchsyncfit");
        // A click that leaves the switch off does nothing.
        if (syncSwitch.isChecked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.activity.getString(R.string.unlock_this_feature));
            builder.setMessage(this.activity.getString(R.string.mcompra_health) + "\n" + this.activity.getString(R.string.anyremoveallads));
            // Not cancelable, so the dialog closes only through one of its three buttons.
            builder.setCancelable(false);
            // Unlock and PRO are handled by UnlockFeatureListener and OpenPlayStoreListener, both
            // given this listener; No does nothing.
            builder.setPositiveButton(this.activity.getString(R.string.unlock), new UnlockFeatureListener(this));
            builder.setNeutralButton("PRO", new OpenPlayStoreListener(this));
            builder.setNegativeButton(this.activity.getString(R.string.No), NoOpDialogClickListener.INSTANCE);
            builder.create().show();
            // The switch is reset right after show() returns, before the user picks a button.
            Switch resetSwitch = (Switch) this.activity.findCachedView(IdResources.switchsyncfit);
            Intrinsics.checkExpressionValueIsNotNull(resetSwitch, "switchsyncfit");
            resetSwitch.setChecked(false);
        }
    }
}
