package com.renvafen.gearfitpro.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.renvafen.gearfitpro.DeviceList;
import com.renvafen.gearfitpro.core.GearBluetoothManager;

import d.HODITE3086;
import d.e.b.TXECUMTRDA;
import d.i.K65KP6ACMB;

public final class DeviceSelectionListener implements AdapterView.OnItemSelectedListener {
    final MainFragment fragment;

    DeviceSelectionListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int p2, long p3) {
        try {
            // Exits early while no device list is loaded. A null name below leaves the icon as it
            // was.
            if (MainFragment.getDevices(this.fragment) == null) {
                return;
            }
            DeviceList devices = MainFragment.getDevices(this.fragment);
            if (devices == null) {
                TXECUMTRDA.DW();
            }
            String nameAt = devices.getNameAt(p2);
            if (nameAt != null) {
                // For a "Gear Fit" match, the MAC at the same position p2 is passed to
                // lookupHelper.isBonded.
                if (K65KP6ACMB.LMHW4UPLX(nameAt, "Gear Fit", false, 2, null)) {
                    MainFragment.setGearIcon(this.fragment, true);
                    GearBluetoothManager.LookupHelper lookupHelper = GearBluetoothManager.contactLookup;
                    devices = MainFragment.getDevices(this.fragment);
                    if (devices == null) {
                        TXECUMTRDA.DW();
                    }
                    String mac = devices.getMacAt(p2);
                    TXECUMTRDA.XJF8YAT5UR(mac, "devicesInfo!!.getMac(p2)");
                    lookupHelper.isBonded(mac);
                } else {
                    MainFragment.setGearIcon(this.fragment, false);
                }
                // This test runs after the "Gear Fit" one, so a name matching both leaves the icon
                // off.
                if (K65KP6ACMB.LMHW4UPLX(nameAt, "Gear Fit2", false, 2, null)) {
                    MainFragment.setGearIcon(this.fragment, false);
                }
            }
        } catch (Exception e) {
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
        throw new HODITE3086("An operation is not implemented: " + "not implemented");
    }
}
