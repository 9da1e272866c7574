/*
 * Parcelable.Creator for UserProfile; each createFromParcel call builds a profile from the Parcel
 * and newArray makes a null-filled array.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

final class UserProfileCreator implements Parcelable.Creator<UserProfile> {
    @Override // android.os.Parcelable.Creator
    public UserProfile createFromParcel(Parcel source) {
        return new UserProfile(source);
    }

    @Override // android.os.Parcelable.Creator
    public UserProfile[] newArray(int size) {
        return new UserProfile[size];
    }
}
