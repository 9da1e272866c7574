package com.renvafen.gearfitpro;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Ordered list of watches (name, MAC, paired flag): a scan's results, the stored device list and
 * the home screen's spinner entries. Sent whole as the "datos" extra.
 */
public class DevicesInfo implements Serializable {
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<String> macs = new ArrayList<>();
    private final ArrayList<Boolean> paired = new ArrayList<>();

    public void addDevice(String name, String mac, boolean paired) {
        names.add(name);
        macs.add(mac);
        this.paired.add(paired);
    }

    /** A stored row keeps its paired flag as 1 or 0. */
    public void addStoredDevice(String name, String mac, int paired) {
        addDevice(name, mac, paired == 1);
    }

    public int size() {
        return names.size();
    }

    public String getNameAt(int i) {
        return names.get(i);
    }

    public String getMacAt(int i) {
        return macs.get(i);
    }

    public boolean isPairedAt(int i) {
        return paired.get(i);
    }
}
