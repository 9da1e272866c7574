/*
 * Parcelable.Creator for StatusEvent; createFromParcel hands the Parcel to StatusEvent's Parcel
 * constructor and newArray returns a null-filled array.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StatusEventCreator implements Parcelable.Creator<StatusEvent> {
    @Override // android.os.Parcelable.Creator
    public StatusEvent createFromParcel(Parcel source) {
        return new StatusEvent(source);
    }

    @Override // android.os.Parcelable.Creator
    public StatusEvent[] newArray(int size) {
        return new StatusEvent[size];
    }
}
