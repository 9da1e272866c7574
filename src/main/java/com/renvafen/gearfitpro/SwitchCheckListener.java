/*
 * Forwards every checked-state change to the stored switch's click listener via callOnClick, so
 * toggles made in code run the same click logic.
 */
package com.renvafen.gearfitpro;

import android.widget.CompoundButton;
import android.widget.Switch;

final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Switch switchView;

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		switchView.callOnClick();
	}

	SwitchCheckListener(Switch switchView) {
		this.switchView = switchView;
	}
}
