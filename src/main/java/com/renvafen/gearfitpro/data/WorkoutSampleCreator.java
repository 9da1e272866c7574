/*
 * Parcelable.Creator for WorkoutSample; createFromParcel calls the Parcel constructor and newArray
 * returns a WorkoutSample array of the given size, all null.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

final class WorkoutSampleCreator implements Parcelable.Creator<WorkoutSample> {
    @Override // android.os.Parcelable.Creator
    public WorkoutSample createFromParcel(Parcel source) {
        return new WorkoutSample(source);
    }

    @Override // android.os.Parcelable.Creator
    public WorkoutSample[] newArray(int size) {
        return new WorkoutSample[size];
    }
}
