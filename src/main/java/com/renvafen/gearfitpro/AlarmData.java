package com.renvafen.gearfitpro;

import java.io.Serializable;

/**
 * The watch-info record the link service keeps up to date and sends to the home screen as
 * "gearinfo": connection state, name and MAC, software version (title), model (description),
 * CSC (alarmId), serial number (message) and battery percent (hour).
 */
public class AlarmData implements Serializable {
    private boolean enabled;
    private String name;
    private String mac;
    private String title;
    private String description;
    private String alarmId;
    private String message;
    private int hour;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAlarmId() { return alarmId; }
    public void setAlarmId(String alarmId) { this.alarmId = alarmId; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
}
