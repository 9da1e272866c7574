package com.renvafen.gearfitpro;

import java.io.Serializable;

/**
 * The watch-info record the link service keeps up to date and sends to the home screen as
 * "gearinfo": connection state, name and MAC, software version, model, CSC,
 * serial number and battery percent.
 */
public class GearInfo implements Serializable {
    private boolean enabled;
    private String name;
    private String mac;
    private String swVersion;
    private String modelNumber;
    private String cscSku;
    private String serialNumber;
    private int batteryPercent;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getSwVersion() { return swVersion; }
    public void setSwVersion(String swVersion) { this.swVersion = swVersion; }
    public String getModelNumber() { return modelNumber; }
    public void setModelNumber(String modelNumber) { this.modelNumber = modelNumber; }
    public String getCscSku() { return cscSku; }
    public void setCscSku(String cscSku) { this.cscSku = cscSku; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public int getBatteryPercent() { return batteryPercent; }
    public void setBatteryPercent(int batteryPercent) { this.batteryPercent = batteryPercent; }
}
