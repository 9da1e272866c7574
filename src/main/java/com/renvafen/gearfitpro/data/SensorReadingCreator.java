/*
 * Parcelable.Creator for SensorReading that unparcels via the Parcel constructor and allocates
 * SensorReading arrays of the requested size, filled with null.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SensorReadingCreator implements Parcelable.Creator<SensorReading> {
    @Override // android.os.Parcelable.Creator
    public SensorReading createFromParcel(Parcel source) {
        return new SensorReading(source);
    }

    @Override // android.os.Parcelable.Creator
    public SensorReading[] newArray(int size) {
        return new SensorReading[size];
    }
}
