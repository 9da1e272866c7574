/*
 * Parcelable event holding an index, a timestamp and an integer status; only status and timestamp
 * have getters, so the index is observable solely through the parcel.
 */
package com.renvafen.gearfitpro.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusEvent implements Parcelable {
    public static final Creator<StatusEvent> CREATOR = new StatusEventCreator();
    private int index;
    private int status;
    private long timestamp;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public StatusEvent(int index, long timeStamp, int status) {
        this.index = index;
        this.timestamp = timeStamp;
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public long getTimeStamp() {
        return this.timestamp;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Index comes first in the parcel, before timestamp and status, matching the read order of
        // the Parcel constructor.
        dest.writeInt(this.index);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.status);
    }

    public StatusEvent(Parcel source) {
        this.index = source.readInt();
        this.timestamp = source.readLong();
        this.status = source.readInt();
    }
}
