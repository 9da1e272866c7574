/*
 * Parcelable.Creator for IntervalRecord, passing each Parcel to IntervalRecord's Parcel
 * constructor and sizing new arrays, whose slots start null, to the requested length.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

final class IntervalRecordCreator implements Parcelable.Creator<IntervalRecord> {
    @Override // android.os.Parcelable.Creator
    public IntervalRecord createFromParcel(Parcel source) {
        return new IntervalRecord(source);
    }

    @Override // android.os.Parcelable.Creator
    public IntervalRecord[] newArray(int size) {
        return new IntervalRecord[size];
    }
}
