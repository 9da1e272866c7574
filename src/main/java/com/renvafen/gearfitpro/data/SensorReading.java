/*
 * Parcelable holder for one reading of steps, distance and calories with no timestamp attached;
 * values are fixed at construction and SensorReadingCreator unparcels through the Parcel
 * constructor.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcel layout is steps int, then distance float, then calories float.
 */
public class SensorReading implements Parcelable {
    public static final Creator<SensorReading> CREATOR = new SensorReadingCreator();
    private float calories;
    private int steps;
    private float distance;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public SensorReading(int steps, float distance, float calories) {
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
    }

    public float getCalories() {
        return this.calories;
    }

    public float getDistance() {
        return this.distance;
    }

    public int getSteps() {
        return this.steps;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Order here and in the Parcel constructor must stay in step; the int and the two floats
        // are read back by position, not by name, so a swap silently mixes distance and calories.
        dest.writeInt(this.steps);
        dest.writeFloat(this.distance);
        dest.writeFloat(this.calories);
    }

    public SensorReading(Parcel source) {
        this.steps = source.readInt();
        this.distance = source.readFloat();
        this.calories = source.readFloat();
    }
}
