package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcel layout is sensorType int, then value float, then accuracy float.
 */
public class SensorReading implements Parcelable {
    public static final Creator<SensorReading> CREATOR = new SensorReadingCreator();
    private float accuracy;
    private int sensorType;
    private float value;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public SensorReading(int sensorType, float value, float accuracy) {
        this.sensorType = sensorType;
        this.value = value;
        this.accuracy = accuracy;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public float getValue() {
        return this.value;
    }

    public int getSensorType() {
        return this.sensorType;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sensorType);
        dest.writeFloat(this.value);
        dest.writeFloat(this.accuracy);
    }

    /**
     * Reads must follow exactly the order writeToParcel writes. Swapping two reads misaligns every
     * field after them.
     */
    public SensorReading(Parcel source) {
        this.sensorType = source.readInt();
        this.value = source.readFloat();
        this.accuracy = source.readFloat();
    }
}
