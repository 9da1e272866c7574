/*
 * Parcelable.Creator for CountRecord: createFromParcel delegates to the Parcel constructor and
 * newArray allocates an array of null slots of the given size.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CountRecordCreator implements Parcelable.Creator<CountRecord> {
    @Override // android.os.Parcelable.Creator
    public CountRecord createFromParcel(Parcel source) {
        return new CountRecord(source);
    }

    @Override // android.os.Parcelable.Creator
    public CountRecord[] newArray(int size) {
        return new CountRecord[size];
    }
}
