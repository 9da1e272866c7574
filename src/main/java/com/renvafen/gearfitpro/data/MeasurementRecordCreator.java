/*
 * Parcelable.Creator for MeasurementRecord; createFromParcel uses the Parcel constructor, which
 * keeps the parcelled expiry, and newArray returns an array of nulls.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MeasurementRecordCreator implements Parcelable.Creator<MeasurementRecord> {
    @Override // android.os.Parcelable.Creator
    public MeasurementRecord createFromParcel(Parcel source) {
        return new MeasurementRecord(source);
    }

    @Override // android.os.Parcelable.Creator
    public MeasurementRecord[] newArray(int size) {
        return new MeasurementRecord[size];
    }
}
