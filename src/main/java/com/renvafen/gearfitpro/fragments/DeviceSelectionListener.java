/*
 * Reacts to an item chosen in an adapter view of MainFragment. It looks up the name at that
 * position in the fragment's DevicesInfo and switches the Gear icon on or off. For names
 * containing "Gear Fit" it also runs a bond check on the matching MAC. Every exception is
 * swallowed.
 */
package com.renvafen.gearfitpro.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.renvafen.gearfitpro.DevicesInfo;
import com.renvafen.gearfitpro.core.GearBluetoothManager;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeviceSelectionListener implements AdapterView.OnItemSelectedListener {
    final MainFragment fragment;

    DeviceSelectionListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // With no device list yet the selection is ignored; later lines re-read the fragment's
            // field instead of reusing this value.
            if (MainFragment.getDevices(this.fragment) == null) {
                return;
            }
            DevicesInfo devices = MainFragment.getDevices(this.fragment);
            if (devices == null) {
                Intrinsics.throwNpe();
            }
            String nameAt = devices.getNameAt(position);
            // A null name skips both icon updates, leaving the icon as it was.
            if (nameAt != null) {
                // For a "Gear Fit" match, the MAC at the same position is passed to
                // lookupHelper.isBonded.
                if (StringsKt.contains(nameAt, "Gear Fit", false)) {
                    MainFragment.updateGearIcon(this.fragment, true);
                    GearBluetoothManager.LookupHelper lookupHelper = GearBluetoothManager.LookupHelper;
                    devices = MainFragment.getDevices(this.fragment);
                    if (devices == null) {
                        Intrinsics.throwNpe();
                    }
                    String mac = devices.getMacAt(position);
                    Intrinsics.checkExpressionValueIsNotNull(mac, "devicesInfo!!.getMac(p2)");
                    lookupHelper.isBonded(mac);
                } else {
                    MainFragment.updateGearIcon(this.fragment, false);
                }
                // "Gear Fit2" names also contain "Gear Fit", so they first turn the icon on and
                // run the bond check; this then turns it off. For example, "Gear Fit2 Pro" ends
                // with the icon off, but isBonded was still called.
                if (StringsKt.contains(nameAt, "Gear Fit2", false)) {
                    MainFragment.updateGearIcon(this.fragment, false);
                }
            }
        } catch (Exception e) {
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }
}
