/*
 * Parcelable record of one workout sample: start timestamp, duration, speed, heart rate, distance,
 * a flags byte, steps, cadence, altitude, laps, power, gradient, pressure and temperature. Values
 * are fixed at construction or when read from a Parcel; getters expose only some of them, and
 * duration is visible only as part of getEndTimeStamp. WorkoutSampleCreator unparcels through the
 * Parcel constructor.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkoutSample implements Parcelable {
    public static final Creator<WorkoutSample> CREATOR = new WorkoutSampleCreator();
    private float altitude;
    private float cadence;
    private long duration;
    private float speed;
    private int laps;
    private int heartRate;
    private float distance;
    private float gradient;
    private long timestamp;
    private float power;
    private int steps;
    private float temperature;
    private byte flags;
    private float pressure;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Parameter order is the parcel order, which differs from field declaration order; match
     * arguments by name, since eight float parameters sit among the ints and longs and are easy to
     * transpose.
     */
    public WorkoutSample(long timeStamp, long duration, float speed, int heartRate, float distance, byte flags, int steps, float cadence, float altitude, int laps, float power, float gradient, float pressure, float temperature) {
        this.timestamp = timeStamp;
        this.duration = duration;
        this.speed = speed;
        this.heartRate = heartRate;
        this.distance = distance;
        this.flags = flags;
        this.steps = steps;
        this.cadence = cadence;
        this.altitude = altitude;
        this.laps = laps;
        this.power = power;
        this.gradient = gradient;
        this.pressure = pressure;
        this.temperature = temperature;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public float getCadence() {
        return this.cadence;
    }

    public float getSpeed() {
        return this.speed;
    }

    public float getDistance() {
        return this.distance;
    }

    public int getSteps() {
        return this.steps;
    }

    public int getLaps() {
        return this.laps;
    }

    public float getAltitude() {
        return this.altitude;
    }

    // duration is in seconds
    public long getEndTimeStamp() {
        // Converts seconds to milliseconds before adding; for timestamp 1,000,000 and duration 90
        // the end is 1,090,000. A zero duration returns the start timestamp.
        return this.timestamp + (this.duration * 1000L);
    }

    public long getTimeStamp() {
        return this.timestamp;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Fourteen values: two longs, eight floats, three ints and one byte, written in
        // constructor order; the Parcel constructor reads the same order, so a new field needs
        // matching positions in both.
        dest.writeLong(this.timestamp);
        dest.writeLong(this.duration);
        dest.writeFloat(this.speed);
        dest.writeInt(this.heartRate);
        dest.writeFloat(this.distance);
        // The flags byte takes its own slot via writeByte and must be read with readByte to keep
        // later values aligned.
        dest.writeByte(this.flags);
        dest.writeInt(this.steps);
        dest.writeFloat(this.cadence);
        dest.writeFloat(this.altitude);
        dest.writeInt(this.laps);
        dest.writeFloat(this.power);
        dest.writeFloat(this.gradient);
        dest.writeFloat(this.pressure);
        dest.writeFloat(this.temperature);
    }

    public WorkoutSample(Parcel source) {
        this.timestamp = source.readLong();
        this.duration = source.readLong();
        this.speed = source.readFloat();
        this.heartRate = source.readInt();
        this.distance = source.readFloat();
        this.flags = source.readByte();
        this.steps = source.readInt();
        this.cadence = source.readFloat();
        this.altitude = source.readFloat();
        this.laps = source.readInt();
        this.power = source.readFloat();
        this.gradient = source.readFloat();
        this.pressure = source.readFloat();
        this.temperature = source.readFloat();
    }
}
